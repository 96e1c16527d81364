/*
 * Binds WorksActivity's list and pull-to-refresh views by id after the base toolbar bindings, and
 * clears them again on unbind.
 */
package com.evlador.music.module.common.works;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.evlador.music.R;
import com.evlador.music.base.BaseToolBarActivity_ViewBinding;

public class WorksActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
    private WorksActivity target;

    @UiThread
    public WorksActivity_ViewBinding(WorksActivity target, View source) {
        super(target, source);
        this.target = target;
        // The lookup fails if the layout lacks the id or the view has another type, and the quoted
        // field name goes into that error.
        target.rv_works = Utils.findRequiredViewAsType(source, R.id.rv_works, "field 'rv_works'", RecyclerView.class);
        target.sl_pull = Utils.findRequiredViewAsType(source, R.id.sl_pull, "field 'sl_pull'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        WorksActivity target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.rv_works = null;
        target.sl_pull = null;
        super.unbind();
    }
}
