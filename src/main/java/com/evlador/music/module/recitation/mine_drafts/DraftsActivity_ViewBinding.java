/*
 * Connects DraftsActivity's three @BindView fields to views found by id in the given source view,
 * and sets them back to null on unbind.
 */
package com.evlador.music.module.recitation.mine_drafts;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evlador.music.R;
import com.evlador.music.base.BaseToolBarActivity_ViewBinding;

public class DraftsActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
    private DraftsActivity target;

    @UiThread
    public DraftsActivity_ViewBinding(DraftsActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws if the id is absent or the view has another type, so a layout missing
        // one of these views fails right here.
        target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
        target.rv_works = Utils.findRequiredViewAsType(source, R.id.rv_works, "field 'rv_works'", RecyclerView.class);
        target.sl_pull = Utils.findRequiredViewAsType(source, R.id.sl_pull, "field 'sl_pull'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        DraftsActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tv_tip = null;
        target.rv_works = null;
        target.sl_pull = null;

        super.unbind();
    }
}
