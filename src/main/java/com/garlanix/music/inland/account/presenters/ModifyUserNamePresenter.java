/*
 * Changes the nickname with no MVP view: startModifyName chains the session token into the
 * nickname request, checks the response, runs the work on the io scheduler and calls back on the
 * main thread. On success the returned profile replaces the one LTAccountManager keeps, so later
 * reads show the new name; the caller keeps the returned Subscription to cancel.
 */
package com.garlanix.music.inland.account.presenters;

import android.content.Context;

import com.garlanix.music.common.model.RestfulResult;
import com.garlanix.music.common.model.UserInfo;
import com.garlanix.music.common.response.HameNativeResponse;
import com.garlanix.music.common.restful.ApiServiceFactory;
import com.garlanix.music.common.restful.OperatorCheckResult;
import com.garlanix.music.common.restful.RestfulResultHelper;
import com.garlanix.music.common.restful.RxApiService;
import com.garlanix.music.inland.account.LTAccountManager;
import com.garlanix.music.sdk.observer.CommonCallback;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/** Changes the signed-in user's nickname and keeps the profile the server answers. */
public class ModifyUserNamePresenter {
    private final Context mContext;
    private final LTAccountManager mAccountManager;
    private final RxApiService mApiService;

    public ModifyUserNamePresenter(Context context) {
        // Only the application context is kept, so an activity passed in isn't held; it serves to
        // look up error strings.
        mContext = context.getApplicationContext();
        mAccountManager = LTAccountManager.getManager(context);
        mApiService = ApiServiceFactory.getInstance(context).getRxApiService();
    }

    /** The callback hears on the main thread, with the new name on success. */
    public Subscription startModifyName(String nickname, CommonCallback<String> callback) {
        // The token fetch blocks, which is why the chain subscribes on the io scheduler; onStart
        // runs on the thread that calls subscribe, before any work begins.
        return mAccountManager.getTokenObservable()
                .flatMap(token -> mApiService.modifyNickname(token, nickname))
                .lift(OperatorCheckResult.<HameNativeResponse<UserInfo>>instance())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(callback::onStart)
                .subscribe(response -> {
                    mAccountManager.setUserInfo(response.getData());
                    // The callback gets the nickname as sent, not the name in the returned
                    // profile.
                    callback.onSuccess(nickname);
                }, throwable -> {
                    // Any failure, not being signed in included, becomes a result code and a
                    // message resource, resolved to text here.
                    RestfulResult<?> result = RestfulResultHelper.getErrorResultFromThrowable(throwable);
                    callback.onFailed(result.getResultCodeInt(), mContext.getString(result.getResultMessageRes()));
                });
    }
}
