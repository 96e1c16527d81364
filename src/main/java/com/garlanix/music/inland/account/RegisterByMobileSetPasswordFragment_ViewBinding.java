/*
 * Connects RegisterByMobileSetPasswordFragment's bound fields and click handlers to views found
 * under a given root view, and undoes that in unbind. The constructor looks up each view by id,
 * throws if a required view is missing or of the wrong type, and writes it into the fragment's
 * package-visible fields. It then attaches debounced click listeners that call onGetCodeViewClick
 * and onConfirmButtonClick. Both clickable views are kept in fields so unbind can detach their
 * listeners.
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
import com.garlanix.music.widget.CountdownView;

public class RegisterByMobileSetPasswordFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which serves as the marker that the bindings are cleared.
   */
  private RegisterByMobileSetPasswordFragment target;

  private View view2131296557;

  private View view2131296410;

  @UiThread
  public RegisterByMobileSetPasswordFragment_ViewBinding(
      final RegisterByMobileSetPasswordFragment target, View source) {
    this.target = target;

    View view;
    target.mErrorTipsView = Utils.findRequiredViewAsType(source, R.id.error_tips_view, "field 'mErrorTipsView'", ErrorTipsView.class);
    target.mMobileTextView = Utils.findRequiredViewAsType(source, R.id.mobile_text_view, "field 'mMobileTextView'", TextView.class);
    target.mCodeEditText = Utils.findRequiredViewAsType(source, R.id.code_edit_text, "field 'mCodeEditText'", ValidateEditText.class);
    target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.password_edit_text, "field 'passwordEditText'", ValidateEditText.class);
    target.mCountdownView = Utils.findRequiredViewAsType(source, R.id.count_down_view, "field 'mCountdownView'", CountdownView.class);
    // A single lookup serves both the field and the click handler, and castView checks that the
    // view is a TextView.
    view = Utils.findRequiredView(source, R.id.get_code_view, "field 'mGetCodeView' and method 'onGetCodeViewClick'");
    target.mGetCodeView = Utils.castView(view, R.id.get_code_view, "field 'mGetCodeView'", TextView.class);
    view2131296557 = view;
    // The debouncing listener ignores further clicks until the current one has been handled on the
    // main thread, so a fast double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGetCodeViewClick(p0);
      }
    });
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
    RegisterByMobileSetPasswordFragment target = this.target;
    // Calling unbind a second time throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mErrorTipsView = null;
    target.mMobileTextView = null;
    target.mCodeEditText = null;
    target.passwordEditText = null;
    target.mCountdownView = null;
    target.mGetCodeView = null;

    // Removing the listeners stops these views from holding the fragment through the anonymous
    // listener classes.
    view2131296557.setOnClickListener(null);
    view2131296557 = null;
    view2131296410.setOnClickListener(null);
    view2131296410 = null;
  }
}
