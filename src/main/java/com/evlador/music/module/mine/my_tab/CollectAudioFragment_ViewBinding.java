/*
 * Connects a CollectAudioFragment to its layout by storing the history list, the bottom edit bar
 * and the select-all text found by id in the fragment's fields. It routes clicks on select-all and
 * on the delete button to the fragment's onClick through debouncing listeners. unbind clears those
 * fields and listeners, and a second call throws because the fragment reference is already gone.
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

public class CollectAudioFragment_ViewBinding implements Unbinder {
    /**
     * Null only after unbind, which is how a repeated unbind is detected.
     */
    private CollectAudioFragment target;

    /**
     * Kept so unbind can remove the listener set here.
     */
    private View selectAllView;

    /**
     * Needed because the delete button has no field in the fragment and is reachable only through
     * this reference.
     */
    private View deleteButtonView;

    @UiThread
    public CollectAudioFragment_ViewBinding(final CollectAudioFragment target, View source) {
        this.target = target;

        View view;
        target.rv_history = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'rv_history'", RecyclerView.class);
        target.ll_mycollection_bottom_dialog = Utils.findRequiredViewAsType(source, R.id.ll_mycollection_bottom_dialog, "field 'll_mycollection_bottom_dialog'", LinearLayout.class);
        // The message names both the field and the click method, so a missing id reports both
        // uses.
        view = Utils.findRequiredView(source, R.id.select_all, "field 'select_all' and method 'onClick'");
        target.select_all = Utils.castView(view, R.id.select_all, "field 'select_all'", TextView.class);
        selectAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_delete, "method 'onClick'");
        deleteButtonView = view;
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
        CollectAudioFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so a second call stops at the guard above.
        this.target = null;

        target.rv_history = null;
        target.ll_mycollection_bottom_dialog = null;
        target.select_all = null;

        // Removing the listeners frees the anonymous classes that hold the fragment.
        selectAllView.setOnClickListener(null);
        selectAllView = null;
        deleteButtonView.setOnClickListener(null);
        deleteButtonView = null;
    }
}
