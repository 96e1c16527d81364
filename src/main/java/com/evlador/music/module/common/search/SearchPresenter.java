/*
 * Sends the two search requests for a search screen and hands the parsed results to the view given
 * in the constructor. Each method builds query params and issues a GET through HttpUtils, bound to
 * the view. The callback parses the body with fastjson. A status of 200 with a JSON array under
 * "data" becomes a bean list for the view, and any other shape of "data" is reported as no data.
 * Request errors reach onLoadFailed after the callback's own error handling has run.
 */
package com.evlador.music.module.common.search;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlador.music.app.ApiUrls;
import com.evlador.music.base.LifecycleBinder;
import com.evlador.music.model.net.SearchBean;
import com.evlador.music.model.net.SearchRecitationBean;
import com.evlador.music.net.HttpUtils;
import com.evlador.music.net.callback.ActivityCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

public class SearchPresenter extends LifecycleBinder {

    private Activity activity;
    private SearchContract.SearchResultView view;

    /**
     * The view is passed to super for lifecycle binding and is also kept for result callbacks;
     * activity is handed to every ActivityCallback.
     */
    protected SearchPresenter(Activity activity, SearchContract.SearchResultView view) {
        super(view);
        this.activity = activity;
        this.view = view;
    }

    /**
     * Hot-search results are not paged, so onNoData and onLoadFailed here always receive loadMore
     * false.
     */
    public void searchByType(String type) {

        HttpParams params = new HttpParams();

        params.put("type", type);

        HttpUtils.get(view, ApiUrls.hotSearchUrl, true, params, new ActivityCallback(activity, true, true) {
            @Override
            public void onSuccess(Response<String> response) {

                JSONObject jsonObject = JSON.parseObject(response.body());
                int status = jsonObject.getInteger("status");

                // A status other than 200 makes no view call at all.
                if(status == 200){

                    // Only an array is parsed into beans; any other value under "data" goes to
                    // onNoData at position 0.
                    if(jsonObject.get("data") instanceof JSONArray){

                        List<SearchBean> searchBeans = JSON.parseArray(jsonObject.getJSONArray("data").toJSONString(),SearchBean.class);
                        view.showHotSearch(searchBeans);
                    } else {

                        view.onNoData(0, false);
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                view.onLoadFailed(false);
            }
        });
    }

    /**
     * page is sent as "p", and loadMore is passed back to the view so a later page is appended
     * instead of replacing the list.
     */
    public void searchByKeyword(String type, String keyword, int page, final boolean loadMore) {
        HttpParams params = new HttpParams();

        params.put("keywords", keyword);
        params.put("p", page);

        String typeNew = null;

        // The type picks the path suffix added to searchDetailUrl; for example "sinology" requests
        // searchDetailUrl + "sinology". Only "recitation" and "sinology" are mapped.
        if("recitation".equals(type)) {

            typeNew = "recitation";
        } else if("sinology".equals(type)) {

            typeNew = "sinology";
        }

        HttpUtils.get(view, ApiUrls.searchDetailUrl + typeNew, true, params, new ActivityCallback(activity, true, true) {
            @Override
            public void onSuccess(Response<String> response) {

                JSONObject jsonObject = JSON.parseObject(response.body());
                int status = jsonObject.getInteger("status");
                if(status == 200){

                    if(jsonObject.get("data") instanceof JSONArray){

                        List<SearchRecitationBean> recitationBeans = JSON.parseArray(jsonObject.getJSONArray("data").toJSONString(),SearchRecitationBean.class);
                        view.showRecitations(recitationBeans, loadMore);
                    } else {

                        view.onNoData(0, loadMore);
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                view.onLoadFailed(loadMore);
            }
        });
    }
}
