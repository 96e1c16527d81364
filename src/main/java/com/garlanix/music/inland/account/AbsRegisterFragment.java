package com.garlanix.music.inland.account;

import android.support.v4.app.Fragment;

import com.garlanix.music.common.mvp.AbsMvpFragment;
import com.garlanix.music.common.mvp.AbsMvpPresenter;
import com.garlanix.music.common.mvp.MvpView;

/** A step of registering, shown in RegisterActivity. */
public abstract class AbsRegisterFragment<V extends MvpView, P extends AbsMvpPresenter<V>> extends AbsMvpFragment<V, P> {

    /** Switches to registering by mobile number (1) or by mail (2). */
    protected void changRegisterType(int type) {
        ((RegisterActivity) getActivity()).changeRegisterType(type);
    }

    protected void showNextFragment(Fragment fragment) {
        showFragment(fragment);
    }
}
