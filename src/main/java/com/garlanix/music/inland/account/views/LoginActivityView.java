package com.garlanix.music.inland.account.views;

import com.garlanix.music.common.mvp.MvpView;

public interface LoginActivityView extends MvpView {
    void onLoginStart();

    /** message: the server's word on the login, to show. */
    void onLoginSuccess(String message);

    void onLoginFailed(int codeInt, String errorMessage);
}
