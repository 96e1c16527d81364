/*
 * Wires the fragment's six view fields to their layout ids when constructed with the inflated
 * root, and clears them again on unbind.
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

public class NewsPrivateFragment_ViewBinding implements Unbinder {
  private NewsPrivateFragment target;

  @UiThread
  public NewsPrivateFragment_ViewBinding(NewsPrivateFragment target, View source) {
    this.target = target;

    // Each lookup requires the view to exist under that id and to have the given type; the quoted
    // field name identifies the field in the failure message.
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
    NewsPrivateFragment target = this.target;
    // unbind works only once, since the target is nulled right after; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_history = null;
    target.sl_pull = null;
    target.llLoading = null;
    target.llEmpty = null;
    target.tvError = null;
    target.llError = null;
  }
}
