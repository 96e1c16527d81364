package com.evlador.music.module.mine.recharge;

import com.evlador.music.base.LoadResultListener;

/**
 * 充值接口规范
 */
public class RechargeContract {
    /**
     * The view also receives LoadResultListener callbacks, which RechargeActivity uses for load
     * failures.
     */
    interface RechargeView extends LoadResultListener {
        void onBalanceLoaded(String balance);
    }
}
