/*
 * Connects RegisterByMobileFragment to its inflated layout. The constructor assigns the mobile
 * field, the error tips view and the terms text view. It also attaches debounced click listeners
 * that call onTermsTextViewClick, onConfirmButtonClick and onChangeToEmailView. unbind clears the
 * fields and detaches the listeners, and it throws if called twice.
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

public class RegisterByMobileFragment_ViewBinding implements Unbinder {
  private RegisterByMobileFragment target;

  /**
   * These views are kept only so that unbind can detach their listeners.
   */
  private View view2131296981;

  private View view2131296410;

  private View view2131296373;

  @UiThread
  public RegisterByMobileFragment_ViewBinding(final RegisterByMobileFragment target, View source) {
    this.target = target;

    View view;
    target.mMobileEditText = Utils.findRequiredViewAsType(source, R.id.mobile_edit_text, "field 'mMobileEditText'", ValidateEditText.class);
    target.mErrorTipsView = Utils.findRequiredViewAsType(source, R.id.error_tips_view, "field 'mErrorTipsView'", ErrorTipsView.class);
    // A single lookup serves both the field and the click handler, and castView checks that the
    // view is a TextView.
    view = Utils.findRequiredView(source, R.id.terms_text_view, "field 'mTermsTextView' and method 'onTermsTextViewClick'");
    target.mTermsTextView = Utils.castView(view, R.id.terms_text_view, "field 'mTermsTextView'", TextView.class);
    view2131296981 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTermsTextViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_button, "method 'onConfirmButtonClick'");
    view2131296410 = view;
    // Debounced, so repeated taps request a code only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_to_email_view, "method 'onChangeToEmailView'");
    view2131296373 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeToEmailView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterByMobileFragment target = this.target;
    // Guards against clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMobileEditText = null;
    target.mErrorTipsView = null;
    target.mTermsTextView = null;

    // Nulling each listener leaves no view holding the fragment.
    view2131296981.setOnClickListener(null);
    view2131296981 = null;
    view2131296410.setOnClickListener(null);
    view2131296410 = null;
    view2131296373.setOnClickListener(null);
    view2131296373 = null;
  }
}
