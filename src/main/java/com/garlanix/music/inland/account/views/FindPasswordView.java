package com.garlanix.music.inland.account.views;

/** A screen that resets a forgotten password, by SMS code or by mail. */
public interface FindPasswordView extends GetVerifyCodeView {
    void onFindPasswordStart();

    void onFindPasswordSuccess();

    void onFindPasswordFailed(int errorCode, String errorMessage);
}
