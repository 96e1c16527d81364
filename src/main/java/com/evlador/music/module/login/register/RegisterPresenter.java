/*
 * Sends the phone-check, SMS-code, registration and password-reset requests through HttpUtils,
 * parses each response body with fastjson and hands the result to the RegisterView. Each success
 * handler acts only on specific "status" values, 200 everywhere and also 10209 in checkPhone, and
 * any other status leads to no callback at all. A password reset takes two requests: resetPassword
 * validates the captcha, and on status 200 doResetPassword sends the new password with the "key"
 * returned by that validation. Failures reach the view through onError with a tag
 * ("phone_register", "getCode" or "other") that decides what the screen clears and tracks, except
 * in checkPhone, which toasts by itself.
 */
package com.evlador.music.module.login.register;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evlador.music.app.ApiUrls;
import com.evlador.music.base.LifecycleBinder;
import com.evlador.music.model.net.CodeBean;
import com.evlador.music.model.net.RegisterBean;
import com.evlador.music.module.common.CommonUiHelper;
import com.evlador.music.net.HttpUtils;
import com.evlador.music.net.callback.ActivityCallback;
import com.evlador.music.net.callback.ActivityDialogCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

public class RegisterPresenter extends LifecycleBinder {
    private Activity activity;
    private RegisterContract.RegisterView view;

    protected RegisterPresenter(RegisterContract.RegisterView view, Activity activity1) {
        // The view also goes to LifecycleBinder and is passed as the first argument of every
        // HttpUtils call.
        super(view);
        this.view = view;
        this.activity = activity1;
    }

    // 注册网络请求
    public void register(String phone, String new_password, String code) {
        HttpParams params = new HttpParams("mobile", phone);
        // The empty boolean array fills the trailing varargs parameter of HttpParams.put.
        params.put("password", new_password, new boolean[0]);
        params.put("captcha", code, new boolean[0]);

        HttpUtils.post(view, ApiUrls.registerPhoneUrl, false, params, new ActivityDialogCallback(activity, true, false, false) {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject jsonObject = JSON.parseObject(response.body());
                if (jsonObject.getInteger("status") == 200) {
                    RegisterBean data = jsonObject.getObject("data", RegisterBean.class);
                    view.onRegisterSuccess(data);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // The "phone_register" tag makes the screen record a failed registration as well
                // as clear its inputs.
                view.onError(response.getException().getMessage(), "phone_register");
            }
        });
    }

    // 验证验证码，重置密码
    public void resetPassword(final String phone, final String password, String code) {
        HttpParams params = new HttpParams("mobile", phone);
        // Only the number and code are sent at this step, and the password is held for the second
        // request.
        params.put("captcha", code, new boolean[0]);

        HttpUtils.post(view, ApiUrls.validateCaptchaUrl, false, params, new ActivityDialogCallback(activity, true, false, false) {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject jsonObject = JSON.parseObject(response.body());
                if (jsonObject.getInteger("status") == 200) {
                    RegisterBean data = jsonObject.getObject("data", RegisterBean.class);
                    // The key from the validation response ties the password change to the code
                    // that was just checked.
                    doResetPassword(phone,password,data.getKey());
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // "other" makes the screen clear its inputs and stop the countdown.
                view.onError(response.getException().getMessage(),"other");
            }
        });
    }

    // 通过手机号判断用户是否已存在
    public void checkPhone(String phone) {
        HttpParams params = new HttpParams("mobile", phone);

        HttpUtils.get(view, ApiUrls.phoneExistUrl, false, params, new ActivityCallback(activity, false,false) {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject jsonObject = JSON.parseObject(response.body());
                Integer status = jsonObject.getInteger("status");
                //手机号不存在
                if (status == 200) {
                    view.showPhoneStatus(false);
                }else if(status == 10209){//手机号已经存在
                    view.showPhoneStatus(true);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // The taken status arrives as an error whose message is "10209_<message>", so it is
                // handled the same way.
                if (response.getException().getMessage().startsWith("10209_")) {
                    view.showPhoneStatus(true);
                }else {
                    // Other failures only show a toast here. The icon and the flag keep their
                    // previous state.
                    CommonUiHelper.showCodeToast(activity, response.getException().getMessage());
                }
            }
        });
    }

    //获取验证码
    public void sendCode(String phone, String type) {
        HttpParams params = new HttpParams("mobile", phone);
        params.put("type", type, new boolean[0]);

        HttpUtils.get(view, ApiUrls.smsCodeUrl, false, params, new ActivityCallback(activity, false,false) {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject jsonObject = JSON.parseObject(response.body());
                if (jsonObject.getInteger("status") == 200) {
                    CodeBean data = jsonObject.getObject("data", CodeBean.class);
                    // The returned v_code is passed to onMessage, which the activity leaves empty.
                    view.onMessage(data.getV_code());
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // "getCode" tells the screen to keep its inputs and only stop the countdown and
                // show the message.
                view.onError(response.getException().getMessage(),"getCode");
            }
        });
    }

    //验证验证码成功  重置密码
    private void doResetPassword(String phone, String password,String key) {
        HttpParams params = new HttpParams("mobile", phone);
        params.put("password", password, new boolean[0]);
        params.put("key",key,new boolean[0]);

        HttpUtils.post(view, ApiUrls.resetPasswordUrl, false, params,
                new ActivityDialogCallback(activity, true,false,false) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        JSONObject jsonObject = JSON.parseObject(response.body());
                        if (jsonObject.getInteger("status") == 200) {
                            // Success is reported only when status is 200. The view then clears
                            // its inputs and closes the screen.
                            view.onPasswordReset();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        view.onError(response.getException().getMessage(),"other");
                    }
                });
    }



}
