/*
 * Connects a MobilePhoneWifiSetFragment to its inflated views. The constructor stores the
 * animation layout in the fragment and sends debounced clicks on the set_wifi view to setUpWifi.
 * unbind undoes both steps once: it clears the fragment field and the listener, and a second call
 * throws.
 */
package com.garlanix.music.common.guide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlanix.music.R;
import com.garlanix.music.widget.AnimationLayout;

public class MobilePhoneWifiSetFragment_ViewBinding implements Unbinder {
  private MobilePhoneWifiSetFragment target;

  /**
   * Kept so unbind can detach the listener from the same view it was attached to.
   */
  private View setUpWifiView;

  @UiThread
  public MobilePhoneWifiSetFragment_ViewBinding(final MobilePhoneWifiSetFragment target,
      View source) {
    this.target = target;

    target.mAnimationLayout = Utils.findRequiredViewAsType(source, R.id.animation_layout, "field 'mAnimationLayout'", AnimationLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.set_wifi, "method 'setUpWifi'");
    setUpWifiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setUpWifi();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MobilePhoneWifiSetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAnimationLayout = null;

    setUpWifiView.setOnClickListener(null);
    setUpWifiView = null;
  }
}
