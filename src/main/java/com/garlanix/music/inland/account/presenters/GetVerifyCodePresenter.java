/*
 * Requests an SMS verification code and reports its start, success and failure to a
 * GetVerifyCodeView. The work lives in the static requestCode so that presenters whose views
 * extend GetVerifyCodeView, as the register and find-password presenters do, send the same request
 * and have their own views told; getVerificationCode just passes this presenter in.
 */
package com.garlanix.music.inland.account.presenters;

import android.content.Context;

import com.garlanix.music.common.model.DefaultCode;
import com.garlanix.music.common.model.RestfulResult;
import com.garlanix.music.common.mvp.AbsMvpPresenter;
import com.garlanix.music.common.restful.ApiServiceFactory;
import com.garlanix.music.common.restful.OperatorCheckResult;
import com.garlanix.music.inland.account.views.GetVerifyCodeView;
import com.garlanix.music.provider.CommonCallbackHelper;
import com.garlanix.music.sdk.observer.CommonCallback;

public class GetVerifyCodePresenter extends AbsMvpPresenter<GetVerifyCodeView> {

    public GetVerifyCodePresenter(Context context) {
        super(context);
    }

    /** type 1 for registering, 0 for finding a password. */
    public void getVerificationCode(String mobile, int type) {
        requestCode(this, getContext(), mobile, type);
    }

    /** Has the server send the code and tells the view the presenter holds at each step. */
    static void requestCode(AbsMvpPresenter<? extends GetVerifyCodeView> presenter, Context context, String mobile, int type) {
        // Being static, the method looks up the API service from the context on each call instead
        // of keeping it in a field.
        CommonCallbackHelper.handler(context, ApiServiceFactory.getInstance(context).getRxApiService()
                        .sendVerifyCode(mobile, type).lift(OperatorCheckResult.<RestfulResult<DefaultCode>>instance()),
                new CommonCallback<RestfulResult<DefaultCode>>() {
                    @Override
                    public void onStart() {
                        // The presenter's view is read again in each callback, since it may have
                        // detached or changed by the time the server answers; the wildcard bound
                        // still lets these GetVerifyCodeView methods be called on it.
                        if (presenter.getView() != null) {
                            presenter.getView().onGetVerifyCodeStart();
                        }
                    }

                    @Override
                    public void onSuccess(RestfulResult<DefaultCode> result) {
                        if (presenter.getView() != null) {
                            presenter.getView().onGetVerifyCodeSuccess();
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMessage) {
                        if (presenter.getView() != null) {
                            presenter.getView().onGetVerifyCodeFailed(errorCode, errorMessage);
                        }
                    }
                });
    }
}
