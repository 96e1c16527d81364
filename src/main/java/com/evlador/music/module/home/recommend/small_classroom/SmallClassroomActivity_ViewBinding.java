/*
 * Binds SmallClassroomActivity's rvSmallClassroom and sl_pull fields to the views with ids
 * rv_small_classroom and sl_pull inside source, after the parent binding has set up its own
 * fields. unbind clears both fields and then calls super. findRequiredViewAsType throws if either
 * view is missing or has the wrong type. Binding must finish before initData, initListeners or any
 * presenter callback touches these fields.
 */
package com.evlador.music.module.home.recommend.small_classroom;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.evlador.music.R;
import com.evlador.music.base.BaseToolBarActivity_ViewBinding;

public class SmallClassroomActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
  private SmallClassroomActivity activity;

  @UiThread
  public SmallClassroomActivity_ViewBinding(SmallClassroomActivity target, View source) {
    super(target, source);

    this.activity = target;

    target.rvSmallClassroom = Utils.findRequiredViewAsType(source, R.id.rv_small_classroom, "field 'rvSmallClassroom'", RecyclerView.class);
    target.sl_pull = Utils.findRequiredViewAsType(source, R.id.sl_pull, "field 'sl_pull'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SmallClassroomActivity target = this.activity;
    // A second unbind call fails here because activity was set to null by the first call, so each
    // binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.rvSmallClassroom = null;
    target.sl_pull = null;

    super.unbind();
  }
}
