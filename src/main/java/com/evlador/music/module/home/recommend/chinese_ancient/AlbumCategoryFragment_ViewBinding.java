/*
 * Finds the fragment's album list and refresh layout in the given view tree and assigns them to
 * its fields. unbind sets both fields to null again and throws if it is called a second time.
 */
package com.evlador.music.module.home.recommend.chinese_ancient;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evlador.music.R;

public class AlbumCategoryFragment_ViewBinding implements Unbinder {
  private AlbumCategoryFragment target;

  @UiThread
  public AlbumCategoryFragment_ViewBinding(AlbumCategoryFragment target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type fails here, and the quoted text names the field in
    // that error.
    target.rv_album_category = Utils.findRequiredViewAsType(source, R.id.rv_album_category, "field 'rv_album_category'", RecyclerView.class);
    target.sl_pull = Utils.findRequiredViewAsType(source, R.id.sl_pull, "field 'sl_pull'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumCategoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_album_category = null;
    target.sl_pull = null;
  }
}
