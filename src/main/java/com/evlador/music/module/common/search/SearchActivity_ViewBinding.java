/*
 * Binds SearchActivity's views from the inflated layout in ButterKnife's manner and routes three
 * clicks, on tv_cancel, iv_clear_et and iv_delete_his, to its single onClick, which tells them
 * apart by view id. Each required view is looked up and type-checked through Utils, which fails if
 * the layout lacks it. unbind undoes all of this and can run only once.
 */
package com.evlador.music.module.common.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.evlador.music.R;

public class SearchActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind.
     */
    private SearchActivity target;

    private View viewClearEt;

    /**
     * iv_delete_his has no field in the activity; this reference exists only so unbind can remove
     * its listener.
     */
    private View viewDeleteHis;

    private View viewCancel;

    @UiThread
    public SearchActivity_ViewBinding(final SearchActivity target, View source) {
        this.target = target;

        View view;
        target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
        target.fl_hot_search = Utils.findRequiredViewAsType(source, R.id.fl_hot_search, "field 'fl_hot_search'", FlexboxLayout.class);
        target.fl_history_search = Utils.findRequiredViewAsType(source, R.id.fl_history_search, "field 'fl_history_search'", FlexboxLayout.class);
        target.tv_error = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tv_error'", TextView.class);
        target.ll_error = Utils.findRequiredViewAsType(source, R.id.ll_error, "field 'll_error'", LinearLayout.class);
        target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onClick'");
        target.tv_cancel = Utils.castView(view, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
        viewCancel = view;
        // Each listener forwards to target.onClick, and DebouncingOnClickListener filters out
        // rapid repeat taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_clear_et, "field 'iv_clear_et' and method 'onClick'");
        target.iv_clear_et = Utils.castView(view, R.id.iv_clear_et, "field 'iv_clear_et'", ImageView.class);
        viewClearEt = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ll_toolbar_search = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_search, "field 'll_toolbar_search'", LinearLayout.class);
        // Looked up only for its click, so the view is neither cast nor assigned to the target.
        view = Utils.findRequiredView(source, R.id.iv_delete_his, "method 'onClick'");
        viewDeleteHis = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchActivity target = this.target;
        // The null check turns a second unbind into an IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are nulled so the activity no longer holds the views after unbinding; then
        // the three click listeners are detached and their references dropped.
        target.et_search = null;
        target.fl_hot_search = null;
        target.fl_history_search = null;
        target.tv_error = null;
        target.ll_error = null;
        target.ll_content = null;
        target.tv_cancel = null;
        target.iv_clear_et = null;
        target.ll_toolbar_search = null;

        viewCancel.setOnClickListener(null);
        viewCancel = null;
        viewClearEt.setOnClickListener(null);
        viewClearEt = null;
        viewDeleteHis.setOnClickListener(null);
        viewDeleteHis = null;
    }
}
