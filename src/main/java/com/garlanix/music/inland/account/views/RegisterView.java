package com.garlanix.music.inland.account.views;

/** A screen that registers an account, by mobile number (with an SMS code) or by mail. */
public interface RegisterView extends GetVerifyCodeView {
    void onRegisterStart();

    void onRegisterSuccess();

    void onRegisterFailed(int errorCode, String errorMessage);
}
