/*
 * Registers accounts by mobile number with an SMS code or by mail, after requesting the code
 * through GetVerifyCodePresenter's shared request. Both registrations share one path that lifts
 * the request through OperatorCheckResult and hands it to CommonCallbackHelper, whose callback
 * tells the attached RegisterView of start, success or failure.
 */
package com.garlanix.music.inland.account.presenters;

import android.content.Context;

import com.garlanix.music.common.model.DefaultCode;
import com.garlanix.music.common.model.RestfulResult;
import com.garlanix.music.common.mvp.AbsMvpPresenter;
import com.garlanix.music.common.restful.ApiServiceFactory;
import com.garlanix.music.common.restful.OperatorCheckResult;
import com.garlanix.music.common.restful.RxApiService;
import com.garlanix.music.common.utils.Codec;
import com.garlanix.music.inland.account.views.RegisterView;
import com.garlanix.music.provider.CommonCallbackHelper;
import com.garlanix.music.sdk.observer.CommonCallback;

import rx.Observable;

/** Registers accounts; passwords go to the server as their hex MD5, as for logins. */
public class RegisterPresenter extends AbsMvpPresenter<RegisterView> {
    private final RxApiService mApiService;

    public RegisterPresenter(Context context) {
        super(context);
        mApiService = ApiServiceFactory.getInstance(context).getRxApiService();
    }

    public void getVerificationCode(String mobile, int type) {
        // Code results reach the GetVerifyCodeView methods RegisterView inherits, so one view
        // hears both the code request and the registration.
        GetVerifyCodePresenter.requestCode(this, getContext(), mobile, type);
    }

    public void registerByMobile(String mobile, String code, String password) {
        // Only the password is hashed; the mobile number and the SMS code go as typed.
        register(mApiService.registerByMobile(mobile, code, Codec.hexMD5(password)));
    }

    public void registerByEmail(String email, String password) {
        // The mail route takes no code, only the address and the hashed password.
        register(mApiService.registerByEmail(email, Codec.hexMD5(password)));
    }

    /**
     * Both registration kinds answer with the same result type, so one callback serves them both.
     */
    private void register(Observable<RestfulResult<DefaultCode>> request) {
        CommonCallbackHelper.handler(getContext(), request.lift(OperatorCheckResult.<RestfulResult<DefaultCode>>instance()),
                new CommonCallback<RestfulResult<DefaultCode>>() {
                    @Override
                    public void onStart() {
                        // Each callback checks for a view because the screen may have detached
                        // while the request ran.
                        if (getView() != null) {
                            getView().onRegisterStart();
                        }
                    }

                    @Override
                    public void onSuccess(RestfulResult<DefaultCode> result) {
                        if (getView() != null) {
                            getView().onRegisterSuccess();
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMessage) {
                        if (getView() != null) {
                            getView().onRegisterFailed(errorCode, errorMessage);
                        }
                    }
                });
    }
}
