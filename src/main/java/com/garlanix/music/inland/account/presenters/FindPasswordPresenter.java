/*
 * Drives the forgotten-password screen: it requests an SMS code through GetVerifyCodePresenter's
 * shared request, then sends either mobile, code and new password, or just a mail address. Both
 * resets share one path that lifts the request through OperatorCheckResult and hands it to
 * CommonCallbackHelper, whose callback tells the attached view of start, success or failure.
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
import com.garlanix.music.inland.account.views.FindPasswordView;
import com.garlanix.music.provider.CommonCallbackHelper;
import com.garlanix.music.sdk.observer.CommonCallback;

import rx.Observable;

/** Resets a forgotten password: a new one with an SMS code (sent as its hex MD5), or a mailed link. */
public class FindPasswordPresenter extends AbsMvpPresenter<FindPasswordView> {
    private final RxApiService mApiService;

    public FindPasswordPresenter(Context context) {
        super(context);
        mApiService = ApiServiceFactory.getInstance(context).getRxApiService();
    }

    public void getVerificationCode(String mobile, int type) {
        // The answer comes back through the GetVerifyCodeView methods FindPasswordView inherits,
        // so one view hears both the code request and the reset.
        GetVerifyCodePresenter.requestCode(this, getContext(), mobile, type);
    }

    public void findPasswordByMobile(String mobile, String code, String password) {
        // Only the password is hashed; mobile number and code are sent as given.
        findPassword(mApiService.findPasswordByMobile(mobile, code, Codec.hexMD5(password)));
    }

    public void findPasswordByEmail(String email) {
        findPassword(mApiService.findPasswordByEmail(email));
    }

    /**
     * Both reset kinds answer with the same result type, so a single callback serves them and the
     * view can't tell which request it came from.
     */
    private void findPassword(Observable<RestfulResult<DefaultCode>> request) {
        CommonCallbackHelper.handler(getContext(), request.lift(OperatorCheckResult.<RestfulResult<DefaultCode>>instance()),
                new CommonCallback<RestfulResult<DefaultCode>>() {
                    @Override
                    public void onStart() {
                        // Each callback checks for a view because the screen may have detached
                        // while the request ran; calling into a null view would throw.
                        if (getView() != null) {
                            getView().onFindPasswordStart();
                        }
                    }

                    @Override
                    public void onSuccess(RestfulResult<DefaultCode> result) {
                        if (getView() != null) {
                            getView().onFindPasswordSuccess();
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMessage) {
                        if (getView() != null) {
                            getView().onFindPasswordFailed(errorCode, errorMessage);
                        }
                    }
                });
    }
}
