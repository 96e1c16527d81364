package com.evlador.music.module.mine.info;

import com.evlador.music.model.net.UserInfoBean;

public class UserInfoContract {
    /**
     * onUpdateSuccess answers updateUserField, onUserInfoSaved and onSaveFailed answer
     * saveUserInfo, onBabyDeleted answers deleteBaby.
     */
    interface UserInfoView {
        void showUserInfo(UserInfoBean info);

        void onUpdateSuccess();

        void onUserInfoSaved();

        void onSaveFailed();

        void onBabyDeleted();

        void onLoadFailed(boolean refresh);

        void onNoData(int position, boolean isSuccess);
    }
}
