/*
 * Binds the recharge fragment's RecyclerView and SwipeRefreshLayout fields to views in the
 * inflated layout, and clears them again on unbind.
 */
package com.evlador.music.module.mine.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evlador.music.R;

public class OrderRechargeFragment_ViewBinding implements Unbinder {
  private OrderRechargeFragment target;

  @UiThread
  public OrderRechargeFragment_ViewBinding(OrderRechargeFragment target, View source) {
    this.target = target;

    // Throws, naming the field, if the id is missing or the view has the wrong type.
    target.rv_recharge = Utils.findRequiredViewAsType(source, R.id.rv_home_search, "field 'rv_recharge'", RecyclerView.class);
    target.sl_pull = Utils.findRequiredViewAsType(source, R.id.sl_pull, "field 'sl_pull'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderRechargeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so a second unbind call throws at the check above.
    this.target = null;

    target.rv_recharge = null;
    target.sl_pull = null;
  }
}
