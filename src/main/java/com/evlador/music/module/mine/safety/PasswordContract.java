/*
 * Declares the results a password or phone-binding screen gets back from its presenter, one
 * callback per finished request.
 */
package com.evlador.music.module.mine.safety;

import com.evlador.music.base.LoadResultListener;

public class PasswordContract {
    interface PasswordView extends LoadResultListener {
        void onCodeReceived(String data);

        void onPhoneChecked(boolean isRegistered);

        void onPasswordSet();

        void onBindSuccess();

        void onUnboundSuccess();
    }
}
