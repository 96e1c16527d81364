package com.evlador.music.module.mine;

import com.evlador.music.base.LoadResultListener;
import com.evlador.music.model.net.UnReadMessageBean;

public class MineContract {
    /**
     * The profile header is read back from SPUtils, so onUserInfoLoaded carries no data.
     */
    interface MineView extends LoadResultListener {
        void onUserInfoLoaded();

        void onSignInSuccess();

        void showErrorMessage(String msg);

        void showUnReadMessage(UnReadMessageBean bean);
    }
}
