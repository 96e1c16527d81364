/*
 * Binds PrepareFragment's drawee view, next button and message text from the root view, and sends
 * debounced next-button clicks to nextClick. The button is found once, cast into the mNext field
 * and given the listener. unbind clears the three fields and the listener, and a second call
 * throws IllegalStateException.
 */
package com.garlanix.music.common.guide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garlanix.music.R;

public class PrepareFragment_ViewBinding implements Unbinder {
  private PrepareFragment target;

  /**
   * Held apart from mNext so the listener can still be detached after unbind has nulled the
   * fragment's field.
   */
  private View nextButtonView;

  @UiThread
  public PrepareFragment_ViewBinding(final PrepareFragment target, View source) {
    this.target = target;

    target.mDeviceSetIcon = Utils.findRequiredViewAsType(source, R.id.device_set, "field 'mDeviceSetIcon'", SimpleDraweeView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.next_button, "field 'mNext' and method 'nextClick'");
    target.mNext = Utils.castView(view, R.id.next_button, "field 'mNext'", Button.class);
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextClick();
      }
    });
    target.mSetMsg = Utils.findRequiredViewAsType(source, R.id.textView8, "field 'mSetMsg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrepareFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDeviceSetIcon = null;
    target.mNext = null;
    target.mSetMsg = null;

    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
  }
}
