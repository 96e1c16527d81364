/*
 * A StringCallback that checks the JSON status before success and drives an optional loading
 * dialog through the request. It holds no Activity, so on session codes it clears login state
 * without opening a login screen, and it starts the service-down screen from the application
 * context. Only 200 counts as plain success here, so 11201–11207 end in onError. Codes 10201,
 * 10202 and 10902 act and then still return the body to onSuccess.
 */
package com.evlador.music.net.callback;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.evlador.music.app.App;
import com.evlador.music.model.net.ServiceDownBean;
import com.evlador.music.module.login.guide.ServerDownActivity;
import com.evlador.music.utils.DialogUtils;
import com.evlador.music.utils.PushManager;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.request.base.Request;

import okhttp3.Response;

/**
 * 个性化的Json请求回调
 */
public abstract class JsonCallback extends StringCallback {
    private Context context;
    private Dialog dialog;

    public JsonCallback(Context c, boolean isShowDialog) {
        context = c;
        // The dialog is created in the constructor, before any request runs; onStart shows it
        // again if it is hidden, and onFinish or onError dismiss it.
        if (isShowDialog) dialog = DialogUtils.showLoadingDialog(c);
    }

    @Override
    public void onStart(Request<String, ? extends Request> request) {
        super.onStart(request);
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    // 原始响应交给下面的状态检查处理: every response body is validated before success.
    @Override
    public String convertResponse(Response response) throws Throwable {
        String body = new StringConvert().convertResponse(response);
        response.close();

        JSONObject jsonObj = JSON.parseObject(body);
        Integer status = jsonObj.getInteger("status");

        if (status == 200) {
            return body;
        } else if (status == 10201 || status == 10202) {
            // Login flags are reset on every 10201/10202 reply, and no event is posted.
            SPUtils.getInstance().put("isLogin", false);
            SPUtils.getInstance().put("user_vip", 0);
            PushManager.getInstance().deleteUserTags();
            PushManager.getInstance().unbindAlias();
            PushManager.getInstance().onProfileSignOff();

        } else if (status == 10902) {
            ServiceDownBean data = jsonObj.getObject("data", ServiceDownBean.class);
            String tips = data.getTips();
            String phone_no = data.getPhone_no();

            Intent intent = new Intent(App.appContext, ServerDownActivity.class);
            intent.putExtra("tips", tips);
            intent.putExtra("phone_no", phone_no);
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            App.appContext.startActivity(intent);
        } else {
            // Only the status number becomes the message, so status 403 gives "403".
            throw new IllegalStateException("" + status);
        }
        return body;
    }

    @Override
    public void onError(com.lzy.okgo.model.Response<String> response) {
        super.onError(response);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
