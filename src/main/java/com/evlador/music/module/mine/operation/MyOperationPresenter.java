/*
 * Fetches one page of the follow or fans list, merges each user's follow relation into the parsed
 * items and passes them to the view, and also sends follow toggles. Each request callback maps the
 * server's JSON reply to one of the view's methods: showOperations, onNoData, onLoadFailed or
 * onFollowResult. The view and activity passed to the constructor are kept and used from these
 * callbacks.
 */
package com.evlador.music.module.mine.operation;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlador.music.app.ApiUrls;
import com.evlador.music.base.LifecycleBinder;
import com.evlador.music.model.net.MyOperationBean;
import com.evlador.music.module.common.CommonUiHelper;
import com.evlador.music.net.HttpUtils;
import com.evlador.music.net.callback.ActivityCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

public class MyOperationPresenter extends LifecycleBinder {

    private MyOperationContract.MyOperationView view;
    private Activity activity;

    protected MyOperationPresenter(MyOperationContract.MyOperationView view, Activity activity) {
        super(view);
        this.view = view;
        this.activity = activity;
    }

    /**
     * 加载数据
     *
     * @param type     关注（follow）、粉丝（fans）
     * @param page     页码
     * @param loadMore 是否加载更多
     */
    public void loadList(final String type, int page, final boolean loadMore) {
        String url = null;
        if ("follow".equals(type)) {
            url = ApiUrls.followUrl;
        } else if ("fans".equals(type)) {
            url = ApiUrls.fansUrl;
        }
        HttpParams httpParams = new HttpParams();
        // Only the page number is sent; the loadMore flag stays local and is passed back so the
        // view knows whether to append or replace.
        httpParams.put("p", page);
        HttpUtils.get(this, url, true, httpParams, new ActivityCallback(activity, true, true) {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject returnData = JSON.parseObject(response.body());
                // Any status other than 200 goes through the same view path as a load failure, so
                // the refresh or load-more indicator is reset.
                if (returnData.getInteger("status") == 200) {
                    // A data value that is not a JSON object, such as a missing one, is treated as
                    // no data rather than as a failure.
                    if (returnData.get("data") instanceof JSONObject) {
                        JSONObject datas = returnData.getJSONObject("data");
                        JSONArray arrays = null;
                        if ("follow".equals(type)) {
                            arrays = datas.getJSONArray("follow_list");
                        } else if ("fans".equals(type)) {
                            arrays = datas.getJSONArray("fans_list");
                        }
                        // relation maps user ids, as string keys, to a relation code; for example
                        // an item with user_id 42 gets relation.getInteger("42").
                        JSONObject relation = datas.getJSONObject("relation");
                        // Items are parsed by serializing the array back to text and mapping it to
                        // MyOperationBean objects.
                        List<MyOperationBean> result = JSON.parseArray(arrays.toJSONString(), MyOperationBean.class);
                        for (int i = 0; i < result.size(); i++) {
                            Integer integer = relation.getInteger(result.get(i).getUser_id() + "");
                            result.get(i).setRelation(integer);
                        }
                        view.showOperations(result, loadMore);
                    } else {
                        view.onNoData(0, loadMore);
                    }
                } else {
                    view.onLoadFailed(loadMore);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Network errors reach the view the same way as non-200 statuses do.
                view.onLoadFailed(loadMore);
            }
        });
    }

    public void toggleFollow(int id) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("follow_id", id);
        // The toggle posts follow_id to the same followUrl used to list follows; the reply's data
        // tells whether the user is now followed.
        HttpUtils.post(view, ApiUrls.followUrl, true, httpParams, new ActivityCallback(activity, true, false) {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject returnData = JSON.parseObject(response.body());
                // Only a 200 status reaches onFollowResult.
                if (returnData.getInteger("status") == 200) {
                    String result = returnData.getString("data");
                    view.onFollowResult(result);
                }

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Errors show a toast with the exception message instead of calling the view.
                CommonUiHelper.showCodeToast(activity, response.getException().getMessage());
            }
        });
    }
}
