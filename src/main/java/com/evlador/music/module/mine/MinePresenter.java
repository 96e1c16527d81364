/*
 * Fetches the user's profile summary and unread message counts and performs sign-in, each as one
 * HTTP call whose callback reports to the MineView given at construction. The profile summary is
 * not handed to the view. It is written to SPUtils, and the view is then told to redraw from
 * there. Unread counts go to the view as a bean, and sign-in reports either success or the error
 * text.
 */
package com.evlador.music.module.mine;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.evlador.music.app.ApiUrls;
import com.evlador.music.base.LifecycleBinder;
import com.evlador.music.model.net.MyHomePageMessageBean;
import com.evlador.music.model.net.UnReadMessageBean;
import com.evlador.music.net.HttpUtils;
import com.evlador.music.net.callback.ActivityCallback;
import com.evlador.music.net.callback.ActivityDialogCallback;
import com.lzy.okgo.model.Response;

/**
 * 个人中心：用户概要、未读消息数和签到
 */
public class MinePresenter extends LifecycleBinder {
    private MineContract.MineView view;
    private Activity activity;

    protected MinePresenter(MineContract.MineView view, Activity activity) {
        // The view goes to LifecycleBinder as well as being kept here, and every request below
        // also passes it to HttpUtils.
        super(view);
        this.view = view;
        this.activity = activity;
    }

    /**
     * Stores the summary under the SPUtils keys the header reads, then tells the view; a failure
     * also tells the view, so the header is redrawn from the stored values and the pull ends.
     */
    public void loadUserInfo() {
        HttpUtils.get(view, ApiUrls.userUrl, true, null, new ActivityCallback(activity, false, false) {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject jsonObject = JSON.parseObject(response.body());
                // Only a 200 status with an object under data is stored. Any other answer leaves
                // the previous SPUtils values in place; for example, status 401 keeps the old
                // nick_name.
                if (jsonObject.getInteger("status") == 200 && jsonObject.get("data") instanceof JSONObject) {
                    MyHomePageMessageBean bean = jsonObject.getObject("data", MyHomePageMessageBean.class);
                    SPUtils.getInstance().put("nick_name", bean.getNick_name());
                    SPUtils.getInstance().put("signature", bean.getSignature());
                    SPUtils.getInstance().put("photo", bean.getPhoto());
                    SPUtils.getInstance().put("follow_total", bean.getFollow_total());
                    SPUtils.getInstance().put("fans_total", bean.getFans_total());
                    SPUtils.getInstance().put("record_total", bean.getRecord_total());
                    SPUtils.getInstance().put("user_exp", bean.getUser_exp());
                    // The key is user_vip while the value comes from getVip, so readers must use
                    // the key.
                    SPUtils.getInstance().put("user_vip", bean.getVip());
                    SPUtils.getInstance().put("vip_exp_date", bean.getVip_exp_date());
                }
                // This call sits outside the status check, so a non-200 answer still reaches the
                // view.
                view.onUserInfoLoaded();
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                view.onUserInfoLoaded();
            }
        });
    }

    /**
     * 未读消息数量
     */
    public void loadUnReadMessageCount() {
        HttpUtils.get(view, ApiUrls.unreadMessageCountUrl, true, null, new ActivityCallback(activity, false, false) {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject jsonObject = JSON.parseObject(response.body());
                // A non-200 status or non-object data is dropped, and showUnReadMessage is not
                // called.
                if (jsonObject.getInteger("status") == 200 && jsonObject.get("data") instanceof JSONObject) {
                    view.showUnReadMessage(jsonObject.getObject("data", UnReadMessageBean.class));
                }
            }
        });
    }

    /**
     * 用户签到
     */
    public void signIn() {
        HttpUtils.post(view, ApiUrls.userSignUrl, true, null, new ActivityDialogCallback(activity, true, true, false) {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject jsonObject = JSON.parseObject(response.body());
                // Only status 200 reaches onSignInSuccess; other statuses produce no call to the
                // view.
                if (jsonObject.getInteger("status") == 200) {
                    view.onSignInSuccess();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Shows the exception's message, so the text the user sees comes from the network
                // layer rather than from the server body.
                view.showErrorMessage(response.getException().getMessage());
            }
        });
    }
}
