package com.garlanix.music.common.guide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlanix.music.R;
import com.garlanix.music.inland.widget.view.ClearEditText;

public class InputSsidAndPassFragment2_ViewBinding implements Unbinder {
  private InputSsidAndPassFragment2 target;

  private View view2131297854;

  @UiThread
  public InputSsidAndPassFragment2_ViewBinding(final InputSsidAndPassFragment2 target, View source) {
    this.target = target;

    View view;
    target.mSpinner = Utils.findRequiredViewAsType(source, com.garlanix.music.common.R.id.spacer, "field 'mSpinner'", Spinner.class);
    target.mInputSsid = Utils.findRequiredViewAsType(source, R.id.input_ssid, "field 'mInputSsid'", EditText.class);
    target.mInputPass = Utils.findRequiredViewAsType(source, R.id.input_pass, "field 'mInputPass'", ClearEditText.class);
    target.findSsid = Utils.findRequiredViewAsType(source, R.id.wifi_ssid, "field 'findSsid'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.submit, "method 'submit'");
    view2131297854 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InputSsidAndPassFragment2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSpinner = null;
    target.mInputSsid = null;
    target.mInputPass = null;
    target.findSsid = null;
    target.toolbar = null;

    view2131297854.setOnClickListener(null);
    view2131297854 = null;
  }
}
