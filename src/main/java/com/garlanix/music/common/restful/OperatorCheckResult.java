/*
 * An RxJava operator, applied with lift, that forwards answers whose code is success and ends the
 * stream with ResultException at the first refused one. Callers can get the refused answer back
 * through RestfulResultHelper.getErrorResultFromThrowable.
 */
package com.garlanix.music.common.restful;

import com.garlanix.music.common.model.RestfulResult;

import rx.Observable;
import rx.Subscriber;

/** Passes successful answers on and turns a refused one into an error (RestfulResultHelper.ResultException). */
public final class OperatorCheckResult<T extends RestfulResult<?>> implements Observable.Operator<T, T> {
    private OperatorCheckResult() {
    }

    public static <T extends RestfulResult<?>> OperatorCheckResult<T> instance() {
        return new OperatorCheckResult<>();
    }

    @Override
    public Subscriber<? super T> call(Subscriber<? super T> child) {
        // Passing child shares its subscription, so unsubscribing downstream also unsubscribes
        // this subscriber.
        return new Subscriber<T>(child) {
            // Set by the first terminal event, after which later items and terminals are dropped.
            // For example, a refused answer followed by the upstream's completion reaches the
            // child as onError only.
            private boolean mDone;

            @Override
            public void onNext(T result) {
                if (mDone) {
                    return;
                }
                if (result.isSuccess()) {
                    child.onNext(result);
                } else {
                    onError(new RestfulResultHelper.ResultException(result));
                }
            }

            @Override
            public void onError(Throwable e) {
                if (!mDone) {
                    mDone = true;
                    child.onError(e);
                }
            }

            @Override
            public void onCompleted() {
                if (!mDone) {
                    mDone = true;
                    child.onCompleted();
                }
            }
        };
    }
}
