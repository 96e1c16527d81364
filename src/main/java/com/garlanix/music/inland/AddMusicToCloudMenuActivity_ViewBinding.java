/*
 * Binds the activity's mToolbar to the view with id toolbar. It searches the given source view, or
 * the activity's window decor view when only the activity is passed. unbind clears that field and
 * the stored target, so a second unbind throws IllegalStateException. findRequiredViewAsType fails
 * when no such view exists or when it is not a Toolbar.
 */
package com.garlanix.music.inland;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlanix.music.R;

public class AddMusicToCloudMenuActivity_ViewBinding implements Unbinder {
  private AddMusicToCloudMenuActivity target;

  @UiThread
  public AddMusicToCloudMenuActivity_ViewBinding(AddMusicToCloudMenuActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddMusicToCloudMenuActivity_ViewBinding(AddMusicToCloudMenuActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddMusicToCloudMenuActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
  }
}
