/*
 * Connects RegisterActivity's annotated fields to the views under the given root and sends clicks
 * on four of those views to the activity's onClick, then undoes all of it in unbind. Each view is
 * looked up by id, and a required view that is missing fails with the quoted field or method
 * description. Clicks go through DebouncingOnClickListener, so rapid repeat taps are dropped. The
 * four clickable views are kept in fields so that unbind can detach their listeners. unbind is
 * meant to run once, and a second call throws.
 */
package com.evlador.music.module.login.register;

import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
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

public class RegisterActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private RegisterActivity target;

  private View viewGetcode;

  private View viewLogin;

  private View viewRegisterDoc;

  private View viewToolbarRight;

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    // The base class binds its own views first, and this constructor then adds the register
    // screen's fields.
    super(target, source);

    this.target = target;

    target.etNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'etNum'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    View view;
    // A view that is both a field and a click target is found once and then cast, so the same
    // instance gets the listener.
    view = Utils.findRequiredView(source, R.id.bt_getcode, "field 'btGetcode' and method 'onClick'");
    target.btGetcode = Utils.castView(view, R.id.bt_getcode, "field 'btGetcode'", CountDownButton.class);
    viewGetcode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlCode = Utils.findRequiredViewAsType(source, R.id.rl_code, "field 'rlCode'", RelativeLayout.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register_doc, "field 'tv_register_doc' and method 'onClick'");
    target.tv_register_doc = Utils.castView(view, R.id.tv_register_doc, "field 'tv_register_doc'", TextView.class);
    viewRegisterDoc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_Right, "field 'ivRight'", ImageView.class);
    target.textinputlayoutEmail = Utils.findRequiredViewAsType(source, R.id.textinputlayout_email, "field 'textinputlayoutEmail'", TextInputLayout.class);
    target.tv_phone_error = Utils.findRequiredViewAsType(source, R.id.tv_phone_error, "field 'tv_phone_error'", TextView.class);
    target.cb_service = Utils.findRequiredViewAsType(source, R.id.cb_service, "field 'cb_service'", CheckBox.class);
    target.ll_register_doc = Utils.findRequiredViewAsType(source, R.id.ll_register_doc, "field 'll_register_doc'", LinearLayout.class);
    // Only a click listener is attached here, and no field is bound for this id in this class.
    view = Utils.findRequiredView(source, R.id.toolbar_right, "method 'onClick'");
    viewToolbarRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second call fails here before anything else is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNum = null;
    target.etCode = null;
    target.btGetcode = null;
    target.rlCode = null;
    target.etPassword = null;
    target.btnLogin = null;
    target.tv_register_doc = null;
    target.tv_title = null;
    target.ivRight = null;
    target.textinputlayoutEmail = null;
    target.tv_phone_error = null;
    target.cb_service = null;
    target.ll_register_doc = null;

    // Detaching the listeners stops these views from holding a reference back to the activity
    // through target.
    viewGetcode.setOnClickListener(null);
    viewGetcode = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewRegisterDoc.setOnClickListener(null);
    viewRegisterDoc = null;
    viewToolbarRight.setOnClickListener(null);
    viewToolbarRight = null;

    // The base bindings are cleared last, after this class's own fields and listeners.
    super.unbind();
  }
}
