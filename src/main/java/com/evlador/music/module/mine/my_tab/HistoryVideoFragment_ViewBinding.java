/*
 * Binds the history fragment's fields to its layout and routes clicks to it, as ButterKnife does.
 * The constructor looks up the list, the bottom bar and the select-all label (failing if any is
 * missing), and sends clicks on select_all and btn_delete to the fragment's onClick through
 * debouncing listeners. unbind clears those fields and listeners, and it may run only once.
 */
package com.evlador.music.module.mine.my_tab;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlador.music.R;

public class HistoryVideoFragment_ViewBinding implements Unbinder {
    private HistoryVideoFragment target;

    private View viewDelete;
    private View viewSelectAll;

    @UiThread
    public HistoryVideoFragment_ViewBinding(final HistoryVideoFragment target, View source) {
        this.target = target;

        View view;
        target.rv_history = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'rv_history'", RecyclerView.class);
        target.ll_mycollection_bottom_dialog = Utils.findRequiredViewAsType(source, R.id.ll_mycollection_bottom_dialog, "field 'll_mycollection_bottom_dialog'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.select_all, "field 'select_all' and method 'onClick'");
        target.select_all = Utils.castView(view, R.id.select_all, "field 'select_all'", TextView.class);
        viewSelectAll = view;
        // DebouncingOnClickListener drops a click that comes right after another, so a double tap
        // calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_delete, "method 'onClick'");
        viewDelete = view;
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
        HistoryVideoFragment target = this.target;
        // target is set to null after the first unbind, so a second call throws instead of
        // clearing views twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_history = null;
        target.ll_mycollection_bottom_dialog = null;
        target.select_all = null;

        viewSelectAll.setOnClickListener(null);
        viewSelectAll = null;
        viewDelete.setOnClickListener(null);
        viewDelete = null;
    }
}
