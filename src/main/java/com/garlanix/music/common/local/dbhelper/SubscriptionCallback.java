package com.garlanix.music.common.local.dbhelper;

/** Result of an asynchronous local lookup, delivered on the main thread. */
public interface SubscriptionCallback<T> {
    void onSuccess(T result);

    void onFailed(Throwable e);
}
