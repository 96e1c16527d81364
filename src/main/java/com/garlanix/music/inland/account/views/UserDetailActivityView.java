package com.garlanix.music.inland.account.views;

import android.net.Uri;

import com.garlanix.music.common.model.LoginType;
import com.garlanix.music.common.model.UserInfo;
import com.garlanix.music.common.mvp.MvpView;

/** The profile screen: shows the signed-in user and the outcome of changing pictures or signing out. */
public interface UserDetailActivityView extends MvpView {
    void onUserInfoDisplay(UserInfo userInfo, String accountName, LoginType loginType);

    void onLogoutStart();

    void onLogoutFinished();

    void onModifyHeaderImageStart();

    void onModifyHeaderImageSuccess();

    void onModifyHeaderImageFailed(Uri fileUri, int errorCode, String errorMessage);

    void onModifyBackgroundImageStart();

    void onModifyBackgroundImageSuccess();

    void onModifyBackgroundImageFailed(Uri fileUri, int errorCode, String errorMessage);
}
