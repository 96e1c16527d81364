/*
 * Wires ListeningListActivity's views on top of the base toolbar bindings. It finds the required
 * RecyclerView and SwipeRefreshLayout by id, and routes toolbar_right clicks through a debouncing
 * listener to the activity's onClick. unbind clears those fields and the listener, then the base
 * bindings.
 */
package com.evlador.music.module.common.listening;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlador.music.R;
import com.evlador.music.base.BaseToolBarActivity_ViewBinding;

public class ListeningListActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
  private ListeningListActivity target;

  private View toolbarRightView;

  @UiThread
  public ListeningListActivity_ViewBinding(final ListeningListActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.rv_listening_list = Utils.findRequiredViewAsType(source, R.id.rv_listening_list, "field 'rv_listening_list'", RecyclerView.class);
    target.sl_pull = Utils.findRequiredViewAsType(source, R.id.sl_pull, "field 'sl_pull'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.toolbar_right, "method 'onClick'");
    toolbarRightView = view;
    // DebouncingOnClickListener drops extra clicks that arrive in quick succession before passing
    // the click on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ListeningListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind call fails at the IllegalStateException check
    // above.
    this.target = null;

    target.rv_listening_list = null;
    target.sl_pull = null;

    toolbarRightView.setOnClickListener(null);
    toolbarRightView = null;

    super.unbind();
  }
}
