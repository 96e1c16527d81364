/*
 * Declares callback interfaces that list and payment screens implement to receive results: like,
 * collect and share outcomes, order details, recharge amounts or failure, payment method lists and
 * the finished share of a release or blessing. The String type arguments let one implementer
 * tell apart which flow produced a result.
 */
package com.evlador.music.module.common;

import com.evlador.music.model.net.OrderDetailBean;
import com.evlador.music.model.net.PaymentsBean;
import com.evlador.music.model.net.RechargeValueBean;

import java.util.List;

public interface ListContract {

    /**
     * Results of a like (good), a collect and a finished share.
     */
    interface ActionView {
        void onGoodChanged(String type, String tag);

        void onCollectChanged(String type, String tag);

        void onShareChanged();
    }

    interface OrderCallback {
        void onOrderCreated(OrderDetailBean bean);
    }

    /**
     * On a failed load, onLoadFailed is called instead of showRechargeValues.
     */
    interface RechargeListener {
        void showRechargeValues( List<RechargeValueBean> rechargeValueArr);

        void onLoadFailed();
    }

    interface OrderDetailListener {
        void onOrderDetailLoaded(OrderDetailBean bean, String type);
    }

    interface PaymentListCallback {
        void onPaymentsLoaded(List<PaymentsBean.ListBean> listBeans, String type);
    }

    interface ReleaseCallback {
        void onShareFinished();
    }
}
