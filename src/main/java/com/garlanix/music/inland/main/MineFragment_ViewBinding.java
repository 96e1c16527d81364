/*
 * Connects MineFragment's annotated view fields and its header click handler to an inflated view
 * tree, and undoes both in unbind. The constructor needs the inflated views on the UI thread, and
 * unbind may run only once.
 */
package com.garlanix.music.inland.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garlanix.music.R;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * Kept only so unbind can remove the click listener set on this view.
   */
  private View view2131297030;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing view or one of the wrong type throws, and the message
    // names the field.
    target.mUserNameTextView = Utils.findRequiredViewAsType(source, R.id.user_name_text_view, "field 'mUserNameTextView'", TextView.class);
    target.mBackgroundImageView = Utils.findRequiredViewAsType(source, R.id.background_image_view, "field 'mBackgroundImageView'", SimpleDraweeView.class);
    target.mHeaderImageView = Utils.findRequiredViewAsType(source, R.id.header_image_view, "field 'mHeaderImageView'", SimpleDraweeView.class);
    target.mDynamicRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mDynamicRecyclerView'", RecyclerView.class);
    target.mTipTextView = Utils.findRequiredViewAsType(source, R.id.mine_tip_textivew, "field 'mTipTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.top_layout, "method 'onTopLayoutClick'");
    view2131297030 = view;
    // The debouncing listener drops a second click that lands before the main thread runs its next
    // queued task, so a quick double tap opens the detail screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTopLayoutClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind throws instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserNameTextView = null;
    target.mBackgroundImageView = null;
    target.mHeaderImageView = null;
    target.mDynamicRecyclerView = null;
    target.mTipTextView = null;

    view2131297030.setOnClickListener(null);
    view2131297030 = null;
  }
}
