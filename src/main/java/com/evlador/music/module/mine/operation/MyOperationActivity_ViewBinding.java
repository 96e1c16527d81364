/*
 * Binds MyOperationActivity's RecyclerView and SwipeRefreshLayout fields to their views by id on
 * construction, after the base class binds its own views, and clears them again in unbind.
 */
package com.evlador.music.module.mine.operation;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.evlador.music.R;
import com.evlador.music.base.BaseToolBarActivity_ViewBinding;

public class MyOperationActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
  private MyOperationActivity target;

  @UiThread
  public MyOperationActivity_ViewBinding(MyOperationActivity target, View source) {
    super(target, source);

    this.target = target;

    // Butter Knife throws an exception naming the field if the view is absent or of another type.
    target.rv_my_follow = Utils.findRequiredViewAsType(source, R.id.rv_my_follow, "field 'rv_my_follow'", RecyclerView.class);
    target.sl_pull = Utils.findRequiredViewAsType(source, R.id.sl_pull, "field 'sl_pull'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyOperationActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_my_follow = null;
    target.sl_pull = null;

    super.unbind();
  }
}
