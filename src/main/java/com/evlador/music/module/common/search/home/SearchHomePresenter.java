package com.evlador.music.module.common.search.home;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlador.music.app.ApiUrls;
import com.evlador.music.base.LifecycleBinder;
import com.evlador.music.model.net.SearchHomeBean;
import com.evlador.music.net.HttpUtils;
import com.evlador.music.net.callback.ActivityCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

/**
 * Presenter for the catalogue search of one result type (book, video, record, author, album,
 * listening, user or article); results and failures go to the view passed to the constructor.
 */
public class SearchHomePresenter extends LifecycleBinder {

    private Activity activity;
    private SearchContract.SearchResultView view;

    protected SearchHomePresenter(Activity activity, SearchContract.SearchResultView view) {
        super(view);
        this.activity = activity;
        this.view = view;
    }

    /**
     * Loads page "p" of the results for keyword and type; a non-array "data" means no results.
     */
    public void search(String keyword, String type, int page, final boolean loadMore) {
        HttpParams params = new HttpParams();
        params.put("keywords", keyword);
        params.put("type", type);
        params.put("p", page);
        HttpUtils.get(view, ApiUrls.searchUrl, true, params, new ActivityCallback(activity, true, true) {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject jsonObject = JSON.parseObject(response.body());
                if (jsonObject.getInteger("status") == 200) {
                    if (jsonObject.get("data") instanceof JSONArray) {
                        List<SearchHomeBean> result = JSON.parseArray(jsonObject.getJSONArray("data").toJSONString(), SearchHomeBean.class);
                        view.showResults(result, loadMore);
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
