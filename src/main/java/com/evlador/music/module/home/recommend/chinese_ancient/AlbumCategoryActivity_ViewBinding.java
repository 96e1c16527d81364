/*
 * Binds an AlbumCategoryActivity's album list and pull-to-refresh layout from the inflated view
 * tree, and sends clicks on the "all" button and the toolbar's right view to the activity's
 * onClick. It adds these to what the base toolbar binding sets up. The constructor fills the
 * fields. unbind clears them and detaches both listeners before calling the base unbind, and a
 * second unbind throws.
 */
package com.evlador.music.module.home.recommend.chinese_ancient;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlador.music.R;
import com.evlador.music.base.BaseToolBarActivity_ViewBinding;

public class AlbumCategoryActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
  private AlbumCategoryActivity target;

  /**
   * Both clickable views are kept so unbind can remove their listeners.
   */
  private View btnAll;
  private View toolbarRight;

  @UiThread
  public AlbumCategoryActivity_ViewBinding(final AlbumCategoryActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.rv_chinese_ancient = Utils.findRequiredViewAsType(source, R.id.rv_chinese_ancient, "field 'rv_chinese_ancient'", RecyclerView.class);
    target.sl_pull = Utils.findRequiredViewAsType(source, R.id.sl_pull, "field 'sl_pull'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_all, "method 'onClick'");
    btnAll = view;
    // Each click is passed to target.onClick with the clicked view, so the activity tells the two
    // buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_right, "method 'onClick'");
    toolbarRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AlbumCategoryActivity target = this.target;
    // A null target marks bindings that were already cleared, so unbinding twice fails here
    // instead of touching stale fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_chinese_ancient = null;
    target.sl_pull = null;

    btnAll.setOnClickListener(null);
    btnAll = null;
    toolbarRight.setOnClickListener(null);
    toolbarRight = null;

    // The base class unbinds last, after this class has released its own fields and listeners.
    super.unbind();
  }
}
