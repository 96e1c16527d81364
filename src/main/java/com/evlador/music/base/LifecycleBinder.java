/*
 * Holds a target, either an activity or a fragment, and observes its host activity's lifecycle so
 * both references are dropped on ON_DESTROY. A fragment not yet attached, or any other type, gets
 * no observer and keeps a null lifecycle, so its target is never cleared automatically.
 */
package com.evlador.music.base;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * 事件绑定管理器；绑定后会随着生命周期的销毁而自动销毁
 */
public abstract class LifecycleBinder<T> {

    T target;
    Lifecycle lifecycle;

    protected LifecycleBinder(T target) {
        this.target = target;
        FragmentActivity activity;

        if (this.target instanceof FragmentActivity) {
            activity = (FragmentActivity) this.target;
        } else if (this.target instanceof Fragment) {
            activity = ((Fragment) target).getActivity();
        } else {
            activity = null;
        }

        if (activity != null) {
            lifecycle = activity.getLifecycle();

            lifecycle.addObserver(new GenericLifecycleObserver() {
                @Override
                public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        onDestroyed();
                    }
                }
            });
        }
    }

    private void onDestroyed() {
        this.target = null;
        this.lifecycle = null;
    }
}
