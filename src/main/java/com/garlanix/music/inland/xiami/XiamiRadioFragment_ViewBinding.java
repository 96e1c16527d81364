/*
 * Connects XiamiRadioFragment to its inflated view: the constructor looks up the guess subtitle
 * and sends clicks on the guess layout to onRadioGuessClick, and unbind removes both. unbind is
 * single use; calling it a second time throws.
 */
package com.garlanix.music.inland.xiami;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlanix.music.R;

public class XiamiRadioFragment_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the fragment's subtitle field; null once unbound.
   */
  private XiamiRadioFragment target;

  /**
   * Held so unbind can remove its click listener.
   */
  private View radioCategoryGuessLayout;

  @UiThread
  public XiamiRadioFragment_ViewBinding(final XiamiRadioFragment target, View source) {
    this.target = target;

    View view;
    // Required lookup, so a layout lacking this id fails during binding.
    target.mGuessSubtitle = Utils.findRequiredViewAsType(source, R.id.guess_subtitle, "field 'mGuessSubtitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.radio_category_guess_layout, "method 'onRadioGuessClick'");
    radioCategoryGuessLayout = view;
    // Debouncing drops quick repeat taps, so one tap sends one guess-radio request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRadioGuessClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    XiamiRadioFragment target = this.target;
    // Unbinding twice is reported as an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGuessSubtitle = null;

    // Clearing the listener keeps the view from holding the fragment after unbinding.
    radioCategoryGuessLayout.setOnClickListener(null);
    radioCategoryGuessLayout = null;
  }
}
