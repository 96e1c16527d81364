/*
 * Connects a FoundPasswordByMobileFragment to the views under a given root and sends clicks on two
 * of them to the fragment. The constructor looks up each required view by id, casts it to the
 * field's type and stores it in the fragment. Clicks on the get-code view and the confirm button
 * go through DebouncingOnClickListener to the fragment's handlers. The binding keeps both
 * clickable views so that unbind can detach their listeners. unbind works once: it clears the
 * target and throws if it is called again.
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

public class FoundPasswordByMobileFragment_ViewBinding implements Unbinder {
  private FoundPasswordByMobileFragment target;

  /**
   * Kept only so unbind can remove the listener; the fragment's mGetCodeView holds the same view
   * cast to TextView.
   */
  private View getCodeView;

  private View confirmButtonView;

  @UiThread
  public FoundPasswordByMobileFragment_ViewBinding(final FoundPasswordByMobileFragment target,
      View source) {
    this.target = target;

    View view;
    target.mMobileTextView = Utils.findRequiredViewAsType(source, R.id.mobile_text_view, "field 'mMobileTextView'", TextView.class);
    target.mCodeEditText = Utils.findRequiredViewAsType(source, R.id.code_edit_text, "field 'mCodeEditText'", ValidateEditText.class);
    target.mPasswordEditText = Utils.findRequiredViewAsType(source, R.id.password_edit_text, "field 'mPasswordEditText'", ValidateEditText.class);
    target.mCountdownView = Utils.findRequiredViewAsType(source, R.id.count_down_view, "field 'mCountdownView'", CountdownView.class);
    // The description names both the field and the handler, and it is the text reported if no view
    // with this id exists under source.
    view = Utils.findRequiredView(source, R.id.get_code_view, "field 'mGetCodeView' and method 'onGetCodeViewClick'");
    target.mGetCodeView = Utils.castView(view, R.id.get_code_view, "field 'mGetCodeView'", TextView.class);
    getCodeView = view;
    // The debouncing listener drops a click that follows another too closely, so one tap does not
    // send the code request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGetCodeViewClick(p0);
      }
    });
    target.mErrorTipsView = Utils.findRequiredViewAsType(source, R.id.error_tips_view, "field 'mErrorTipsView'", ErrorTipsView.class);
    // The confirm button has no field in the fragment; only its handler is bound.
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
    FoundPasswordByMobileFragment target = this.target;
    // The target is nulled just below, so a second call fails here and never touches the views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMobileTextView = null;
    target.mCodeEditText = null;
    target.mPasswordEditText = null;
    target.mCountdownView = null;
    target.mGetCodeView = null;
    target.mErrorTipsView = null;

    // Removing the listeners lets the views drop the anonymous listeners, which hold the fragment.
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
  }
}
