/*
 * Connects RegisterByEmailFragment to its inflated layout. The constructor assigns the two input
 * fields, the error tips view and the terms text view. It also attaches debounced click listeners
 * to the terms text, the confirm button and the switch-to-mobile view, each calling the matching
 * fragment method. unbind clears the fields and the listeners, and a second call throws.
 */
package com.garlanix.music.inland.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlanix.music.R;
import com.garlanix.music.common.widget.view.ValidateEditText;
import com.garlanix.music.inland.widget.view.ErrorTipsView;

public class RegisterByEmailFragment_ViewBinding implements Unbinder {
  private RegisterByEmailFragment target;

  /**
   * These three views are kept only so that unbind can detach their listeners.
   */
  private View view2131296981;

  private View view2131296410;

  private View view2131296374;

  @UiThread
  public RegisterByEmailFragment_ViewBinding(final RegisterByEmailFragment target, View source) {
    this.target = target;

    View view;
    target.mEmailEditText = Utils.findRequiredViewAsType(source, R.id.email_edit_text, "field 'mEmailEditText'", ValidateEditText.class);
    target.mPasswordEditText = Utils.findRequiredViewAsType(source, R.id.password_edit_text, "field 'mPasswordEditText'", ValidateEditText.class);
    target.mErrorTipsView = Utils.findRequiredViewAsType(source, R.id.error_tips_view, "field 'mErrorTipsView'", ErrorTipsView.class);
    // One lookup serves as both the mTermsTextView field and the click source, and castView fails
    // if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.terms_text_view, "field 'mTermsTextView' and method 'onTermsTextViewClick'");
    target.mTermsTextView = Utils.castView(view, R.id.terms_text_view, "field 'mTermsTextView'", TextView.class);
    view2131296981 = view;
    // Debounced, so a double tap opens the terms page only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTermsTextViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_button, "method 'onConfirmButtonClick'");
    view2131296410 = view;
    // A rapid double tap on confirm sends a single registration.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_to_mobile_view, "method 'onChangeToMobileViewClick'");
    view2131296374 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeToMobileViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterByEmailFragment target = this.target;
    // A second call throws instead of clearing the bindings again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled.
    this.target = null;

    target.mEmailEditText = null;
    target.mPasswordEditText = null;
    target.mErrorTipsView = null;
    target.mTermsTextView = null;

    // Detaching the listeners drops the references from the views back to the fragment.
    view2131296981.setOnClickListener(null);
    view2131296981 = null;
    view2131296410.setOnClickListener(null);
    view2131296410 = null;
    view2131296374.setOnClickListener(null);
    view2131296374 = null;
  }
}
