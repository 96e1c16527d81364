package com.evlador.music.module.mine.recharge;

import com.evlador.music.base.SelectionListener;

/**
 * 充值接口规范
 */
public class RechargeContract {
    /**
     * The view also receives SelectionListener callbacks, which RechargeActivity uses for load
     * failures.
     */
    interface RechargeView extends SelectionListener {
        void onBalanceLoaded(String balance);
    }
}
