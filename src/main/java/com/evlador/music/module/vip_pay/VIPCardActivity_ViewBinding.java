/*
 * Binds the views of the VIP card screen into fields of the activity and sends clicks on three of
 * them to the activity's onClick, then undoes both in unbind. The constructor lets the parent
 * binding run first, then looks up each required view by id in source, casting it to the field's
 * widget type. It keeps its own references to the three clickable views so their listeners can be
 * detached later. unbind may run only once: it clears the activity's fields and the listeners
 * before handing over to the parent's unbind.
 */
package com.evlador.music.module.vip_pay;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlador.music.R;
import com.evlador.music.base.BaseToolBarActivity_ViewBinding;

public class VIPCardActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
  /**
   * Set by the constructor and cleared by unbind; a null value here marks the bindings as already
   * released.
   */
  private VIPCardActivity target;

  /**
   * Held only so unbind can detach the click listener; the activity field holds the same view cast
   * to LinearLayout.
   */
  private View llGetVipCarMessageView;

  private View openOrRenewVipView;

  private View atOnceOpenOrRenewView;

  @UiThread
  public VIPCardActivity_ViewBinding(final VIPCardActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_get_vip_car_message, "field 'll_get_vip_car_message' and method 'onClick'");
    target.ll_get_vip_car_message = Utils.castView(view, R.id.ll_get_vip_car_message, "field 'll_get_vip_car_message'", LinearLayout.class);
    llGetVipCarMessageView = view;
    // The debouncing listener lets rapid repeated taps reach onClick only once, and passes the
    // clicked view so onClick can tell the three views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tv_vip_title = Utils.findRequiredViewAsType(source, R.id.tv_vip_title, "field 'tv_vip_title'", TextView.class);
    target.tv_vip_tip = Utils.findRequiredViewAsType(source, R.id.tv_vip_tip, "field 'tv_vip_tip'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_open_or_renew_vip, "field 'btn_open_or_renew_vip' and method 'onClick'");
    target.btn_open_or_renew_vip = Utils.castView(view, R.id.btn_open_or_renew_vip, "field 'btn_open_or_renew_vip'", Button.class);
    openOrRenewVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_at_once_open_or_renew, "field 'btn_at_once_open_or_renew' and method 'onClick'");
    target.btn_at_once_open_or_renew = Utils.castView(view, R.id.btn_at_once_open_or_renew, "field 'btn_at_once_open_or_renew'", Button.class);
    atOnceOpenOrRenewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    VIPCardActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_get_vip_car_message = null;
    target.tv_vip_title = null;
    target.tv_vip_tip = null;
    target.tv_price = null;
    target.btn_open_or_renew_vip = null;
    target.btn_at_once_open_or_renew = null;

    // Each anonymous listener captures target, so removing it stops these views from keeping the
    // activity reachable.
    llGetVipCarMessageView.setOnClickListener(null);
    llGetVipCarMessageView = null;
    openOrRenewVipView.setOnClickListener(null);
    openOrRenewVipView = null;
    atOnceOpenOrRenewView.setOnClickListener(null);
    atOnceOpenOrRenewView = null;

    // The parent's unbind runs last, after this class has released its own fields.
    super.unbind();
  }
}
