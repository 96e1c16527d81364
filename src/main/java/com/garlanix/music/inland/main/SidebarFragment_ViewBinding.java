/*
 * Connects SidebarFragment's annotated views and its four click handlers to an inflated view tree,
 * and removes them again in unbind. Each clickable view is kept in a field so unbind can clear its
 * listener, and unbind may run only once.
 */
package com.garlanix.music.inland.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlanix.music.R;

public class SidebarFragment_ViewBinding implements Unbinder {
  private SidebarFragment target;

  /**
   * The four stored views are the click targets, in the order they are bound below: version label,
   * setting, add-box and icon.
   */
  private View view2131296321;

  private View view2131296903;

  private View view2131296292;

  private View view2131296599;

  @UiThread
  public SidebarFragment_ViewBinding(final SidebarFragment target, View source) {
    this.target = target;

    View view;
    // The version label is looked up once as a plain View and then cast, since the same view also
    // gets a click listener.
    view = Utils.findRequiredView(source, R.id.app_version_text_view, "field 'mAppVersionTextView' and method 'onAppVersionClick'");
    target.mAppVersionTextView = Utils.castView(view, R.id.app_version_text_view, "field 'mAppVersionTextView'", TextView.class);
    view2131296321 = view;
    // The debouncing listener drops a second click that lands before the main thread runs its next
    // queued task.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAppVersionClick(v);
      }
    });
    target.mMenuRecyclerView = Utils.findRequiredViewAsType(source, R.id.menu_recycler_view, "field 'mMenuRecyclerView'", RecyclerView.class);
    // Bound as a plain View with no type check, since the fragment only changes its visibility.
    target.mDevelopTextView = Utils.findRequiredView(source, R.id.develop_text_view, "field 'mDevelopTextView'");
    target.mAddBoxTextView = Utils.findRequiredViewAsType(source, R.id.add_box_text_view, "field 'mAddBoxTextView'", TextView.class);
    target.mSidebarTopImageView = Utils.findRequiredViewAsType(source, R.id.sidebar_top_bg_imageview, "field 'mSidebarTopImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.setting_view, "method 'onSettingClick'");
    view2131296903 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSettingClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_box_view, "method 'onAddBoxClick'");
    view2131296292 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddBoxClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_view, "method 'onIconViewClick'");
    view2131296599 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIconViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SidebarFragment target = this.target;
    // Calling unbind twice throws instead of failing later on already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppVersionTextView = null;
    target.mMenuRecyclerView = null;
    target.mDevelopTextView = null;
    target.mAddBoxTextView = null;
    target.mSidebarTopImageView = null;

    // Removing the listeners means the views no longer reach the fragment through its click
    // handlers.
    view2131296321.setOnClickListener(null);
    view2131296321 = null;
    view2131296903.setOnClickListener(null);
    view2131296903 = null;
    view2131296292.setOnClickListener(null);
    view2131296292 = null;
    view2131296599.setOnClickListener(null);
    view2131296599 = null;
  }
}
