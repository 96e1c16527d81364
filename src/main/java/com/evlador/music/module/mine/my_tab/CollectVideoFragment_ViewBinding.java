/*
 * Connects CollectVideoFragment to its layout: it fills the three view fields and sends clicks on
 * select_all and btn_delete to the fragment's onClick through debouncing listeners, which ignore
 * rapid repeat taps. unbind reverses this by nulling the fields and detaching both listeners, and
 * a second call throws.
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

public class CollectVideoFragment_ViewBinding implements Unbinder {
  private CollectVideoFragment target;

  /**
   * Click source kept only so unbind can remove its listener; the same goes for the next field.
   */
  private View view2131296946;

  private View view2131296349;

  @UiThread
  public CollectVideoFragment_ViewBinding(final CollectVideoFragment target, View source) {
    this.target = target;

    View view;
    target.rv_history = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'rv_history'", RecyclerView.class);
    target.ll_mycollection_bottom_dialog = Utils.findRequiredViewAsType(source, R.id.ll_mycollection_bottom_dialog, "field 'll_mycollection_bottom_dialog'", LinearLayout.class);
    // select_all is both a bound field and a click source, so one lookup serves both; btn_delete
    // below is bound only for its click.
    view = Utils.findRequiredView(source, R.id.select_all, "field 'select_all' and method 'onClick'");
    target.select_all = Utils.castView(view, R.id.select_all, "field 'select_all'", TextView.class);
    view2131296946 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete, "method 'onClick'");
    view2131296349 = view;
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
    CollectVideoFragment target = this.target;
    // Clearing target first makes any later unbind call fail here instead of touching released
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_history = null;
    target.ll_mycollection_bottom_dialog = null;
    target.select_all = null;

    view2131296946.setOnClickListener(null);
    view2131296946 = null;
    view2131296349.setOnClickListener(null);
    view2131296349 = null;
  }
}
