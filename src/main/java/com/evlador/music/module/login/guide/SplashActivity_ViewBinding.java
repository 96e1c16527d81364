/*
 * Connects three views of the splash layout to the activity's single click handler, and later
 * undoes that link. The constructor looks up each view by id, keeps it in a field, and gives it a
 * debouncing listener that forwards to target.onClick. unbind clears target first, so a second
 * call throws; it then removes each listener and drops each view reference. The constructor must
 * have run before unbind, because unbind uses the view fields without null checks.
 */
package com.evlador.music.module.login.guide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlador.music.R;

public class SplashActivity_ViewBinding implements Unbinder {
    /**
     * A non-null target means the listeners are still attached, and unbind uses it as that flag.
     */
    private SplashActivity target;

    private View viewSplashLogo;
    private View viewSplashAd;
    private View viewSkip;

    @UiThread
    public SplashActivity_ViewBinding(final SplashActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from source; the string only names this
        // binding in that error.
        view = Utils.findRequiredView(source, R.id.iv_splash_logo, "method 'onClick'");
        viewSplashLogo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_splash_ad, "method 'onClick'");
        viewSplashAd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_skip, "method 'onClick'");
        viewSkip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Checking before clearing makes a repeated unbind fail at once instead of touching views
        // that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        viewSplashLogo.setOnClickListener(null);
        viewSplashLogo = null;
        viewSplashAd.setOnClickListener(null);
        viewSplashAd = null;
        viewSkip.setOnClickListener(null);
        viewSkip = null;
    }
}
