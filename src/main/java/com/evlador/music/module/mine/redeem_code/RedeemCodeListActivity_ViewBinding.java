/*
 * Binds the RecyclerView and SwipeRefreshLayout fields of RedeemCodeListActivity from its layout
 * after the base binding has run, with no click listeners. unbind clears both fields and then
 * calls the base unbind. A second unbind throws IllegalStateException because target is already
 * null.
 */
package com.evlador.music.module.mine.redeem_code;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.evlador.music.R;
import com.evlador.music.base.BaseToolBarActivity_ViewBinding;

public class RedeemCodeListActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
    private RedeemCodeListActivity target;

    @UiThread
    public RedeemCodeListActivity_ViewBinding(RedeemCodeListActivity target, View source) {
        super(target, source);
        this.target = target;

        // Both views are required, so a layout without either id fails here rather than in later
        // code of the activity.
        target.rv_redeem_code_list = Utils.findRequiredViewAsType(source, R.id.rv_redeem_code_list, "field 'rv_redeem_code_list'", RecyclerView.class);
        target.sl_pull = Utils.findRequiredViewAsType(source, R.id.sl_pull, "field 'sl_pull'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        RedeemCodeListActivity target = this.target;
        // The first unbind sets target to null, so any later call stops here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_redeem_code_list = null;
        target.sl_pull = null;

        super.unbind();
    }
}
