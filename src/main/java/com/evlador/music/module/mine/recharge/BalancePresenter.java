/*
 * Requests the account balance with a GET to ApiUrls.balanceUrl and reports back to a
 * RechargeView. It passes the balance string on a successful reply, or calls onLoadFailed(true)
 * when the request fails.
 */
package com.evlador.music.module.mine.recharge;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evlador.music.app.ApiUrls;
import com.evlador.music.net.HttpUtils;
import com.evlador.music.net.callback.ActivityCallback;
import com.lzy.okgo.model.Response;

/**
 * 余额查询
 */

public class BalancePresenter {
    private RechargeContract.RechargeView view;
    private Activity hostActivity;

    public BalancePresenter(RechargeContract.RechargeView view,
                            Activity activity){
        this.view = view;
        this.hostActivity = activity;
    }

    public void loadBalance() {
        HttpUtils.get(this, ApiUrls.balanceUrl, true, null, new ActivityCallback(hostActivity, true, true) {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject json = JSON.parseObject(response.body());
                // Only status 200 with an object under "data" reaches the view. Any other parsed
                // reply is ignored, so the view keeps whatever it showed before.
                if (json.getInteger("status") == 200 && (json.get("data") instanceof JSONObject)) {
                    JSONObject data = json.getJSONObject("data");
                    view.onBalanceLoaded(data.getString("balance"));
                }
            }

            @Override
            public void onError(Response<String> response) {
                // The parent callback's own error handling runs before the view is told.
                super.onError(response);
                // Signals the failure through onLoadFailed. The argument is not used by
                // RechargeActivity.
                view.onLoadFailed(true);
            }
        });
    }
}
