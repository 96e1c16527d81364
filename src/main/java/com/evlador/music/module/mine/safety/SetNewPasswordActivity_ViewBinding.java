/*
 * Connects SetNewPasswordActivity's annotated fields and click handler to the views of its layout,
 * on top of the toolbar bindings made by the parent binding class. The constructor finds each view
 * by id, casts it to the field's type and stores it in the activity. It also routes clicks on the
 * code and confirm buttons to onClick through debouncing listeners. unbind reverses all of this:
 * it clears the fields and listeners and can run only once.
 */
package com.evlador.music.module.mine.safety;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlador.music.R;
import com.evlador.music.base.BaseToolBarActivity_ViewBinding;
import com.evlador.music.views.CountDownButton;

public class SetNewPasswordActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
  /**
   * Cleared by unbind; a non-null value marks the bindings as still live.
   */
  private SetNewPasswordActivity target;

  /**
   * Kept only so unbind can detach the click listeners; the confirm button has no field in the
   * activity, only this reference.
   */
  private View getCodeView;

  private View loginView;

  @UiThread
  public SetNewPasswordActivity_ViewBinding(final SetNewPasswordActivity target, View source) {
    // The parent binding runs first and binds the inherited toolbar views.
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout, and the message names the
    // field.
    target.et_num = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'et_num'", EditText.class);
    target.iv_Right = Utils.findRequiredViewAsType(source, R.id.iv_Right, "field 'iv_Right'", ImageView.class);
    target.tv_phone_error = Utils.findRequiredViewAsType(source, R.id.tv_phone_error, "field 'tv_phone_error'", TextView.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    // bt_getcode is fetched as a plain View first because it is both a field and a click source;
    // it is then cast to CountDownButton.
    view = Utils.findRequiredView(source, R.id.bt_getcode, "field 'bt_getcode' and method 'onClick'");
    target.bt_getcode = Utils.castView(view, R.id.bt_getcode, "field 'bt_getcode'", CountDownButton.class);
    getCodeView = view;
    // Butter Knife's debouncing listener filters rapid repeat clicks before forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.rl_code = Utils.findRequiredViewAsType(source, R.id.rl_code, "field 'rl_code'", RelativeLayout.class);
    target.ll_mobile_binding = Utils.findRequiredViewAsType(source, R.id.ll_mobile_binding, "field 'll_mobile_binding'", LinearLayout.class);
    target.ll_unbound = Utils.findRequiredViewAsType(source, R.id.ll_unbound, "field 'll_unbound'", LinearLayout.class);
    target.tv_unbound = Utils.findRequiredViewAsType(source, R.id.tv_unbound, "field 'tv_unbound'", TextView.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    target.ll_set_pass = Utils.findRequiredViewAsType(source, R.id.ll_set_pass, "field 'll_set_pass'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onClick'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SetNewPasswordActivity target = this.target;
    // A second unbind fails here instead of clearing an already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_num = null;
    target.iv_Right = null;
    target.tv_phone_error = null;
    target.et_code = null;
    target.bt_getcode = null;
    target.rl_code = null;
    target.ll_mobile_binding = null;
    target.ll_unbound = null;
    target.tv_unbound = null;
    target.et_password = null;
    target.ll_set_pass = null;

    // Removing the listeners drops the anonymous listeners, which hold references to the activity.
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    loginView.setOnClickListener(null);
    loginView = null;

    // Parent bindings are released last, after this class's own.
    super.unbind();
  }
}
