/*
 * Fills DynamicLayoutMoreFragment's loading view, list and toolbar fields from its inflated
 * layout. unbind sets them back to null and detaches the fragment, so a second unbind is refused.
 */
package com.garlanix.music.inland.dynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlanix.music.R;
import com.garlanix.music.widget.LoadingView;

public class DynamicLayoutMoreFragment_ViewBinding implements Unbinder {
  private DynamicLayoutMoreFragment target;

  @UiThread
  public DynamicLayoutMoreFragment_ViewBinding(DynamicLayoutMoreFragment target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or its view has another type. The exception
    // names the field, using the text passed here.
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'mLoadingView'", LoadingView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicLayoutMoreFragment target = this.target;
    // Clearing target marks the binding as spent, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadingView = null;
    target.mRecyclerView = null;
    target.mToolbar = null;
  }
}
