/*
 * Turns each raw response into its body string after checking the JSON status field, and reacts to
 * session and service-down codes with side effects on the given Activity. Subclasses supply
 * onSuccess. Status 200 and 11201–11207 pass straight through, and codes 10201, 10202 and 10902
 * act and still return the body. Any other status throws, so OkGo reports onError.
 */
package com.evlador.music.net.callback;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.evlador.music.app.App;
import com.evlador.music.model.data.Visibility;
import com.evlador.music.model.net.ServiceDownBean;
import com.evlador.music.module.login.guide.ServerDownActivity;
import com.evlador.music.module.login.login.LoginActivity;
import com.evlador.music.utils.PushManager;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.convert.StringConvert;

import okhttp3.Response;
import org.greenrobot.eventbus.EventBus;

public abstract class ActivityCallback extends StringCallback {

    private Activity activity;
    /**
     * needLogin opens LoginActivity and finishOnFail closes the activity, and both apply only on
     * status 10201 or 10202.
     */
    private boolean needLogin;
    private boolean finishOnFail;

    public ActivityCallback(Activity context, boolean isNeedLogin, boolean isFinishOnFail) {
        activity = context;
        needLogin = isNeedLogin;
        finishOnFail = isFinishOnFail;
    }

    // 原始响应交给下面的状态检查处理
    @Override
    public String convertResponse(Response response) throws Throwable {
        String body = new StringConvert().convertResponse(response);
        // The body is read in full before close, so closing here frees the connection without
        // losing data.
        response.close();

        JSONObject jsonObj = JSON.parseObject(body);

        // status is boxed, so if the field is missing the comparison below throws
        // NullPointerException, which also ends in onError.
        Integer status = jsonObj.getInteger("status");
        String message = jsonObj.getString("message");

        if (status == 200) {
            return body;
        } else if (status >= 11201 && status <= 11207) {
            return body;
        } else if (status == 10201 || status == 10202) {
            // The preference reset and sticky Visibility event happen only while the user is still
            // marked logged in, so repeated 10201/10202 replies don't post it again; the push
            // sign-off runs every time.
            if (SPUtils.getInstance().getBoolean("isLogin")) {
                SPUtils.getInstance().put("isLogin", false);
                SPUtils.getInstance().put("user_vip", 0);
                EventBus.getDefault().postSticky(new Visibility(true));
            }
            PushManager.getInstance().deleteUserTags();
            PushManager.getInstance().unbindAlias();
            PushManager.getInstance().onProfileSignOff();

            if (needLogin) {
                Intent intent = new Intent(activity, LoginActivity.class);
                intent.putExtra("from", "other");
                activity.startActivity(intent);
            }
            if (finishOnFail) {
                activity.finish();
                App.finishActivity(activity);
            }
        } else if (status == 10902) {
            ServiceDownBean data = jsonObj.getObject("data", ServiceDownBean.class);
            String tips = data.getTips();
            String phone_no = data.getPhone_no();

            Intent intent = new Intent(activity, ServerDownActivity.class);
            intent.putExtra("tips", tips);
            intent.putExtra("phone_no", phone_no);
            activity.startActivity(intent);
        } else {
            // For example, status 500 with message "busy" gives the exception text "500_busy".
            throw new IllegalStateException(status + "_" + message);
        }
        return body;
    }
}
