/*
 * Loads a user's home page profile and pages of that user's trend items, and sends follow
 * requests, passing each parsed result to a HomePageView. Each method issues one HTTP request
 * through HttpUtils and parses the body with fastjson. A result reaches the view only when the
 * body's status field equals 200; any other status produces no view call. Failures of the two load
 * requests go to the view's onLoadFailed, while a failed follow shows a toast instead.
 */
package com.evlador.music.module.common.homepage;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlador.music.app.ApiUrls;
import com.evlador.music.base.LifecycleBinder;
import com.evlador.music.model.net.DetailsBean;
import com.evlador.music.model.net.HomePageBean;
import com.evlador.music.module.common.CommonUiHelper;
import com.evlador.music.net.HttpUtils;
import com.evlador.music.net.callback.ActivityCallback;
import com.evlador.music.net.callback.ActivityDialogCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

public class HomePagePresenter extends LifecycleBinder {
    private HomePageContract.HomePageView view;
    private Activity activity;

    public HomePagePresenter(HomePageContract.HomePageView homePageView, Activity activity) {
        super(homePageView);
        this.view=homePageView;
        this.activity=activity;
    }

    /**
     * Appends the uid directly to the personal page URL, so a uid of 42 requests that URL followed
     * by 42; on success the data field is mapped onto a HomePageBean.
     */
    public void loadHomePage(int uid) {
        HttpUtils.get(this.view, ApiUrls.personalPageUrl + uid, true, null, new ActivityCallback(activity, true, true) {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject jsonObject = JSON.parseObject(response.body());
                if (jsonObject.getInteger("status")==200){
                    HomePageBean homePageBean=jsonObject.getObject("data",HomePageBean.class);
                    view.showHomePage(homePageBean);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // A failed load reports false, the same value the first page of loadTrends
                // reports.
                view.onLoadFailed(false);
            }
        });
    }

    /**
     * Sends uid as id and the page number as p in the query parameters; isLoadMore is passed
     * unchanged to showTrends, onNoData or onLoadFailed, so every outcome carries the caller's
     * flag.
     */
    public void loadTrends(int uid, int p, final boolean isLoadMore){
        HttpParams httpParams=new HttpParams();
        httpParams.put("id",uid);
        httpParams.put("p",p);
        HttpUtils.get(this, ApiUrls.userSlogUrl, true, httpParams, new ActivityCallback(activity, true, true) {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject jsonObject=JSON.parseObject(response.body());
                if (jsonObject.getInteger("status")==200){
                    // The data field is parsed as a list only when it is a JSON array. For any
                    // other shape, such as an empty result, onNoData reports zero items
                    // instead.
                    if (jsonObject.get("data") instanceof JSONArray){
                        // Re-serialises the array and parses it again so that each element becomes
                        // a DetailsBean.
                        List<DetailsBean> detailsBeanList=JSON.parseArray(jsonObject.getJSONArray("data").toJSONString(),DetailsBean.class);
                        view.showTrends(detailsBeanList,isLoadMore);
                    }else {
                        view.onNoData(0,isLoadMore);
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                view.onLoadFailed(isLoadMore);
            }
        });
    }

    /**
     * Posts the followed user's id as follow_id; for a 200 response the data field is read as a
     * string and handed to showFollowResult.
     */
    public void follow(int uid){
        HttpParams params = new HttpParams();
        params.put("follow_id",uid);
        HttpUtils.post(this.view, ApiUrls.followUrl, true, params, new ActivityDialogCallback(activity,true,true,false){

            @Override
            public void onSuccess(Response<String> response) {
                JSONObject jsonObject=JSON.parseObject(response.body());
                if (jsonObject.getInteger("status")==200){
                    String msg=jsonObject.getString("data");
                    view.showFollowResult(msg);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // The toast text is the message of the exception carried by the failed response.
                CommonUiHelper.showCodeToast(activity,response.getException().getMessage());
            }
        });
    }


}
