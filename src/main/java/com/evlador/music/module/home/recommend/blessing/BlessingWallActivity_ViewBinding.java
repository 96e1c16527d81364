/*
 * Connects BlessingWallActivity to its layout. It looks up the tag cloud by id and stores it in
 * the activity's field, then attaches debounced click listeners to the change and back views that
 * forward to the activity's onClick. unbind undoes this by clearing the field and the listeners;
 * calling it a second time throws IllegalStateException.
 */
package com.evlador.music.module.home.recommend.blessing;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlador.music.R;
import com.moxun.tagcloudlib.view.TagCloudView;

public class BlessingWallActivity_ViewBinding implements Unbinder {
  private BlessingWallActivity target;

  private View changeView;

  private View backView;

  @UiThread
  public BlessingWallActivity_ViewBinding(final BlessingWallActivity target, View source) {
    this.target = target;

    target.tagCloud = Utils.findRequiredViewAsType(source, R.id.tag_cloud, "field 'tagCloud'", TagCloudView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_change, "method 'onClick'");
    changeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BlessingWallActivity target = this.target;
    // target is cleared first, so a repeated unbind is detected and rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tagCloud = null;

    changeView.setOnClickListener(null);
    changeView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
