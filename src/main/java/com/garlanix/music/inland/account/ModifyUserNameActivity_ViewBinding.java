/*
 * Connects ModifyUserNameActivity to its layout. The constructor assigns the toolbar and nickname
 * fields and routes the button's clicks to modifyNicknameButton, and unbind undoes all three. Each
 * lookup fails at bind time if the layout lacks the id, and the quoted text names the field or
 * method in the error.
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

public class ModifyUserNameActivity_ViewBinding implements Unbinder {
  private ModifyUserNameActivity target;

  /**
   * Kept only so that unbind can detach the button's listener.
   */
  private View view2131296703;

  @UiThread
  public ModifyUserNameActivity_ViewBinding(ModifyUserNameActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyUserNameActivity_ViewBinding(final ModifyUserNameActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mNickNameEdit = Utils.findRequiredViewAsType(source, R.id.modify_nickname_input_user, "field 'mNickNameEdit'", ValidateEditText.class);
    view = Utils.findRequiredView(source, R.id.modify_nickname_button, "method 'modifyNicknameButton'");
    view2131296703 = view;
    // A debounced listener, so a rapid second tap does not start a second modify request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modifyNicknameButton(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyUserNameActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mNickNameEdit = null;

    view2131296703.setOnClickListener(null);
    view2131296703 = null;
  }
}
