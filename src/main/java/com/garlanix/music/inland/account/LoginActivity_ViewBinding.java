/*
 * Binds the login screen's toolbar, both input fields and error view to LoginActivity's fields. It
 * sends debounced clicks on the QQ, WeChat, login, quick-register and forgot-password views to the
 * activity's handlers. The one-argument constructor uses the window's decor view as the root for
 * the lookups, and the two-argument one does the work. Each clickable view is kept in its own
 * field so unbind can detach its listener. unbind clears every bound field, works once, and throws
 * on a second call.
 */
package com.garlanix.music.inland.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlanix.music.R;
import com.garlanix.music.common.widget.view.ValidateEditText;
import com.garlanix.music.inland.widget.view.ErrorTipsView;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * This field and the next four are held only for unbind; the activity keeps no fields for these
   * views.
   */
  private View qqLoginView;

  private View weichatLoginView;

  private View loginButtonView;

  private View quickRegisterView;

  private View forgetPasswordView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searching from the decor view finds ids anywhere in the window. setContentView must
    // therefore have run first, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    // Reused for each of the five clickable views in turn.
    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mUsernameEditText = Utils.findRequiredViewAsType(source, R.id.user_name_edit_text, "field 'mUsernameEditText'", ValidateEditText.class);
    target.mPasswordEditText = Utils.findRequiredViewAsType(source, R.id.password_edit_text, "field 'mPasswordEditText'", ValidateEditText.class);
    target.mErrorTipsView = Utils.findRequiredViewAsType(source, R.id.error_tips_view, "field 'mErrorTipsView'", ErrorTipsView.class);
    // A missing id fails the lookup, and the error names the handler from this description.
    view = Utils.findRequiredView(source, R.id.qq_login_view, "method 'onQQLoginViewClick'");
    qqLoginView = view;
    // Debouncing drops a click that follows another too closely, so one tap starts only one login
    // or menu.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQQLoginViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.weichat_login_view, "method 'onWeiChatLoginViewClick'");
    weichatLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWeiChatLoginViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_button, "method 'onLoginButton'");
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginButton(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.quick_register_view, "method 'onQuickRegisterView'");
    quickRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQuickRegisterView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_password_view, "method 'onForgetPasswordView'");
    forgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgetPasswordView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target here is what makes the check above reject a repeat call.
    this.target = null;

    target.mToolbar = null;
    target.mUsernameEditText = null;
    target.mPasswordEditText = null;
    target.mErrorTipsView = null;

    // Each listener is removed before its field is cleared, so the views no longer hold listeners
    // that reference the activity.
    qqLoginView.setOnClickListener(null);
    qqLoginView = null;
    weichatLoginView.setOnClickListener(null);
    weichatLoginView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    quickRegisterView.setOnClickListener(null);
    quickRegisterView = null;
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
  }
}
