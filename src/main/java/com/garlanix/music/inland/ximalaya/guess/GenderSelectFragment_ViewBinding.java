/*
 * Connects GenderSelectFragment to its inflated layout. The constructor stores the tips text view
 * into the fragment and routes each of the three clickable views to the matching fragment method.
 * unbind reverses all of it. The clickable views are kept in fields only so that unbind can detach
 * their listeners.
 */
package com.garlanix.music.inland.ximalaya.guess;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlanix.music.R;

public class GenderSelectFragment_ViewBinding implements Unbinder {
  private GenderSelectFragment target;

  private View maleTextView;

  private View femaleTextView;

  private View skipView;

  @UiThread
  public GenderSelectFragment_ViewBinding(final GenderSelectFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups throw, naming the field or method from the quoted text, when the id is
    // absent from the layout or the view has the wrong type.
    target.mTipsTextView = Utils.findRequiredViewAsType(source, R.id.tips_text_view, "field 'mTipsTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.male_text_view, "method 'onMaleSelected'");
    maleTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMaleSelected(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.female_text_view, "method 'onFemaleSelected'");
    femaleTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFemaleSelected(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.skip, "method 'onSkipSelected'");
    skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The skip handler drops the clicked view because onSkipSelected takes no parameter.
        target.onSkipSelected();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GenderSelectFragment target = this.target;
    // Clearing target before anything else makes a second unbind call throw here instead of
    // touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTipsTextView = null;

    // Removing each listener stops the anonymous classes, which capture target, from keeping the
    // fragment reachable through its views.
    maleTextView.setOnClickListener(null);
    maleTextView = null;
    femaleTextView.setOnClickListener(null);
    femaleTextView = null;
    skipView.setOnClickListener(null);
    skipView = null;
  }
}
