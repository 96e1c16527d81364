/*
 * Base fragment that pairs a presenter with its view. Subclasses supply both through factory
 * methods. onCreate builds and attaches them, and onDestroy detaches the view through the
 * presenter before the fragment's own teardown.
 */
package com.garlanix.music.common.mvp;

import android.content.Context;
import android.os.Bundle;

import com.garlanix.music.common.controller.base.ContainerChildFragment;

/** Fragment with a presenter made and attached in onCreate and destroyed with the fragment. */
public abstract class AbsMvpFragment<V extends MvpView, P extends AbsMvpPresenter<V>> extends ContainerChildFragment {
    private P mPresenter;

    protected abstract P onCreatePresenter(Context context);

    protected abstract V onCreateMvpView();

    public P getPresenter() {
        return mPresenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is already attached when onCreate runs, so getContext returns the host's
        // context here.
        mPresenter = onCreatePresenter(getContext());
        mPresenter.attachView(onCreateMvpView());
    }

    @Override
    public void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }
}
