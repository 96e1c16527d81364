/*
 * Connects RecitationCategoryActivity's grid and refresh layout fields to views found by id in the
 * source view, and sets them back to null on unbind.
 */
package com.evlador.music.module.recitation.recitation_category;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.evlador.music.R;
import com.evlador.music.base.BaseToolBarActivity_ViewBinding;

public class RecitationCategoryActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
    private RecitationCategoryActivity target;

    @UiThread
    public RecitationCategoryActivity_ViewBinding(RecitationCategoryActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, so a layout
        // lacking either view fails here.
        target.rvRecitationCategory = Utils.findRequiredViewAsType(source, R.id.rv_recitation_category, "field 'rvRecitationCategory'", RecyclerView.class);
        target.sl_pull = Utils.findRequiredViewAsType(source, R.id.sl_pull, "field 'sl_pull'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        RecitationCategoryActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rvRecitationCategory = null;
        target.sl_pull = null;

        super.unbind();
    }
}
