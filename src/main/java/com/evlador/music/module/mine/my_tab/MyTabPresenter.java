/*
 * Runs the network requests for the "mine" tab lists and reports results to a MyTabContract.View2.
 * The load methods send a GET with page and type parameters and parse the JSON reply with
 * fastjson: status 200 with an array in "data" leads to showItems (or onNoData), any other 200
 * reply to onNoData, and any other status or transport error to onLoadFailed. deleteHistory picks
 * the history or collection delete endpoint from its first argument and calls onDeleteFinished
 * only when the reply's status is 200. The view and activity given to the constructor are held for
 * the presenter's lifetime.
 */
package com.evlador.music.module.mine.my_tab;

import android.app.Activity;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlador.music.app.ApiUrls;
import com.evlador.music.base.LifecycleBinder;
import com.evlador.music.model.net.MyTabBean;
import com.evlador.music.module.common.CommonUiHelper;
import com.evlador.music.net.HttpUtils;
import com.evlador.music.net.callback.ActivityCallback;
import com.evlador.music.net.callback.ActivityDialogCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

public class MyTabPresenter extends LifecycleBinder {

    private MyTabContract.View2 view;
    private Activity activity;

    protected MyTabPresenter(MyTabContract.View2 view, Activity activity) {
        super(view);
        this.view = view;
        this.activity = activity;
    }

    public void loadHistory(int type, int page, final boolean isloadMore, final boolean loadVideo) {
        // The page goes in as a string here, while loadCollections puts it as an int.
        HttpParams params = new HttpParams("p", "" + page);
        params.put("type", type);
        HttpUtils.get(this, ApiUrls.playHistoryUrl, true, params, new ActivityCallback(activity, true, true) {

            @Override
            public void onSuccess(Response<String> response) {
                JSONObject parseObject = JSON.parseObject(response.body());
                // Replies with any status other than 200 are reported to the view as an error,
                // so the loading state ends and a retry is offered.
                if (parseObject.getInteger("status") == 200) {
                    // A 200 reply whose "data" is not a JSON array is treated as an empty page
                    // rather than an error.
                    if (parseObject.get("data") instanceof JSONArray) {
                        List<MyTabBean> beans = JSON.parseArray(parseObject.getJSONArray("data").toJSONString(), MyTabBean.class);
                        // When video display is off, the fetched items are discarded and the view
                        // gets its empty state instead.
                        if (loadVideo) {
                            //回显数据
                            view.showItems(beans, isloadMore);
                        } else {
                            view.onNoData(0, isloadMore);
                        }
                    } else {
                        view.onNoData(0, isloadMore);
                    }
                } else {
                    view.onLoadFailed(isloadMore);//显示服务器错误，点击重试
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                view.onLoadFailed(isloadMore);//显示服务器错误，点击重试
            }
        });
    }

    /**
     * Same as loadHistory but against the collection endpoint, and it always shows the returned
     * items.
     */
    public void loadCollections(int type, int page, final boolean isloadMore) {
        HttpParams params = new HttpParams();
        params.put("type", type);
        params.put("p", page);
        HttpUtils.get(this, ApiUrls.collectionUrl, true, params, new ActivityCallback(activity, true, true) {

            @Override
            public void onSuccess(Response<String> response) {
                JSONObject parseObject = JSON.parseObject(response.body());
                if (parseObject.getInteger("status") == 200) {
                    if (parseObject.get("data") instanceof JSONArray) {
                        List<MyTabBean> beans = JSON.parseArray(parseObject.getJSONArray("data").toJSONString(), MyTabBean.class);
                        //回显数据
                        view.showItems(beans, isloadMore);
                    } else {
                        view.onNoData(0, isloadMore);
                    }
                } else {
                    view.onLoadFailed(isloadMore);//显示服务器错误，点击重试
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                view.onLoadFailed(isloadMore);//显示服务器错误，点击重试
            }
        });
    }

    public void deleteHistory(String historyType, String keys, int type) {
        String method = null;
        Log.e("delete", "id == " + keys);
        Log.e("delete", "collect_type == " + type);
        HttpParams params = new HttpParams();
        params.put("id", keys);
        // Only "historical" and "collect" pick an endpoint; the type parameter is added only for
        // collections, so for history the type argument does nothing.
        if ("historical".equals(historyType)) {
            method = ApiUrls.deleteHistoryUrl;
        } else if ("collect".equals(historyType)) {
            method = ApiUrls.deleteCollectionUrl;
            params.put("type", type);//删除收藏的时候，加上此参数
        }

        HttpUtils.post(view, method, true, params, new ActivityDialogCallback(activity, true, true, false) {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject parseObject = JSON.parseObject(response.body());
                // A reply with any status other than 200 produces no view callback, so the rows
                // stay in the list.
                if (parseObject.getInteger("status") == 200) {
                    view.onDeleteFinished();//删除数据
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Transport errors show the exception's message in a toast and leave the list
                // unchanged.
                CommonUiHelper.showCodeToast(activity, response.getException().getMessage());
            }
        });
    }
}
