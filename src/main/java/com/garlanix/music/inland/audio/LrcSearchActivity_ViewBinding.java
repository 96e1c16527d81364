/*
 * Connects LrcSearchActivity's annotated fields and its cancel button to views found under the
 * activity's decor view, and detaches them again in unbind. The constructor fills mRecyclerView
 * and mSearchView and routes clicks on cancel_btn to clickCancelBtn. unbind nulls those fields and
 * removes the click listener.
 */
package com.garlanix.music.inland.audio;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlanix.music.R;

public class LrcSearchActivity_ViewBinding implements Unbinder {
  private LrcSearchActivity target;

  /**
   * Kept so that unbind can remove the click listener from the cancel button.
   */
  private View view2131624195;

  @UiThread
  public LrcSearchActivity_ViewBinding(LrcSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LrcSearchActivity_ViewBinding(final LrcSearchActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'mSearchView'", SearchView.class);
    view = Utils.findRequiredView(source, R.id.cancel_btn, "method 'clickCancelBtn'");
    view2131624195 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCancelBtn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LrcSearchActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSearchView = null;

    // The listener captures the activity, so removing it drops the view's reference back to the
    // activity.
    view2131624195.setOnClickListener(null);
    view2131624195 = null;
  }
}
