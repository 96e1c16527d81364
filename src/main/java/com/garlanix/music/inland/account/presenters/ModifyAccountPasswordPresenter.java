/*
 * Changes the signed-in account's password: it takes the session token from LTAccountManager,
 * sends it with old and new passwords hashed, and reports the outcome to the attached view through
 * CommonCallbackHelper. The token comes first in the chain, so the change request goes out only
 * once a token is in hand.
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
import com.garlanix.music.inland.account.LTAccountManager;
import com.garlanix.music.inland.account.views.ModifyAccountPasswordView;
import com.garlanix.music.provider.CommonCallbackHelper;
import com.garlanix.music.sdk.observer.CommonCallback;

/** Changes the signed-in account's password; both passwords go to the server as their hex MD5. */
public class ModifyAccountPasswordPresenter extends AbsMvpPresenter<ModifyAccountPasswordView> {
    private final RxApiService mApiService;

    public ModifyAccountPasswordPresenter(Context context) {
        super(context);
        mApiService = ApiServiceFactory.getInstance(context).getRxApiService();
    }

    public void startModifyPassword(String oldPassword, String newPassword) {
        // getTokenObservable fails when no one is signed in; that failure passes down this same
        // chain and reaches onFailed, as a server error would. The token call blocks while it
        // fetches, so the chain must be subscribed off the main thread.
        CommonCallbackHelper.handler(getContext(), LTAccountManager.getManager(getContext()).getTokenObservable()
                        .flatMap(token -> mApiService.modifyPassword(token, Codec.hexMD5(oldPassword), Codec.hexMD5(newPassword)))
                        .lift(OperatorCheckResult.<RestfulResult<DefaultCode>>instance()),
                new CommonCallback<RestfulResult<DefaultCode>>() {
                    @Override
                    public void onStart() {
                        // Each callback checks for a view because the screen may have gone before
                        // the answer arrives.
                        if (getView() != null) {
                            getView().onModifyAccountPasswordStart();
                        }
                    }

                    @Override
                    public void onSuccess(RestfulResult<DefaultCode> result) {
                        if (getView() != null) {
                            getView().onModifyAccountPasswordSuccess();
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMessage) {
                        if (getView() != null) {
                            getView().onModifyAccountPasswordFailed(errorCode, errorMessage);
                        }
                    }
                });
    }
}
