/*
 * Fetches draft pages and deletes drafts over HTTP, reporting back only through the DraftsView
 * callbacks and a toast. Each response body is parsed as JSON with an integer status and a data
 * field. On success the view is called only when the status is 200. A network error goes to
 * onLoadFailed when loading, or to a toast when deleting.
 */
package com.evlador.music.module.recitation.mine_drafts;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlador.music.app.ApiUrls;
import com.evlador.music.base.LifecycleBinder;
import com.evlador.music.model.net.DraftsBean;
import com.evlador.music.module.common.CommonUiHelper;
import com.evlador.music.net.HttpUtils;
import com.evlador.music.net.callback.ActivityCallback;
import com.evlador.music.net.callback.ActivityDialogCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

public class DraftsPresenter extends LifecycleBinder {
    private Activity activity;
    private DraftsContract.DraftsView view;

    protected DraftsPresenter(DraftsContract.DraftsView view, Activity activity) {
        super(view);
        this.view = view;
        this.activity = activity;
    }

    // 获取草稿数据
    public void loadDrafts(int pageIndex, final boolean isLoadMore) {
        HttpParams params = new HttpParams();
        // The page number is the only request parameter. isLoadMore is not sent; it is carried
        // unchanged into every view callback so the view knows whether to append or replace.
        params.put("p", pageIndex);

        HttpUtils.get(this, ApiUrls.userDraftsUrl, true, params, new ActivityCallback(activity, true, true) {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject json = JSON.parseObject(response.body());
                if (json.getInteger("status") == 200) {
                    // A data value that is not an array, such as null or an object, counts as no
                    // data. An empty array still goes to showDrafts as an empty page.
                    if (json.get("data") instanceof JSONArray) {
                        List<DraftsBean> draftsBeans = JSON.parseArray(json.getJSONArray("data").toJSONString(), DraftsBean.class);
                        view.showDrafts(draftsBeans, isLoadMore);
                    } else {
                        view.onNoData(0, isLoadMore);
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
     * Removes one draft by id. On success the list is not reloaded; the view drops the row itself.
     */
    public void deleteDraft(int draftsId) {
        HttpParams params = new HttpParams();
        params.put("id", draftsId);
        HttpUtils.post(view, ApiUrls.deleteDraftsUrl, true, params, new ActivityDialogCallback(activity, true, true, false) {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject jsonObject = JSON.parseObject(response.body());
                if (jsonObject.getInteger("status") == 200) {
                    view.onDraftDeleted();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // The toast shows the message of the exception attached to the failed response.
                CommonUiHelper.showCodeToast(activity, response.getException().getMessage());
            }
        });
    }
}
