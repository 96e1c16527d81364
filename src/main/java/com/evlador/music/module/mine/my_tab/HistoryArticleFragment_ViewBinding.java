/*
 * Connects a HistoryArticleFragment's layout to its fields and click handling. The constructor
 * finds the history list, the bottom bar and the select-all text by id. It sends taps on
 * select-all and delete to the fragment's onClick through debouncing listeners. unbind reverses
 * this once: it nulls the fragment's fields and detaches both listeners.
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

public class HistoryArticleFragment_ViewBinding implements Unbinder {
  private HistoryArticleFragment target;

  /**
   * Held only so unbind can remove the delete listener, because the fragment keeps no field for
   * this view.
   */
  private View deleteView;

  private View selectAllView;

  @UiThread
  public HistoryArticleFragment_ViewBinding(final HistoryArticleFragment target, View source) {
    this.target = target;

    View view;
    target.rv_history = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'rv_history'", RecyclerView.class);
    target.ll_mycollection_bottom_dialog = Utils.findRequiredViewAsType(source, R.id.ll_mycollection_bottom_dialog, "field 'll_mycollection_bottom_dialog'", LinearLayout.class);
    // One lookup serves both the select_all field and its click listener, so the same view is
    // cast, stored and wired.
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
    deleteView = view;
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
    HistoryArticleFragment target = this.target;
    // A null target means unbind has already run, so a second call fails at once instead of
    // touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_history = null;
    target.ll_mycollection_bottom_dialog = null;
    target.select_all = null;

    // Listeners are detached from the stored views rather than the fragment fields, which are
    // nulled just above.
    selectAllView.setOnClickListener(null);
    selectAllView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
