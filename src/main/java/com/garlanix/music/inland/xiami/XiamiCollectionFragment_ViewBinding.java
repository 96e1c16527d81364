/*
 * Connects XiamiCollectionFragment to its inflated view: the constructor finds the tag text view
 * and sends clicks on the category selector to onSelectCategoryViewClick, and unbind clears both
 * links. Each binding can be unbound once; calling unbind again throws.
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

public class XiamiCollectionFragment_ViewBinding implements Unbinder {
  /**
   * Held so unbind can null the fragment's field; cleared on unbinding.
   */
  private XiamiCollectionFragment target;

  /**
   * Kept so unbind can detach its listener.
   */
  private View selectCategoryView;

  @UiThread
  public XiamiCollectionFragment_ViewBinding(final XiamiCollectionFragment target, View source) {
    this.target = target;

    View view;
    // The lookup is required, so a missing id fails at bind time rather than later on a null
    // field.
    target.mTagTextView = Utils.findRequiredViewAsType(source, R.id.tag_text_view, "field 'mTagTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.select_category_view, "method 'onSelectCategoryViewClick'");
    selectCategoryView = view;
    // Debouncing ignores a click that arrives too soon after the previous one, so a fast double
    // tap starts the category activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectCategoryViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    XiamiCollectionFragment target = this.target;
    // Guards against unbinding the same binding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTagTextView = null;

    // Detaching the listener lets the fragment be released once unbound.
    selectCategoryView.setOnClickListener(null);
    selectCategoryView = null;
  }
}
