package com.garlanix.music.common.mvp;

import android.content.Context;

/** Presenter base: holds the context it was made with and the view while one is attached. */
public class AbsMvpPresenter<V extends MvpView> {
    private final Context mContext;
    private V mView;

    public AbsMvpPresenter(Context context) {
        mContext = context;
    }

    protected Context getContext() {
        return mContext;
    }

    /** The attached view, or null once the screen has gone. */
    public V getView() {
        return mView;
    }

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
    }

    public void onDestroy() {
        detachView();
    }
}
