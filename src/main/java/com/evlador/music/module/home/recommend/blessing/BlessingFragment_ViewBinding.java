/*
 * Finds BlessingFragment's RecyclerView and SwipeRefreshLayout in the fragment's view and stores
 * them in its fields; there are no click bindings. unbind sets both fields to null and throws if
 * the binding was already cleared, so it runs only once per binding.
 */
package com.evlador.music.module.home.recommend.blessing;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evlador.music.R;

public class BlessingFragment_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind to mark this binding as cleared.
     */
    private BlessingFragment target;

    @UiThread
    public BlessingFragment_ViewBinding(BlessingFragment target, View source) {
        this.target = target;

        target.rv_blessing = Utils.findRequiredViewAsType(source, R.id.rv_blessing, "field 'rv_blessing'", RecyclerView.class);
        target.sl_pull = Utils.findRequiredViewAsType(source, R.id.sl_pull, "field 'sl_pull'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BlessingFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rv_blessing = null;
        target.sl_pull = null;
    }
}
