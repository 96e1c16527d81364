/*
 * Connects the activity's list and swipe-refresh fields to their views by id, on top of the
 * toolbar bindings, and clears both again on unbind.
 */
package com.evlador.music.module.home.recommend;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.evlador.music.R;
import com.evlador.music.base.BaseToolBarActivity_ViewBinding;

public class RecommendMoreActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
  private RecommendMoreActivity target;

  @UiThread
  public RecommendMoreActivity_ViewBinding(RecommendMoreActivity target, View source) {
    super(target, source);
    this.target = target;

    // findRequiredViewAsType throws if the layout has no view with this id or if the view has a
    // different type.
    target.rv_recommend_more = Utils.findRequiredViewAsType(source, R.id.rv_recommend_more, "field 'rv_recommend_more'", RecyclerView.class);
    target.sl_pull = Utils.findRequiredViewAsType(source, R.id.sl_pull, "field 'sl_pull'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    RecommendMoreActivity target = this.target;
    // Bindings can be cleared only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This class's own fields are cleared before super.unbind clears the toolbar fields.
    target.rv_recommend_more = null;
    target.sl_pull = null;

    super.unbind();
  }
}
