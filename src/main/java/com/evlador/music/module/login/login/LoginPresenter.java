/*
 * Sends login requests to the server and reports the outcome to a LoginContract.LoginView. Each
 * method builds form parameters and posts them through HttpUtils, with a dialog callback tied to
 * the activity. When the reply's status is 200, data becomes a RegisterBean for onLoginSuccess. On
 * a request error, the callback shows a toast and calls onLoginFailure. Any other status calls
 * neither.
 */
package com.evlador.music.module.login.login;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evlador.music.app.ApiUrls;
import com.evlador.music.base.LifecycleBinder;
import com.evlador.music.model.net.RegisterBean;
import com.evlador.music.module.common.CommonUiHelper;
import com.evlador.music.net.HttpUtils;
import com.evlador.music.net.callback.ActivityDialogCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

public class LoginPresenter extends LifecycleBinder {

    /**
     * view receives the results, and activity supports the request dialog and the error toasts.
     */
    private LoginContract.LoginView view;
    private Activity activity;

    protected LoginPresenter(LoginContract.LoginView view, Activity activity) {
        super(view);
        this.view = view;
        this.activity = activity;
    }

    public void loginByPhone(String phone, String password, String mobileModel, String osVersion) {

        // The mobile parameter carries whatever the user typed, which may be an email, because the
        // screen accepts both forms.
        HttpParams params = new HttpParams("mobile", phone);
        params.put("password", password);
        params.put("mobile_model", mobileModel);
        params.put("os_version", osVersion);

        // The view is the first argument of the request, and the callback's dialog is shown on the
        // activity.
        HttpUtils.post(view, ApiUrls.loginPhoneUrl, false, params, new ActivityDialogCallback(activity, true, false, false) {

            @Override
            public void onSuccess(Response<String> response) {

                JSONObject data = JSON.parseObject(response.body());
                int status = data.getInteger("status");

                if (status == 200) {
                    RegisterBean registerBean = data.getObject("data", RegisterBean.class);
                    view.onLoginSuccess(registerBean, "phone");

                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // The exception's message text is what the toast shows.
                CommonUiHelper.showCodeToast(activity, response.getException().getMessage());
                view.onLoginFailure("phone");
            }
        });

    }

    public void loginByThirdParty(final String type, String openid, String unionId, String nickname, String sex, String headimgurl, String mobileModel, String osVersion) {

        String apiUrl;
        HttpParams params = new HttpParams("openid", openid);

        // wx selects the WeChat endpoint and adds unionid; any other type, qq included, selects
        // the QQ endpoint.
        if ("wx".equals(type)) {

            apiUrl = ApiUrls.loginWechatUrl;
            params.put("unionid", unionId);

        } else {

            apiUrl = ApiUrls.loginQqUrl;

        }

        params.put("nickname", nickname);
        // Gender is sent as a number: m gives 1, and anything else, including f or null, gives 2.
        params.put("sex", "m".equals(sex) ? 1 : 2);
        params.put("headimgurl", headimgurl);
        params.put("mobile_model", mobileModel);
        params.put("os_version", osVersion);

        HttpUtils.post(view, apiUrl, false, params, new ActivityDialogCallback(activity, true, false, false) {

            @Override
            public void onSuccess(Response<String> response) {

                JSONObject data = JSON.parseObject(response.body());
                int status = data.getInteger("status");

                if (status == 200) {
                    RegisterBean registerBean = data.getObject("data", RegisterBean.class);
                    // type is captured as final so that the callback reports the same value, wx or
                    // qq, that started the request.
                    view.onLoginSuccess(registerBean, type);

                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                CommonUiHelper.showCodeToast(activity, response.getException().getMessage());
                // A failure is reported with the same type, so the screen can record which login
                // method failed.
                view.onLoginFailure(type);
            }

        });


    }
}
