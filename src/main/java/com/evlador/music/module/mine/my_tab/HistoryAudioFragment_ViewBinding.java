/*
 * Connects a HistoryAudioFragment's layout to its fields and click handling. The constructor finds
 * the history list, the bottom bar and the select-all text. It routes taps on select-all and
 * delete to the fragment's onClick through debouncing listeners. unbind may run once: it nulls
 * those fields and detaches both listeners.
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

public class HistoryAudioFragment_ViewBinding implements Unbinder {
  private HistoryAudioFragment target;

  /**
   * Stored so unbind can detach the select-all listener after the fragment's field is nulled.
   */
  private View selectAllView;

  /**
   * The fragment has no field for the delete button, so this reference is the only handle unbind
   * has on it.
   */
  private View deleteView;

  @UiThread
  public HistoryAudioFragment_ViewBinding(final HistoryAudioFragment target, View source) {
    this.target = target;

    View view;
    target.rv_history = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'rv_history'", RecyclerView.class);
    target.ll_mycollection_bottom_dialog = Utils.findRequiredViewAsType(source, R.id.ll_mycollection_bottom_dialog, "field 'll_mycollection_bottom_dialog'", LinearLayout.class);
    // A single lookup provides both the select_all field and the view that gets the click
    // listener.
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
    HistoryAudioFragment target = this.target;
    // A cleared target means the bindings were already released, so repeating unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_history = null;
    target.ll_mycollection_bottom_dialog = null;
    target.select_all = null;

    selectAllView.setOnClickListener(null);
    selectAllView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
