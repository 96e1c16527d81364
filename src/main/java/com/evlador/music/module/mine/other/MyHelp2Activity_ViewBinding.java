/*
 * Binds the feedback activity's type group, two text fields and picture grid on top of the base
 * toolbar bindings. It routes clicks on the toolbar's right text and the submit button to the
 * activity's single onClick, which tells them apart by view id. Both click listeners are
 * debouncing ones, which ignore a click that follows another too quickly. unbind clears the fields
 * and detaches the two listeners.
 */
package com.evlador.music.module.mine.other;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlador.music.R;
import com.evlador.music.base.BaseToolBarActivity_ViewBinding;

public class MyHelp2Activity_ViewBinding extends BaseToolBarActivity_ViewBinding {
  private MyHelp2Activity target;

  private View toolbarRightView;

  private View submissionView;

  @UiThread
  public MyHelp2Activity_ViewBinding(final MyHelp2Activity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.rg_type = Utils.findRequiredViewAsType(source, R.id.rg_type, "field 'rg_type'", RadioGroup.class);
    target.et_describe = Utils.findRequiredViewAsType(source, R.id.et_describe, "field 'et_describe'", EditText.class);
    target.et_tel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'et_tel'", EditText.class);
    target.rv_pic = Utils.findRequiredViewAsType(source, R.id.rv_pic, "field 'rv_pic'", RecyclerView.class);
    // Views bound only for clicks are kept in fields so unbind can remove their listeners.
    view = Utils.findRequiredView(source, R.id.toolbar_right, "method 'onClick'");
    toolbarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submission, "method 'onClick'");
    submissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MyHelp2Activity target = this.target;
    // Calling unbind twice throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rg_type = null;
    target.et_describe = null;
    target.et_tel = null;
    target.rv_pic = null;

    // Removing the listeners stops a later click from reaching the released activity.
    toolbarRightView.setOnClickListener(null);
    toolbarRightView = null;
    submissionView.setOnClickListener(null);
    submissionView = null;

    super.unbind();
  }
}
