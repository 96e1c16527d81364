/*
 * Connects XiamiAlbumFragment to its inflated view: the constructor looks up the tag text view and
 * routes clicks on the language selector to onSelectLanguageClick, and unbind undoes both. unbind
 * may run once per binding; a second call throws.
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

public class XiamiAlbumFragment_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the fragment's field; null after unbinding.
   */
  private XiamiAlbumFragment target;

  private View selectLanguageView;

  @UiThread
  public XiamiAlbumFragment_ViewBinding(final XiamiAlbumFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup, so a layout without this id fails here instead of leaving the field null.
    target.mTagTextView = Utils.findRequiredViewAsType(source, R.id.tag_text_view, "field 'mTagTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.select_language_view, "method 'onSelectLanguageClick'");
    selectLanguageView = view;
    // The debouncing listener drops clicks that come too close together, so one tap opens one
    // popup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectLanguageClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    XiamiAlbumFragment target = this.target;
    // A second unbind is treated as an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTagTextView = null;

    // Removing the listener stops the view holding on to the fragment after unbinding.
    selectLanguageView.setOnClickListener(null);
    selectLanguageView = null;
  }
}
