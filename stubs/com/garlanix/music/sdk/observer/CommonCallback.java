// Stand-in for the speaker SDK: its asynchronous result callback; written from this app's calls.
package com.garlanix.music.sdk.observer;

public interface CommonCallback<T> {
    void onStart();

    void onSuccess(T result);

    void onFailed(int errorCode, String errorMessage);
}
