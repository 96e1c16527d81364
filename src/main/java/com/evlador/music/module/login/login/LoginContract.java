/*
 * Declares the callbacks LoginPresenter uses to hand login results back to the screen, in addition
 * to LoadResultListener's events.
 */
package com.evlador.music.module.login.login;

import com.evlador.music.base.LoadResultListener;
import com.evlador.music.model.net.RegisterBean;

public class LoginContract {

    interface LoginView extends LoadResultListener {

        //登陆成功后的操作
        void onLoginSuccess(RegisterBean registerBean, String type);
        //登陆失败后的操作
        void onLoginFailure(String type);


    }

}
