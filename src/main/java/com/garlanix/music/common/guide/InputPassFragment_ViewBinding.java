/*
 * Wires InputPassFragment's layout to its code. Three views are looked up into the fragment's
 * fields, and clicks on the submit button call submit through a debouncing listener. unbind clears
 * the fields and detaches the listener, and it may run only once.
 */
package com.garlanix.music.common.guide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlanix.music.R;
import com.garlanix.music.inland.widget.view.ClearEditText;

public class InputPassFragment_ViewBinding implements Unbinder {
  private InputPassFragment target;

  private View view2131296971;

  @UiThread
  public InputPassFragment_ViewBinding(final InputPassFragment target, View source) {
    this.target = target;

    View view;
    target.mWifiSsid = Utils.findRequiredViewAsType(source, R.id.wifi_ssid, "field 'mWifiSsid'", TextView.class);
    // The ids and types here must match the fragment's declarations. A missing id or a wrong type
    // throws when the fragment's view is bound.
    target.mInputSsid = Utils.findRequiredViewAsType(source, R.id.input_ssid, "field 'mInputSsid'", EditText.class);
    target.mInputPass = Utils.findRequiredViewAsType(source, R.id.input_pass, "field 'mInputPass'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.submit, "method 'submit'");
    // Held only so that unbind can remove the listener.
    view2131296971 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    InputPassFragment target = this.target;
    // A second unbind throws instead of clearing bindings again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWifiSsid = null;
    target.mInputSsid = null;
    target.mInputPass = null;

    view2131296971.setOnClickListener(null);
    view2131296971 = null;
  }
}
