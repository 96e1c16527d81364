/*
 * Binds the set_up_wifi button and the animation layout into a ConnectDeviceFragment's fields, and
 * routes button clicks to setUpWifi through a debouncing listener. unbind reverses this by
 * clearing those fields and the listener.
 */
package com.garlanix.music.common.guide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlanix.music.R;
import com.garlanix.music.widget.AnimationLayout;

public class ConnectDeviceFragment_ViewBinding implements Unbinder {
  private ConnectDeviceFragment target;

  /**
   * Kept so unbind can detach the click listener from the same button.
   */
  private View view2131296901;

  @UiThread
  public ConnectDeviceFragment_ViewBinding(final ConnectDeviceFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.set_up_wifi, "field 'setUpWifi' and method 'setUpWifi'");
    target.setUpWifi = Utils.castView(view, R.id.set_up_wifi, "field 'setUpWifi'", Button.class);
    view2131296901 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setUpWifi();
      }
    });
    target.mAnimationLayout = Utils.findRequiredViewAsType(source, R.id.animation_layout, "field 'mAnimationLayout'", AnimationLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConnectDeviceFragment target = this.target;
    // Bindings can be cleared only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.setUpWifi = null;
    target.mAnimationLayout = null;

    view2131296901.setOnClickListener(null);
    view2131296901 = null;
  }
}
