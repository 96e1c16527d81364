/*
 * Declares the callbacks a blessing screen gets from the presenter: a page of blessings, one
 * blessing's details, whether sending a blessing worked, and the wall's blessings, on top of the
 * shared load-result callbacks.
 */
package com.evlador.music.module.home.recommend.blessing;

import com.evlador.music.base.LoadResultListener;
import com.evlador.music.model.net.BlessingDetailsBean;
import com.evlador.music.model.net.BlessingListBean;
import com.evlador.music.model.net.BlessingWallBean;

import java.util.List;

/**
 * @Description: 祝福接口类
 */
public class BlessingContract {
    interface BlessingView extends LoadResultListener {
        void showList(List<BlessingListBean> blessingList, boolean isRefresh);
        void showDetails(BlessingDetailsBean blessingDetails);
        void onBlessingSent(int blessingId);
        void onSendFailed();
        void showBlessings(List<BlessingWallBean> blessings);
    }
}
