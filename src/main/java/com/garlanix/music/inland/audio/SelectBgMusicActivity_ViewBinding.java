/*
 * Assigns SelectBgMusicActivity's toolbar field from its view tree and clears it again in unbind,
 * which may run only once.
 */
package com.garlanix.music.inland.audio;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlanix.music.R;

public class SelectBgMusicActivity_ViewBinding implements Unbinder {
  private SelectBgMusicActivity target;

  @UiThread
  public SelectBgMusicActivity_ViewBinding(SelectBgMusicActivity target) {
    // The one-argument form searches the activity's whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectBgMusicActivity_ViewBinding(SelectBgMusicActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectBgMusicActivity target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
  }
}
