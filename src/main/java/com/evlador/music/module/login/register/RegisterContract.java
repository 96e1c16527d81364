/*
 * Declares the callbacks that RegisterPresenter uses to report network results, which
 * RegisterActivity implements.
 */
package com.evlador.music.module.login.register;

import com.evlador.music.base.LoadResultListener;
import com.evlador.music.model.net.RegisterBean;

public class RegisterContract {
    interface RegisterView extends LoadResultListener {

        void onRegisterSuccess(RegisterBean responce);

        void onError(String msg, String type);

        void onMessage(String message);

        void showPhoneStatus(boolean registered);

        void onPasswordReset();
    }

}
