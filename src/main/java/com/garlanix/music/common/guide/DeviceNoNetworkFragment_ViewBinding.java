/*
 * Wires the no-network dialog fragment's layout to its code. The constructor looks up a status
 * text view into the fragment and hooks four clickable views to fragment methods, and unbind
 * undoes this. The four clicked views are kept in fields only so unbind can detach their
 * listeners. unbind may run once per binding.
 */
package com.garlanix.music.common.guide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlanix.music.R;

public class DeviceNoNetworkFragment_ViewBinding implements Unbinder {
  private DeviceNoNetworkFragment target;

  private View view2131296469;

  private View view2131296676;

  private View view2131296413;

  private View view2131296769;

  @UiThread
  public DeviceNoNetworkFragment_ViewBinding(final DeviceNoNetworkFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, when the id is missing or the view is of
    // another type, so the layout must hold this TextView.
    target.mNetworkStateTextView = Utils.findRequiredViewAsType(source, R.id.box_network_status_text_view, "field 'mNetworkStateTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel_view, "method 'cancelSet'");
    view2131296676 = view;
    // DebouncingOnClickListener drops clicks that come too close together, so a quick double tap
    // calls cancelSet once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelSet();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_main_layout, "method 'dialogLayoutClick'");
    view2131296469 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dialogLayoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.config_net, "method 'connectInternet'");
    view2131296413 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.connectInternet();
      }
    });
    view = Utils.findRequiredView(source, R.id.outdoor_model_layout, "method 'outdoorModel'");
    view2131296769 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.outdoorModel();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    DeviceNoNetworkFragment target = this.target;
    // A second unbind throws here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNetworkStateTextView = null;

    // Each listener is removed before its view reference is dropped, so the views stop holding the
    // fragment through the anonymous listeners.
    view2131296676.setOnClickListener(null);
    view2131296676 = null;
    view2131296469.setOnClickListener(null);
    view2131296469 = null;
    view2131296413.setOnClickListener(null);
    view2131296413 = null;
    view2131296769.setOnClickListener(null);
    view2131296769 = null;
  }
}
