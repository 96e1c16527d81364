package com.garlanix.music.inland.account.views;

import com.garlanix.music.common.mvp.MvpView;

/** A screen that asks for an SMS verification code. */
public interface GetVerifyCodeView extends MvpView {
    void onGetVerifyCodeStart();

    void onGetVerifyCodeSuccess();

    void onGetVerifyCodeFailed(int errorCode, String errorMessage);
}
