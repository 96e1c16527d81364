/*
 * Fetches home-screen data over HTTP and hands the parsed result to a HomeView. Each success
 * callback parses the body as JSON and branches three ways. Status 200 with a JSON array in data
 * becomes a bean list for the view, and status 200 with anything else becomes onNoData. Any other
 * status becomes onLoadFailed. Transport errors also end in onLoadFailed, plus a toast with the
 * exception message. loadAlbums passes its loadMore flag unchanged to every view callback, so the
 * view can tell an appended page from a fresh list.
 */
package com.evlador.music.module.home;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlador.music.app.ApiUrls;
import com.evlador.music.base.LifecycleBinder;
import com.evlador.music.model.net.HomeCategoryAlbumBean;
import com.evlador.music.model.net.HomeCategoryBean;
import com.evlador.music.module.common.CommonUiHelper;
import com.evlador.music.net.HttpUtils;
import com.evlador.music.net.callback.ActivityCallback;
import com.evlador.music.net.callback.ActivityDialogCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

public class HomePresenter extends LifecycleBinder {

    /**
     * Receives every result; it is also passed to the superclass and to each HttpUtils.get call.
     */
    private HomeContract.HomeView view;

    private Activity activity;


    public HomePresenter(HomeContract.HomeView view, Activity activity) {
        super(view);
        this.view = view;
        this.activity = activity;
    }


    /**
     * type is appended as text to the tags URL, so type 2 gives indexTagsUrl followed by "2".
     * Every callback reports a first load, with loadMore false.
     */
    public void loadCategories(int type) {
        HttpUtils.get(view, ApiUrls.indexTagsUrl + type, true, null, new ActivityCallback(activity, true, false) {

            @Override
            public void onSuccess(Response<String> response) {
                JSONObject jsonObject = JSON.parseObject(response.body());
                // Any status other than 200 is reported to the view as a first-load failure, so
                // its loading state ends.
                if(jsonObject.getInteger("status")== 200){
                    if(jsonObject.get("data") instanceof JSONArray){
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // The array is turned back into text and parsed again, which maps each
                        // element onto a HomeCategoryBean.
                        List<HomeCategoryBean> categories = JSONArray.parseArray(jsonArray.toJSONString(), HomeCategoryBean.class);
                        view.showCategories(categories);
                    }else{
                        view.onNoData(0, false);
                    }
                }else{
                    view.onLoadFailed(false);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                view.onLoadFailed(false);
                CommonUiHelper.showCodeToast(activity, response.getException().getMessage());
            }


        });
    }


    /**
     * page travels as query parameter p and categoryId is appended to the URL: page 3, category 7
     * requests indexAlbumTagsUrl + "7" with p=3. showLoading is only forwarded to the callback's
     * constructor.
     */
    public void loadAlbums(int page, int categoryId, final boolean loadMore, boolean showLoading) {
        HttpParams params = new HttpParams("p", page + "");
        HttpUtils.get(view, ApiUrls.indexAlbumTagsUrl + categoryId, true, params, new ActivityDialogCallback(activity, showLoading, false, false) {

            @Override
            public void onSuccess(Response<String> response) {
                JSONObject jsonObject = JSON.parseObject(response.body());
                if(jsonObject.getInteger("status")== 200){
                    if(jsonObject.get("data") instanceof JSONArray){
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        List<HomeCategoryAlbumBean> categories = JSONArray.parseArray(jsonArray.toJSONString(), HomeCategoryAlbumBean.class);
                        view.showAlbums(categories, loadMore);
                    }else{
                        view.onNoData(0, loadMore);
                    }
                }else{
                    view.onLoadFailed(loadMore);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                view.onLoadFailed(loadMore);
                CommonUiHelper.showCodeToast(activity, response.getException().getMessage());
            }

        });
    }


}
