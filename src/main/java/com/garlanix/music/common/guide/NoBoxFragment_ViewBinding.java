/*
 * Binds NoBoxFragment's three text fields and three click handlers to views under the given root.
 * The add view is both a field and a click target, so it is looked up once, cast to TextView and
 * given a listener. main_layout and dialog_layout only receive click listeners. Each listener is
 * debounced and calls the matching fragment method. unbind nulls the fragment fields, detaches
 * each listener and forgets the views, and it throws if run twice.
 */
package com.garlanix.music.common.guide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlanix.music.common.R;

public class NoBoxFragment_ViewBinding implements Unbinder {
  private NoBoxFragment target;

  private View addView;

  private View mainLayoutView;

  private View dialogLayoutView;

  @UiThread
  public NoBoxFragment_ViewBinding(final NoBoxFragment target, View source) {
    this.target = target;

    View view;
    // The description string appears in the error that is raised if the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.add, "field 'mAddTextView' and method 'addDevice'");
    target.mAddTextView = Utils.castView(view, R.id.add, "field 'mAddTextView'", TextView.class);
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addDevice();
      }
    });
    target.mGuideTilteTv = Utils.findRequiredViewAsType(source, com.garlanix.music.R.id.guide_no_music_title_tv, "field 'mGuideTilteTv'", TextView.class);
    target.mGuideSubTitleTv = Utils.findRequiredViewAsType(source, com.garlanix.music.R.id.guide_no_music_subtitle_tv, "field 'mGuideSubTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, com.garlanix.music.R.id.main_layout, "method 'cancelSet'");
    mainLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelSet();
      }
    });
    view = Utils.findRequiredView(source, com.garlanix.music.R.id.dialog_layout, "method 'dialogLayoutClick'");
    dialogLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dialogLayoutClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local before it is nulled, so a repeat call fails the null check.
    NoBoxFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAddTextView = null;
    target.mGuideTilteTv = null;
    target.mGuideSubTitleTv = null;

    addView.setOnClickListener(null);
    addView = null;
    mainLayoutView.setOnClickListener(null);
    mainLayoutView = null;
    dialogLayoutView.setOnClickListener(null);
    dialogLayoutView = null;
  }
}
