/*
 * Connects OrderTabActivity's fields to views in its layout and routes clicks on the three tab
 * titles to onViewClicked. The superclass constructor binds the base toolbar views first. unbind
 * reverses everything: it clears the activity fields, removes the click listeners and finally lets
 * the superclass clear its own bindings.
 */
package com.evlador.music.module.mine.order;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlador.music.R;
import com.evlador.music.base.BaseToolBarActivity_ViewBinding;

public class OrderTabActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
  private OrderTabActivity target;

  /**
   * Kept so unbind can remove the listener from the same view it was set on; the same holds for
   * the next two fields.
   */
  private View tabAllView;

  private View tabPurchaseView;

  private View tabRechargeView;

  @UiThread
  public OrderTabActivity_ViewBinding(final OrderTabActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Looked up as a plain View because it is both a field and a click source; castView then
    // checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.tab_all, "field 'tab_all' and method 'onViewClicked'");
    target.tab_all = Utils.castView(view, R.id.tab_all, "field 'tab_all'", TextView.class);
    tabAllView = view;
    // DebouncingOnClickListener ignores further clicks until a reset it posts to the main thread
    // runs, then forwards the click to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_purchase, "field 'tab_purchase' and method 'onViewClicked'");
    target.tab_purchase = Utils.castView(view, R.id.tab_purchase, "field 'tab_purchase'", TextView.class);
    tabPurchaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_recharge, "field 'tab_recharge' and method 'onViewClicked'");
    target.tab_recharge = Utils.castView(view, R.id.tab_recharge, "field 'tab_recharge'", TextView.class);
    tabRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These three views take no clicks, so they are found and type-checked in one step.
    target.ll_tab_history = Utils.findRequiredViewAsType(source, R.id.ll_tab_history, "field 'll_tab_history'", LinearLayout.class);
    target.ll_indicate_line = Utils.findRequiredViewAsType(source, R.id.ll_indicate_line, "field 'll_indicate_line'", LinearLayout.class);
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    OrderTabActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields so a second unbind throws at the check above.
    this.target = null;

    target.tab_all = null;
    target.tab_purchase = null;
    target.tab_recharge = null;
    target.ll_tab_history = null;
    target.ll_indicate_line = null;
    target.view_pager = null;

    // Clearing the listeners drops the views' references to the activity held by the anonymous
    // callbacks.
    tabAllView.setOnClickListener(null);
    tabAllView = null;
    tabPurchaseView.setOnClickListener(null);
    tabPurchaseView = null;
    tabRechargeView.setOnClickListener(null);
    tabRechargeView = null;

    // Runs last, so the base toolbar bindings are cleared after this class's own.
    super.unbind();
  }
}
