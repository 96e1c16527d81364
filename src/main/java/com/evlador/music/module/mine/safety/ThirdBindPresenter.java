/*
 * Issues the third-party account requests: loading the current binding state, binding an account
 * by its open ID, and unbinding it. The type string picks the WeChat URLs for "wx" and the QQ URLs
 * for any other value. Results reach ThirdBindView only on status 200, and bind and unbind
 * failures show the error message through CommonUiHelper.
 */
package com.evlador.music.module.mine.safety;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evlador.music.app.ApiUrls;
import com.evlador.music.base.LifecycleBinder;
import com.evlador.music.model.net.ThirdInfoBean;
import com.evlador.music.module.common.CommonUiHelper;
import com.evlador.music.net.HttpUtils;
import com.evlador.music.net.callback.ActivityCallback;
import com.evlador.music.net.callback.ActivityDialogCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

public class ThirdBindPresenter extends LifecycleBinder {
    private ThirdBindContract.ThirdBindView view;
    private Activity activity;

    protected ThirdBindPresenter(ThirdBindContract.ThirdBindView view, Activity activity) {
        super(view);
        this.view = view;
        this.activity = activity;
    }

    /**
     * 绑定状态查询
     */
    public void loadThirdInfo() {
        // No parameters are sent, and without an onError override a failure gets only
        // ActivityCallback's own handling.
        HttpUtils.get(view, ApiUrls.thirdInfoUrl, true, null, new ActivityCallback(activity, true, false) {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject jsonObject = JSON.parseObject(response.body());
                Integer status = jsonObject.getInteger("status");
                // data must be a JSON object; an array, null or other value leaves the view
                // without a callback.
                if (status == 200 && jsonObject.get("data") instanceof JSONObject) {
                    ThirdInfoBean data = jsonObject.getObject("data", ThirdInfoBean.class);
                    view.onThirdInfoLoaded(data);
                }
            }
        });
    }

    /**
     * 绑定第三方厂商账号
     */
    public void bindThird(String type, String openId, String unionId) {
        HttpParams httpParams = new HttpParams("openid", openId);
        String url;
        // Only a WeChat bind sends unionid; for QQ the unionId argument is ignored.
        if ("wx".equals(type)) {
            url = ApiUrls.bindWechatUrl;
            httpParams.put("unionid", unionId);
        } else {
            url = ApiUrls.bindQqUrl;
        }
        HttpUtils.post(view, url, true, httpParams, new ActivityDialogCallback(activity, true, true, false) {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject jsonObject = JSON.parseObject(response.body());
                Integer status = jsonObject.getInteger("status");
                if (status == 200) {
                    // Bind and unbind both report through onSuccess, so the view has to track
                    // which action it started.
                    view.onSuccess();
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
     * 解绑
     */
    public void unbindThird(String type) {
        // Same type rule as bindThird, with "wx" choosing WeChat and anything else QQ; the request
        // carries no parameters.
        String url = "wx".equals(type) ? ApiUrls.unbindWechatUrl : ApiUrls.unbindQqUrl;
        HttpUtils.post(view, url, true, null, new ActivityDialogCallback(activity, true, true, false) {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject jsonObject = JSON.parseObject(response.body());
                Integer status = jsonObject.getInteger("status");
                if (status == 200) {
                    view.onSuccess();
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
