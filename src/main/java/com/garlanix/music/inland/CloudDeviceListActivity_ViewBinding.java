/*
 * Binds CloudDeviceListActivity's views. The constructor finds each required view by id, assigns
 * it to the matching field and routes clicks on the refresh view to onRefresh through a debouncing
 * listener. unbind clears those fields and the click listener, and may run only once.
 */
package com.garlanix.music.inland;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlanix.music.R;
import com.garlanix.music.common.widget.view.ErrorView;

public class CloudDeviceListActivity_ViewBinding implements Unbinder {
  private CloudDeviceListActivity target;

  private View refreshView;

  @UiThread
  public CloudDeviceListActivity_ViewBinding(CloudDeviceListActivity target) {
    // Without an explicit root, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CloudDeviceListActivity_ViewBinding(final CloudDeviceListActivity target, View source) {
    this.target = target;

    // Throws if a view is missing or of the wrong type; the quoted field name goes into that error
    // message.
    target.mCloudDeviceRecyclerView = Utils.findRequiredViewAsType(source, R.id.cloud_device_recyclerview, "field 'mCloudDeviceRecyclerView'", RecyclerView.class);
    target.mCloudDeviceErrorView = Utils.findRequiredViewAsType(source, R.id.cloud_device_error_view, "field 'mCloudDeviceErrorView'", ErrorView.class);
    target.mRemoteDeviceRecyclerView = Utils.findRequiredViewAsType(source, R.id.remote_device_recyclerview, "field 'mRemoteDeviceRecyclerView'", RecyclerView.class);
    target.mRemoteDeviceErrorView = Utils.findRequiredViewAsType(source, R.id.remote_device_error_view, "field 'mRemoteDeviceErrorView'", ErrorView.class);
    target.mLocalProgressBar = Utils.findRequiredViewAsType(source, R.id.local_progress_bar, "field 'mLocalProgressBar'", ContentLoadingProgressBar.class);
    // The refresh view is looked up once, serving both the mRefresh field and the onRefresh click.
    View view = Utils.findRequiredView(source, R.id.refresh, "field 'mRefresh' and method 'onRefresh'");
    target.mRefresh = Utils.castView(view, R.id.refresh, "field 'mRefresh'", TextView.class);
    // Kept so unbind can remove the click listener later.
    refreshView = view;
    // Debouncing drops taps that arrive too soon after an accepted one, so a fast double tap calls
    // onRefresh once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRefresh();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mLocalMusicDeviceTextView = Utils.findRequiredViewAsType(source, R.id.local_music_device_textview, "field 'mLocalMusicDeviceTextView'", TextView.class);
    target.mCloudDeviceTextView = Utils.findRequiredViewAsType(source, R.id.cloud_device_textview, "field 'mCloudDeviceTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CloudDeviceListActivity target = this.target;
    // A second unbind throws, because the first sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCloudDeviceRecyclerView = null;
    target.mCloudDeviceErrorView = null;
    target.mRemoteDeviceRecyclerView = null;
    target.mRemoteDeviceErrorView = null;
    target.mLocalProgressBar = null;
    target.mRefresh = null;
    target.toolbar = null;
    target.mLocalMusicDeviceTextView = null;
    target.mCloudDeviceTextView = null;

    // Removes the listener so the view no longer calls back into the activity.
    refreshView.setOnClickListener(null);
    refreshView = null;
  }
}
