package com.garlanix.music.provider;

import android.content.Context;

import com.garlanix.music.common.model.RestfulResult;
import com.garlanix.music.common.restful.RestfulResultHelper;
import com.garlanix.music.sdk.observer.CommonCallback;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class CommonCallbackHelper {
    private CommonCallbackHelper() {
    }

    /**
     * Runs the call off the main thread and reports to the callback (which may be null) on it: onStart
     * when subscribed, then the answer, or the failure's code and text.
     */
    public static <T> void handler(Context context, Observable<T> observable, CommonCallback<T> callback) {
        Context app = context.getApplicationContext();
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> {
                    if (callback != null) {
                        callback.onStart();
                    }
                })
                .subscribe(result -> {
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                }, throwable -> {
                    if (callback != null) {
                        RestfulResult<?> result = RestfulResultHelper.getErrorResultFromThrowable(throwable);
                        callback.onFailed(result.getResultCodeInt(), app.getString(result.getResultMessageRes()));
                    }
                });
    }
}
