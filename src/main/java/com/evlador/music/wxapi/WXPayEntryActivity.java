package com.evlador.music.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evlador.music.app.App;
import com.evlador.music.module.common.CommonUiHelper;
import com.hjq.toast.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat opens this screen with the result of a payment started by PayUtils.payWeChat. A paid
 * order goes through the same handling as an Alipay one (CommonUiHelper.handleOrderPayResult),
 * which closes this screen once the order's result page opens; otherwise it closes at once.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.pushActivity(this);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() != ConstantsAPI.COMMAND_PAY_BY_WX) {
            App.finishActivity(this);
        } else if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            ToastUtils.show("支付成功");
            CommonUiHelper.handleOrderPayResult();
        } else {
            ToastUtils.show(resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "支付已取消" : "支付失败");
            App.finishActivity(this);
        }
    }
}
