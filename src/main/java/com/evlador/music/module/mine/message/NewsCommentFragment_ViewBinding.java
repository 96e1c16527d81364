/*
 * Looks up the six views NewsCommentFragment declares with @BindView in its inflated layout and
 * assigns them to its fields, then clears them again on unbind. Butter Knife's
 * findRequiredViewAsType throws when an id is missing or its view has a different type, so the
 * fields are all non-null once construction succeeds. unbind works once: it drops the target
 * reference first, so a second call finds it null and throws.
 */
package com.evlador.music.module.mine.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evlador.music.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class NewsCommentFragment_ViewBinding implements Unbinder {
    private NewsCommentFragment target;

    @UiThread
    public NewsCommentFragment_ViewBinding(NewsCommentFragment target, View source) {
        this.target = target;

        // Each id must exist in the layout with the stated type; the quoted field name only
        // appears in the error message.
        target.rv_history = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'rv_history'", SwipeRecyclerView.class);
        target.sl_pull = Utils.findRequiredViewAsType(source, R.id.sl_pull, "field 'sl_pull'", SwipeRefreshLayout.class);
        target.llLoading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'llLoading'", LinearLayout.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
        target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
        target.llError = Utils.findRequiredViewAsType(source, R.id.ll_error, "field 'llError'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewsCommentFragment target = this.target;
        // A second call fails here because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields keeps the fragment from holding its views after they are destroyed.
        target.rv_history = null;
        target.sl_pull = null;
        target.llLoading = null;
        target.llEmpty = null;
        target.tvError = null;
        target.llError = null;
    }
}
