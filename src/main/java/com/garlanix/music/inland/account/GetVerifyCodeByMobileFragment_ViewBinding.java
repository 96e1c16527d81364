/*
 * Binds GetVerifyCodeByMobileFragment's mobile input and error view under a given root to its
 * fields, and sends debounced clicks on the confirm button to onConfirmButtonClick. unbind clears
 * both fields and the listener, and it throws if called a second time.
 */
package com.garlanix.music.inland.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlanix.music.R;
import com.garlanix.music.common.widget.view.ValidateEditText;
import com.garlanix.music.inland.widget.view.ErrorTipsView;

public class GetVerifyCodeByMobileFragment_ViewBinding implements Unbinder {
  private GetVerifyCodeByMobileFragment target;

  /**
   * Held only so unbind can detach the listener, since the fragment has no field for this button.
   */
  private View confirmButtonView;

  @UiThread
  public GetVerifyCodeByMobileFragment_ViewBinding(final GetVerifyCodeByMobileFragment target,
      View source) {
    this.target = target;

    View view;
    target.mMobileEditText = Utils.findRequiredViewAsType(source, R.id.mobile_edit_text, "field 'mMobileEditText'", ValidateEditText.class);
    target.mErrorTipsView = Utils.findRequiredViewAsType(source, R.id.error_tips_view, "field 'mErrorTipsView'", ErrorTipsView.class);
    // If the id is missing under source, the lookup fails and reports this description naming the
    // handler.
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
    GetVerifyCodeByMobileFragment target = this.target;
    // The target is nulled on the first call, so any repeat call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMobileEditText = null;
    target.mErrorTipsView = null;

    // Detaching drops the listener, which still holds the fragment.
    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
  }
}
