/*
 * Binds the activity's list and swipe layout from the inflated view on top of the base toolbar
 * bindings, and clears them again on unbind. Both views are required, so a layout lacking either
 * id fails here in the constructor rather than later.
 */
package com.evlador.music.module.mine.other;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.evlador.music.R;
import com.evlador.music.base.BaseToolBarActivity_ViewBinding;

public class MyCommonProblemActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
  private MyCommonProblemActivity target;

  @UiThread
  public MyCommonProblemActivity_ViewBinding(MyCommonProblemActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rv_problem = Utils.findRequiredViewAsType(source, R.id.rv_problem, "field 'rv_problem'", RecyclerView.class);
    target.sl_pull = Utils.findRequiredViewAsType(source, R.id.sl_pull, "field 'sl_pull'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyCommonProblemActivity target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_problem = null;
    target.sl_pull = null;

    super.unbind();
  }
}
