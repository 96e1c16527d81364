/*
 * Connects RechargeActivity to its layout. The constructor finds each view by ID, stores it in the
 * activity's matching field and routes taps on btn_at_once to the activity's onClick. unbind nulls
 * those fields and detaches the listener, and it may run only once.
 */
package com.evlador.music.module.mine.recharge;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlador.music.R;
import com.evlador.music.base.BaseToolBarActivity_ViewBinding;

public class RechargeActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
  private RechargeActivity target;

  private View btnAtOnceView;

  @UiThread
  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tv_baby_money = Utils.findRequiredViewAsType(source, R.id.tv_baby_money, "field 'tv_baby_money'", TextView.class);
    target.tl_recharge_amount = Utils.findRequiredViewAsType(source, R.id.tl_recharge_amount, "field 'tl_recharge_amount'", TabLayout.class);
    target.ll_error = Utils.findRequiredViewAsType(source, R.id.ll_error, "field 'll_error'", LinearLayout.class);
    // The button is found once as a plain View, then cast for the field and given the click
    // listener, so both share the same lookup.
    btnAtOnceView = Utils.findRequiredView(source, R.id.btn_at_once, "field 'btn_at_once' and method 'onClick'");
    target.btn_at_once = Utils.castView(btnAtOnceView, R.id.btn_at_once, "field 'btn_at_once'", Button.class);
    // DebouncingOnClickListener drops a tap that arrives before the previous tap's handling has
    // finished on the main thread.
    btnAtOnceView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", ScrollView.class);
  }

  @Override
  public void unbind() {
    RechargeActivity target = this.target;
    // Clearing target first makes a second unbind throw rather than clear the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_baby_money = null;
    target.tl_recharge_amount = null;
    target.ll_error = null;
    target.btn_at_once = null;
    target.sv = null;

    btnAtOnceView.setOnClickListener(null);
    btnAtOnceView = null;

    super.unbind();
  }
}
