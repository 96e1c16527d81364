/*
 * Fills ChildFragment's five view fields from its layout and clears them again later. The
 * constructor throws if any id is missing or its view has another type. No listeners are attached,
 * so unbind only nulls the fields and marks the binding cleared.
 */
package com.evlador.music.module.home.child;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evlador.music.R;
import com.youth.banner.Banner;

public class ChildFragment_ViewBinding implements Unbinder {

    private ChildFragment target;

    @UiThread
    public ChildFragment_ViewBinding(ChildFragment target, View source) {
        this.target = target;


        target.rv_teaching_child = Utils.findRequiredViewAsType(source, R.id.rv_teaching_child, "field 'rv_teaching_child'", RecyclerView.class);
        target.sl_pull = Utils.findRequiredViewAsType(source, R.id.sl_pull, "field 'sl_pull'", SwipeRefreshLayout.class);
        target.app_bar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'app_bar'", AppBarLayout.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.tl_heard_class = Utils.findRequiredViewAsType(source, R.id.tl_heard_class, "field 'tl_heard_class'", TabLayout.class);
    }

    /**
     * Runs at most once, since a second call sees target null and throws; afterwards the
     * fragment's view fields are null, which its sl_pull checks guard against.
     */
    @Override
    @CallSuper
    public void unbind() {
        ChildFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rv_teaching_child = null;
        target.sl_pull = null;
        target.app_bar = null;
        target.banner = null;
        target.tl_heard_class = null;


    }
}
