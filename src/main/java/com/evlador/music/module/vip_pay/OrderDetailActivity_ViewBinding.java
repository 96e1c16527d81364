/*
 * Butter Knife binding for OrderDetailActivity. The constructor finds each bound view in source,
 * casts it, and stores it in the activity's fields. It also attaches debouncing listeners for the
 * four click ids, each forwarding to target.onClick. The clicked views are kept so that unbind can
 * detach their listeners. unbind also nulls the activity's fields, and it may run only once.
 */
package com.evlador.music.module.vip_pay;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlador.music.R;
import com.evlador.music.base.BaseToolBarActivity_ViewBinding;
import com.makeramen.roundedimageview.RoundedImageView;

public class OrderDetailActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
  /**
   * Held until unbind. Null here means the bindings were already cleared.
   */
  private OrderDetailActivity target;

  /**
   * These four references exist only so that unbind can remove the listeners set in the
   * constructor.
   */
  private View viewBtnRenew;

  private View viewBtnOrderCancel;

  private View viewTvContactUs;

  private View viewLlDetails;

  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // If an id is missing or has the wrong type, the lookup fails with an exception. Its message
    // names the field given in the description string.
    target.ivIconType = Utils.findRequiredViewAsType(source, R.id.iv_icon_type, "field 'ivIconType'", ImageView.class);
    target.ivAlbumIcon = Utils.findRequiredViewAsType(source, R.id.iv_album_icon, "field 'ivAlbumIcon'", RoundedImageView.class);
    target.tvOrderTitle = Utils.findRequiredViewAsType(source, R.id.tv_order_title, "field 'tvOrderTitle'", TextView.class);
    target.tvOrderDesc = Utils.findRequiredViewAsType(source, R.id.tv_order_desc, "field 'tvOrderDesc'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.tvOrderPayWay = Utils.findRequiredViewAsType(source, R.id.tv_order_pay_way, "field 'tvOrderPayWay'", TextView.class);
    target.tvOrderAmount = Utils.findRequiredViewAsType(source, R.id.tv_order_amount, "field 'tvOrderAmount'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.tv_order_discount = Utils.findRequiredViewAsType(source, R.id.tv_order_discount, "field 'tv_order_discount'", TextView.class);
    // btn_renew is both a field and a click target, so it is found once as a plain View, then cast
    // for the field and given a listener.
    view = Utils.findRequiredView(source, R.id.btn_renew, "field 'btn_renew' and method 'onClick'");
    target.btn_renew = Utils.castView(view, R.id.btn_renew, "field 'btn_renew'", Button.class);
    viewBtnRenew = view;
    // DebouncingOnClickListener drops a repeat click that follows too closely on the previous one,
    // so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_order_cancel, "field 'btn_order_cancel' and method 'onClick'");
    target.btn_order_cancel = Utils.castView(view, R.id.btn_order_cancel, "field 'btn_order_cancel'", Button.class);
    viewBtnOrderCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tv_contact_us and ll_details have no field in the activity. They only get a listener.
    view = Utils.findRequiredView(source, R.id.tv_contact_us, "method 'onClick'");
    viewTvContactUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_details, "method 'onClick'");
    viewLlDetails = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    OrderDetailActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIconType = null;
    target.ivAlbumIcon = null;
    target.tvOrderTitle = null;
    target.tvOrderDesc = null;
    target.tvOrderNum = null;
    target.tvOrderTime = null;
    target.tvOrderPayWay = null;
    target.tvOrderAmount = null;
    target.tvTotalPrice = null;
    target.tv_type = null;
    target.tv_order_discount = null;
    target.btn_renew = null;
    target.btn_order_cancel = null;

    // Removing the listeners stops the views from holding the anonymous classes that capture
    // target.
    viewBtnRenew.setOnClickListener(null);
    viewBtnRenew = null;
    viewBtnOrderCancel.setOnClickListener(null);
    viewBtnOrderCancel = null;
    viewTvContactUs.setOnClickListener(null);
    viewTvContactUs = null;
    viewLlDetails.setOnClickListener(null);
    viewLlDetails = null;

    // Runs last, so the base binding clears what its own constructor set up.
    super.unbind();
  }
}
