/*
 * Starts WeChat and Alipay payments. payAlipay runs the blocking payV2 call on a new thread and
 * posts the result map as message 1 to the static handler. The handler parses the result; on
 * status 9000 it reads both trade numbers, reports them through OrderApi and runs the shared
 * post-payment UI step. Other statuses only show a toast. payWeChat builds a PayReq from
 * server-supplied PayBean fields and sends it, then shows a toast based on whether WeChat is
 * installed and on its supported API level.
 */
package com.evlador.music.utils.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.hjq.toast.ToastUtils;
import com.evlador.music.app.App;
import com.evlador.music.model.net.PayBean;
import com.evlador.music.module.common.CommonUiHelper;
import com.evlador.music.module.common.OrderApi;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

public class PayUtils {
    private static Activity activity;

    /**
     * A Handler built without a Looper binds to the looper of the thread that initializes
     * PayUtils, and handleMessage runs there.
     */
    @SuppressLint("HandlerLeak")
    private static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // msg.obj is the map from payV2; PayResult exposes its status and result
                    // entries.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // The result string is parsed before the status is checked, so parsing happens
                    // whatever the outcome.
                    JSONObject resultObj = JSON.parseObject(resultInfo);//转换成json对象

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.show("支付成功");

                        // 处理支付结果
                        PayResponse payResponse = resultObj.getObject("alipay_trade_app_pay_response", PayResponse.class);

                        // The current top activity serves as context, with the client order
                        // number, the Alipay trade number and the raw status.
                        OrderApi.reportAlipayStatus(App.getTopActivity(), payResponse.getOutTradeNo(),
                                payResponse.getTradeNo(), resultStatus);

                        // 支付成功以后的操作
                        CommonUiHelper.handleOrderPayResult();

                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // “8000”代表支付结果确认中
                        ToastUtils.show("支付结果确认中");
                    } else {
                        // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                        ToastUtils.show("支付失败");
                    }
                    break;
                }


                default:
                    break;
            }
        }
    };

    public static void payWeChat(Context context, PayBean payBean) {
        // The same app id is used to create the API object, register it and fill the request.
        IWXAPI mWXApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");

        mWXApi.registerApp("YOUR_WECHAT_APP_ID");
        PayReq payReq = new PayReq();
        payReq.appId = "YOUR_WECHAT_APP_ID";//appID
        payReq.partnerId = payBean.getPartnerid();//商户号；
        payReq.prepayId = payBean.getPrepayid();//预支付交易会话ID
        payReq.packageValue = "Sign=WXPay";//扩展字段；"Sign=WXPay"
        payReq.nonceStr = payBean.getNoncestr();//随机字符串
        payReq.timeStamp = payBean.getTimestamp();//时间戳
        payReq.sign = payBean.getSign();//签名
        // The checks below run after sendReq and only choose which toast to show; they do not gate
        // the request.
        mWXApi.sendReq(payReq);

        if (mWXApi.isWXAppInstalled()) {//判断微信是否安装 true 已安装
            int supportApi = mWXApi.getWXAppSupportAPI();//判断微信是否支持支付 570425345 支持
            // The reported support level is compared against this fixed threshold.
            if (supportApi >= 570425345) {
                ToastUtils.show("跳转到微信支付...");
            } else {
                ToastUtils.show("抱歉，你的手机不支持微信支付！");
            }
        } else {
            ToastUtils.show("抱歉，你的手机未安装微信");
        }
    }

    // 支付宝支付
    public static void payAlipay(Activity currentActivity, final String orderInfo) {
        // The activity is also captured by the Runnable below, which passes it to PayTask.
        activity = currentActivity;
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(currentActivity);
                // payV2 blocks until the payment flow returns, which is why it runs on a separate
                // thread.
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                // The what value 1 matches the only case the handler processes.
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
