/*
 * Talks to the server for the profile screen: it loads the user's profile, edits one field at a
 * time, and edits or deletes a baby entry by id. Each call parses the JSON status and reports to
 * the UserInfoView. Loads and baby saves end in either a success or a failure call. Field edits
 * and deletions report only success and show a toast on a network error.
 */
package com.evlador.music.module.mine.info;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evlador.music.app.ApiUrls;
import com.evlador.music.base.LifecycleBinder;
import com.evlador.music.model.net.UserInfoBean;
import com.evlador.music.module.common.CommonUiHelper;
import com.evlador.music.net.HttpUtils;
import com.evlador.music.net.callback.ActivityCallback;
import com.evlador.music.net.callback.ActivityDialogCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

/**
 * 用户资料和宝宝信息
 */
public class UserInfoPresenter extends LifecycleBinder {
    private UserInfoContract.UserInfoView view;
    private Activity activity;

    protected UserInfoPresenter(UserInfoContract.UserInfoView view, Activity activity) {
        super(view);
        this.view = view;
        this.activity = activity;
    }

    public void loadUserInfo() {
        HttpUtils.get(view, ApiUrls.userInfoUrl, true, null, new ActivityCallback(activity, true, true) {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject jsonObject = JSON.parseObject(response.body());
                // A non-200 status and a missing or non-object data both count as failure. For
                // example, status 200 with data as an array still calls onLoadFailed(false).
                if (jsonObject.getInteger("status") == 200 && jsonObject.get("data") instanceof JSONObject) {
                    view.showUserInfo(jsonObject.getObject("data", UserInfoBean.class));
                } else {
                    view.onLoadFailed(false);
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
     * Sends one profile field, e.g. ("sex", "1") or ("photo", objectKey).
     */
    public void updateUserField(String field, String value) {
        // One key-value pair per request, so changing two fields takes two calls and brings two
        // onUpdateSuccess answers.
        HttpParams httpParams = new HttpParams(field, value);
        HttpUtils.post(view, ApiUrls.userEditUrl, true, httpParams, new ActivityDialogCallback(activity, true, true, false) {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject jsonObject = JSON.parseObject(response.body());
                // Any other status leads to no view call and no toast.
                if (jsonObject.getInteger("status") == 200) {
                    view.onUpdateSuccess();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                CommonUiHelper.showCodeToast(activity, response.getException().getMessage());
            }
        });
    }

    /**
     * 修改宝宝信息
     */
    public void saveUserInfo(int babyId, int sex, String birthday) {
        HttpParams httpParams = new HttpParams();
        // sex is sent as an int here, while updateUserField sends text. birth carries the string
        // as given, and no format is checked.
        httpParams.put("baby_id", babyId);
        httpParams.put("sex", sex);
        httpParams.put("birth", birthday);
        HttpUtils.post(view, ApiUrls.updateBabyUrl, true, httpParams, new ActivityDialogCallback(activity, true, true, false) {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject jsonObject = JSON.parseObject(response.body());
                if (jsonObject.getInteger("status") == 200) {
                    view.onUserInfoSaved();
                } else {
                    // A server refusal and a network error both end in onSaveFailed; only the
                    // network error also shows a toast.
                    view.onSaveFailed();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                CommonUiHelper.showCodeToast(activity, response.getException().getMessage());
                view.onSaveFailed();
            }
        });
    }

    /**
     * 删除宝宝信息
     */
    public void deleteBaby(int babyId) {
        // The id is appended to the URL rather than sent as a parameter: babyId 12 gives
        // deleteBabyUrl followed by 12.
        HttpUtils.post(view, ApiUrls.deleteBabyUrl + babyId, true, null, new ActivityDialogCallback(activity, true, true, false) {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject jsonObject = JSON.parseObject(response.body());
                if (jsonObject.getInteger("status") == 200) {
                    // Non-200 statuses are ignored, so onBabyDeleted is the view's only sign that
                    // the entry is gone.
                    view.onBabyDeleted();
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
