/*
 * Base activity that wires a presenter to its view. Subclasses supply both through the two factory
 * methods. onCreate builds the presenter and attaches the view right after the superclass call,
 * and onDestroy has the presenter detach the view before the activity's own teardown.
 */
package com.garlanix.music.common.mvp;

import android.content.Context;
import android.os.Bundle;

import com.garlanix.music.common.controller.base.AbsActivity;

/** Activity with a presenter made and attached in onCreate and destroyed with the activity. */
public abstract class AbsMvpActivity<V extends MvpView, P extends AbsMvpPresenter<V>> extends AbsActivity {
    private P mPresenter;

    protected abstract P onCreatePresenter(Context context);

    protected abstract V onCreateMvpView();

    public P getPresenter() {
        return mPresenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = onCreatePresenter(this);
        mPresenter.attachView(onCreateMvpView());
    }

    @Override
    protected void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }
}
