/*
 * Fetches pages of a user's works and deletes works over HTTP, parsing each JSON reply and
 * reporting the outcome to the WorksView. Only a reply with status 200 reaches the view. A failed
 * load ends in onLoadFailed, and a failed delete ends in a toast.
 */
package com.evlador.music.module.common.works;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlador.music.app.ApiUrls;
import com.evlador.music.base.LifecycleBinder;
import com.evlador.music.model.net.DetailsBean;
import com.evlador.music.net.HttpUtils;
import com.evlador.music.net.callback.ActivityCallback;
import com.evlador.music.net.callback.ActivityDialogCallback;
import com.evlador.music.module.common.CommonUiHelper;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

public class WorksPresenter extends LifecycleBinder {
    private WorksContract.WorksView view;
    private Activity activity;

    protected WorksPresenter(WorksContract.WorksView view, Activity activity) {
        super(view);
        this.view = view;
        this.activity = activity;
    }

    /**
     * Requests page p, and a userId of -1 leaves out the id parameter. The isLoadMore flag is
     * passed back unchanged so the view knows whether to append the rows or replace them.
     */
    public void loadWorks(int userId, final int page, final boolean isLoadMore) {
        HttpParams params = new HttpParams();
        if (userId != -1) params.put("id", userId);
        params.put("p", page);
        HttpUtils.get(this, ApiUrls.userSlogUrl, true, params, new ActivityCallback(activity, true, true) {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject object = JSON.parseObject(response.body());
                if (object.getInteger("status") == 200) {
                    // A data array becomes the page list even when it is empty, and any other data
                    // value, such as null, counts as no data. A status other than 200 calls no
                    // view method.
                    if (object.get("data") instanceof JSONArray) {
                        List<DetailsBean> music = JSON.parseArray(object.getJSONArray("data").toJSONString(), DetailsBean.class);
                        view.showWorks(music, isLoadMore);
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

    //删除作品
    public void deleteWork(int id) {
        // Posts to deleteRecordsUrl with the id appended, so id 15 makes the URL end in "15". The
        // view removes the row only on status 200, and an error shows the exception's message as a
        // toast.
        HttpUtils.post(view, ApiUrls.deleteRecordsUrl + id, true, null, new ActivityDialogCallback(activity, true, true, false) {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject object = JSON.parseObject(response.body());
                if (object.getInteger("status") == 200) {
                    view.onWorkDeleted();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                CommonUiHelper.showCodeToast(activity, response.getException().getMessage());
            }
        });
    }
}
