/*
 * Binds SelectLrcActivity2's toolbar and makes taps on the right_tv view call moveToSearchActivity
 * through a debouncing listener. unbind clears the field and the click listener, and any later
 * call throws.
 */
package com.garlanix.music.inland.audio;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlanix.music.R;

public class SelectLrcActivity2_ViewBinding implements Unbinder {
  private SelectLrcActivity2 target;

  /**
   * Kept so that unbind can remove the click listener from right_tv.
   */
  private View view2131297504;

  @UiThread
  public SelectLrcActivity2_ViewBinding(SelectLrcActivity2 target) {
    // Without a given root view, lookups start at the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectLrcActivity2_ViewBinding(final SelectLrcActivity2 target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.right_tv, "method 'moveToSearchActivity'");
    view2131297504 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moveToSearchActivity();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectLrcActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;

    view2131297504.setOnClickListener(null);
    view2131297504 = null;
  }
}
