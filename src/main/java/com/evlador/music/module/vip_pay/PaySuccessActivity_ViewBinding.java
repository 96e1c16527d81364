/*
 * Butter Knife binding for PaySuccessActivity. It binds tv_order_price and routes btn_order_detail
 * and btn_back through debouncing listeners to PaySuccessActivity.onClick. The two views are kept
 * so that unbind can detach their listeners.
 */
package com.evlador.music.module.vip_pay;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlador.music.R;
import com.evlador.music.base.BaseToolBarActivity_ViewBinding;

public class PaySuccessActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
  private PaySuccessActivity target;

  private View viewBtnOrderDetail;

  private View viewBtnBack;

  @UiThread
  public PaySuccessActivity_ViewBinding(final PaySuccessActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Fails with an exception naming tv_order_price if the layout has no TextView with that id.
    target.tv_order_price = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tv_order_price'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_order_detail, "method 'onClick'");
    viewBtnOrderDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // btn_back has no field in the activity, so only its listener is set and the view is kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PaySuccessActivity target = this.target;
    // A second call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_order_price = null;

    // Detaching both listeners drops their captured reference to the activity.
    viewBtnOrderDetail.setOnClickListener(null);
    viewBtnOrderDetail = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;

    super.unbind();
  }
}
