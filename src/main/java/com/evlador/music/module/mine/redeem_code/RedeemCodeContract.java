/*
 * Declares the callbacks through which RedeemCodePresenter reports a page of redeemed codes or the
 * outcome of a single redemption, on top of LoadResultListener's load callbacks.
 */
package com.evlador.music.module.mine.redeem_code;

import com.evlador.music.base.LoadResultListener;
import com.evlador.music.model.net.RedeemCodeListBean;

import java.util.List;

public class RedeemCodeContract {
    interface RedeemCodeView extends LoadResultListener {
        void showRedeemCodes(List<RedeemCodeListBean> rccList, boolean more);

        void showResult(boolean success, int code, String msg);
    }
}
