/*
 * Receives responses from the WeChat SDK. An authorization response becomes a WeichatLoginResult
 * that is handed to LoginActivity: code and Success on ERR_OK, Canceled when the user cancels,
 * Failed for any other error code. Message-sending responses are accepted but not acted on.
 */
package com.garlanix.music.wxapi;

import com.garlanix.music.inland.account.LoginActivity;
import com.garlanix.music.inland.model.WeichatLoginResult;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

@SuppressWarnings("deprecation")
public class WXEntryActivity extends WXCallbackActivity implements IWXAPIEventHandler {

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp instanceof SendAuth.Resp) {
            SendAuth.Resp resp = (SendAuth.Resp) baseResp;
            WeichatLoginResult result = new WeichatLoginResult();
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    result.setCode(resp.code);
                    result.setStatus(WeichatLoginResult.Status.Success);
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    result.setStatus(WeichatLoginResult.Status.Canceled);
                    break;
                default:
                    result.setStatus(WeichatLoginResult.Status.Failed);
                    break;
            }
            LoginActivity.launchForWeichatLoginResult(this, result);

        } else if (baseResp instanceof SendMessageToWX.Resp) {
        }
        // Finishes for every response type, including ones that match neither branch.
        finish();
    }

}
