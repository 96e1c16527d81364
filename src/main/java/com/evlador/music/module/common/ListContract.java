/*
 * Declares callback interfaces that list and payment screens implement to receive results: payment
 * outcome and cancel, order details, recharge amounts or failure, payment method lists and
 * playback receiver registration. The String type arguments let one implementer tell apart which
 * flow produced a result.
 */
package com.evlador.music.module.common;

import com.evlador.music.model.net.OrderDetailBean;
import com.evlador.music.model.net.PaymentsBean;
import com.evlador.music.model.net.RechargeValueBean;

import java.util.List;

public interface ListContract {

    /**
     * A payment attempt ends in exactly one of three calls: success, failure or cancel.
     */
    interface ActionView {
        void onPaySuccess(String url, String payType);

        void onPayFailure(String url, String payType);

        void onCancel();
    }

    interface OrderCallback {
        void onOrder(OrderDetailBean bean);
    }

    /**
     * On a failed load, onRechargeFailed is called instead of onRechargeValues.
     */
    interface RechargeListener {
        void onRechargeValues( List<RechargeValueBean> rechargeValueArr);

        void onRechargeFailed();
    }

    interface OrderResultCallback {
        void onOrderResult(OrderDetailBean bean, String type);
    }

    interface PaymentListCallback {
        void onPaymentsLoaded(List<PaymentsBean.ListBean> listBeans, String type);
    }

    interface ReleaseCallback {
        void registerPlaybackReceiver();
    }
}
