/*
 * Sends the account security requests for SetNewPasswordActivity: setting a password, checking
 * whether a phone number is registered, requesting an SMS code, and binding or unbinding a phone.
 * Each method builds HttpParams, issues a GET or POST through HttpUtils and parses the body with
 * fastjson. It calls the matching PasswordView callback only for status 200, or 10209 in the phone
 * check. On failure, every method except checkPhone with a 10209 message shows the error through
 * CommonUiHelper, and the code, bind and unbind requests also call onLoadFailed so the screen can
 * reset.
 */
package com.evlador.music.module.mine.safety;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evlador.music.app.ApiUrls;
import com.evlador.music.base.LifecycleBinder;
import com.evlador.music.model.net.CodeBean;
import com.evlador.music.module.common.CommonUiHelper;
import com.evlador.music.net.HttpUtils;
import com.evlador.music.net.callback.ActivityCallback;
import com.evlador.music.net.callback.ActivityDialogCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

/**
 * 功能：设置密码/绑定/解绑手机号
 */

public class SetPasswordPresenter extends LifecycleBinder {

    /**
     * Receives every result; also passed to HttpUtils and to the LifecycleBinder superclass.
     */
    private PasswordContract.PasswordView view;
    /**
     * Context for the request callbacks and the error toasts.
     */
    private Activity activity;

    protected SetPasswordPresenter(PasswordContract.PasswordView view, Activity activity) {
        super(view);
        this.view = view;
        this.activity = activity;
    }

    /**
     * 设置密码
     */
    public void setPassword(String password) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("password", password);
        HttpUtils.post(view, ApiUrls.setPasswordUrl, true, httpParams, new ActivityDialogCallback(activity, true, true, false) {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject jsonObject = JSON.parseObject(response.body());
                Integer status = jsonObject.getInteger("status");
                // A successful response with any status other than 200 produces no callback, so
                // the screen stays open.
                if (status == 200) {
                    view.onPasswordSet();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Unlike the code, bind and unbind requests, a failure here does not call
                // onLoadFailed.
                CommonUiHelper.showCodeToast(activity, response.getException().getMessage());
            }
        });
    }

    /**
     * 查询手机号是否已注册（状态码10209表示已存在）
     */
    public void checkPhone(String mobile) {
        HttpParams params = new HttpParams("mobile", mobile);
        // Uses the plain ActivityCallback, not the dialog callback used by the submit requests.
        HttpUtils.get(view, ApiUrls.phoneExistUrl, false, params, new ActivityCallback(activity, true, false) {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject jsonObject = JSON.parseObject(response.body());
                Integer status = jsonObject.getInteger("status");
                // 200 means not registered; any status other than 200 or 10209 leaves the screen's
                // phoneExists flag unchanged.
                if (status == 200) {
                    view.onPhoneChecked(false);
                } else if (status == 10209) {
                    view.onPhoneChecked(true);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // The 10209 code arrives as an error "10209_<message>", and it is treated as "registered"
                // rather than shown as a failure.
                if (response.getException().getMessage().startsWith("10209_")) {
                    view.onPhoneChecked(true);
                } else {
                    CommonUiHelper.showCodeToast(activity, response.getException().getMessage());
                }
            }
        });
    }

    /**
     * 验证码
     */
    public void sendCode(String mobile, String type) {
        // Maps the screen mode to the server's code purpose: "bind" gives bind_mobile, "unbound"
        // gives unbind_mobile, and anything else an empty string.
        String msgType = "";
        if ("bind".equals(type)) {
            msgType = "bind_mobile";
        } else if ("unbound".equals(type)) {
            msgType = "unbind_mobile";
        }
        HttpParams httpParams = new HttpParams("mobile", mobile);
        httpParams.put("type", msgType);
        HttpUtils.get(view, ApiUrls.smsCodeUrl, false, httpParams, new ActivityCallback(activity, true, false) {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject jsonObject = JSON.parseObject(response.body());
                Integer status = jsonObject.getInteger("status");
                if (status == 200) {
                    // Reads data as a CodeBean and forwards its v_code to the view.
                    CodeBean data = jsonObject.getObject("data", CodeBean.class);
                    view.onCodeReceived(data.getV_code());
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                CommonUiHelper.showCodeToast(activity, response.getException().getMessage());
                // Lets the screen stop the countdown it started before this request.
                view.onLoadFailed(false);
            }
        });
    }

    /**
     * 绑定手机号
     */
    public void verifyBind(String mobile, String captcha) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("mobile", mobile);
        httpParams.put("captcha", captcha);
        HttpUtils.post(view, ApiUrls.bindMobileUrl, true, httpParams, new ActivityDialogCallback(activity, true, true, false) {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject jsonObject = JSON.parseObject(response.body());
                Integer status = jsonObject.getInteger("status");
                if (status == 200) {
                    view.onBindSuccess();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                CommonUiHelper.showCodeToast(activity, response.getException().getMessage());
                // Makes the screen clear the typed code after a failed bind.
                view.onLoadFailed(false);
            }
        });
    }

    /**
     * 解绑手机号
     */
    public void verifyUnbound(String captcha) {
        HttpParams httpParams = new HttpParams();
        // Only the code is sent; the number being unbound is not part of the request.
        httpParams.put("captcha", captcha);
        HttpUtils.post(view, ApiUrls.unbindMobileUrl, true, httpParams, new ActivityDialogCallback(activity, true, true, false) {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject jsonObject = JSON.parseObject(response.body());
                Integer status = jsonObject.getInteger("status");
                if (status == 200) {
                    view.onUnboundSuccess();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                CommonUiHelper.showCodeToast(activity, response.getException().getMessage());
                view.onLoadFailed(false);
            }
        });
    }

}
