/*
 * Connects SmokeDustbinActivity to its layout: the two list fields are looked up in source, and
 * toolbar_right gets a listener that forwards to the activity's onClick. unbind reverses each of
 * these steps.
 */
package com.evlador.music.module.music.player;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlador.music.R;
import com.evlador.music.base.BaseToolBarActivity_ViewBinding;

public class SmokeDustbinActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
    private SmokeDustbinActivity target;

    private View toolbarRightView;

    @UiThread
    public SmokeDustbinActivity_ViewBinding(final SmokeDustbinActivity target, View source) {
        super(target, source);
        this.target = target;

        View view;
        target.sl_pull = Utils.findRequiredViewAsType(source, R.id.sl_pull, "field 'sl_pull'", SwipeRefreshLayout.class);
        target.rv_dustbin = Utils.findRequiredViewAsType(source, R.id.rv_dustbin, "field 'rv_dustbin'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.toolbar_right, "method 'onClick'");
        toolbarRightView = view;
        // ButterKnife's DebouncingOnClickListener drops a click that arrives right after another,
        // so a double tap does not call onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        SmokeDustbinActivity target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sl_pull = null;
        target.rv_dustbin = null;

        // Removing the listener drops the view's reference to the activity through target.
        toolbarRightView.setOnClickListener(null);
        toolbarRightView = null;

        super.unbind();
    }
}
