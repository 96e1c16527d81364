/*
 * Binds ModifyAccountPasswordActivity's toolbar, three password fields and error view from a root
 * view to the activity's fields. It sends debounced clicks on the confirm button to
 * onConfirmButtonClick. The one-argument constructor searches from the window's decor view. unbind
 * clears every field and the listener once, and throws if it is called again.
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

public class ModifyAccountPasswordActivity_ViewBinding implements Unbinder {
  private ModifyAccountPasswordActivity target;

  /**
   * Kept only so unbind can detach the listener; the activity has no field for the button.
   */
  private View confirmButtonView;

  @UiThread
  public ModifyAccountPasswordActivity_ViewBinding(ModifyAccountPasswordActivity target) {
    // The decor view holds the content only after setContentView, so binding earlier would fail
    // the required lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyAccountPasswordActivity_ViewBinding(final ModifyAccountPasswordActivity target,
      View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mOldPasswordEditText = Utils.findRequiredViewAsType(source, R.id.old_password_edit_text, "field 'mOldPasswordEditText'", ValidateEditText.class);
    target.mNewPasswordEditText = Utils.findRequiredViewAsType(source, R.id.new_password_edit_text, "field 'mNewPasswordEditText'", ValidateEditText.class);
    target.mConfirmPasswordEditText = Utils.findRequiredViewAsType(source, R.id.confirm_password_edit_text, "field 'mConfirmPasswordEditText'", ValidateEditText.class);
    target.mErrorTipsView = Utils.findRequiredViewAsType(source, R.id.error_tips_view, "field 'mErrorTipsView'", ErrorTipsView.class);
    // A missing confirm button fails the lookup with this description naming the handler.
    view = Utils.findRequiredView(source, R.id.confirm_button, "method 'onConfirmButtonClick'");
    confirmButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmButtonClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyAccountPasswordActivity target = this.target;
    // The target is set to null on the first call, so a second call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mOldPasswordEditText = null;
    target.mNewPasswordEditText = null;
    target.mConfirmPasswordEditText = null;
    target.mErrorTipsView = null;

    // Removing the listener drops its reference to the activity held through the anonymous class.
    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
  }
}
