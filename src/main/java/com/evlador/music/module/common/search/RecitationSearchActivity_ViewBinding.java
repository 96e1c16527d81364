/*
 * Binds RecitationSearchActivity's views from the inflated layout in ButterKnife's manner and
 * routes the clear and search/cancel clicks to its onClick. The constructor fills each annotated
 * field through Utils, which fails if a required view is missing or has the wrong type. unbind
 * nulls those fields and detaches both click listeners, and it may run only once.
 */
package com.evlador.music.module.common.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlador.music.R;

public class RecitationSearchActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null means the binding is already released.
     */
    private RecitationSearchActivity target;

    private View viewClearEt;

    private View viewCancel;

    @UiThread
    public RecitationSearchActivity_ViewBinding(final RecitationSearchActivity target, View source) {
        this.target = target;

        View view;
        target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_clear_et, "field 'iv_clear_et' and method 'onClick'");
        target.iv_clear_et = Utils.castView(view, R.id.iv_clear_et, "field 'iv_clear_et'", ImageView.class);
        // Views that carry a click listener are kept here, so unbind can detach the listener after
        // the target's fields are nulled.
        viewClearEt = view;
        // DebouncingOnClickListener drops rapid repeat clicks before forwarding to the activity's
        // onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onClick'");
        target.tv_cancel = Utils.castView(view, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rv_recitation_search = Utils.findRequiredViewAsType(source, R.id.rv_recitation_search, "field 'rv_recitation_search'", RecyclerView.class);
        target.ll_toolbar_search = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_search, "field 'll_toolbar_search'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecitationSearchActivity target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_search = null;
        target.iv_clear_et = null;
        target.tv_cancel = null;
        target.rv_recitation_search = null;
        target.ll_toolbar_search = null;

        viewClearEt.setOnClickListener(null);
        viewClearEt = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;
    }
}
