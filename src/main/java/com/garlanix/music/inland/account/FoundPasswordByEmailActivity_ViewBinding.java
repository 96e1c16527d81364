/*
 * Binds FoundPasswordByEmailActivity's toolbar, email field and error tips view, and routes
 * confirm-button clicks to onConfirmButtonClick. unbind undoes all of this, once.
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

public class FoundPasswordByEmailActivity_ViewBinding implements Unbinder {
  private FoundPasswordByEmailActivity target;

  private View view2131296410;

  @UiThread
  public FoundPasswordByEmailActivity_ViewBinding(FoundPasswordByEmailActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FoundPasswordByEmailActivity_ViewBinding(final FoundPasswordByEmailActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mEmailEditText = Utils.findRequiredViewAsType(source, R.id.email_edit_text, "field 'mEmailEditText'", ValidateEditText.class);
    target.mErrorTipsView = Utils.findRequiredViewAsType(source, R.id.error_tips_view, "field 'mErrorTipsView'", ErrorTipsView.class);
    // The confirm button gets only a listener, no field. It is kept in view2131296410 so unbind
    // can remove the listener.
    view = Utils.findRequiredView(source, R.id.confirm_button, "method 'onConfirmButtonClick'");
    view2131296410 = view;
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
    FoundPasswordByEmailActivity target = this.target;
    // A second unbind throws, because the first one left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mEmailEditText = null;
    target.mErrorTipsView = null;

    view2131296410.setOnClickListener(null);
    view2131296410 = null;
  }
}
