/*
 * Binds a HistoryTabActivity's tab strip, indicator line and pager to its fields. It sends taps on
 * the three tabs and on toolbar_right to the activity's onClick. The constructor runs the base
 * binding before its own lookups, and unbind clears this class's fields and listeners before
 * calling the base unbind.
 */
package com.evlador.music.module.mine.my_tab;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlador.music.R;
import com.evlador.music.base.BaseToolBarActivity_ViewBinding;

public class HistoryTabActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
  private HistoryTabActivity target;

  /**
   * Each stored tab view lets unbind detach its listener later.
   */
  private View tabRecommendView;

  private View tabAudioView;

  private View tabArticleView;

  /**
   * Kept only for its listener, since this class assigns no field for toolbar_right.
   */
  private View toolbarRightView;

  @UiThread
  public HistoryTabActivity_ViewBinding(final HistoryTabActivity target, View source) {
    // Base bindings are made first, before this class's own lookups.
    super(target, source);

    this.target = target;

    View view;
    target.ll_tab_history = Utils.findRequiredViewAsType(source, R.id.ll_tab_history, "field 'll_tab_history'", LinearLayout.class);
    // One lookup gives both the tab_recommend field and the view wired to onClick; the two other
    // tabs follow the same pattern.
    view = Utils.findRequiredView(source, R.id.tab_recommend, "field 'tab_recommend' and method 'onClick'");
    target.tab_recommend = Utils.castView(view, R.id.tab_recommend, "field 'tab_recommend'", TextView.class);
    tabRecommendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_audio, "field 'tab_audio' and method 'onClick'");
    target.tab_audio = Utils.castView(view, R.id.tab_audio, "field 'tab_audio'", TextView.class);
    tabAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_article, "field 'tab_article' and method 'onClick'");
    target.tab_article = Utils.castView(view, R.id.tab_article, "field 'tab_article'", TextView.class);
    tabArticleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_indicate_line = Utils.findRequiredViewAsType(source, R.id.ll_indicate_line, "field 'll_indicate_line'", LinearLayout.class);
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
    // Only a click is bound here; the toolbar_right field the activity uses is not set by this
    // class.
    view = Utils.findRequiredView(source, R.id.toolbar_right, "method 'onClick'");
    toolbarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HistoryTabActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_tab_history = null;
    target.tab_recommend = null;
    target.tab_audio = null;
    target.tab_article = null;
    target.ll_indicate_line = null;
    target.view_pager = null;

    // Listeners are removed through the stored views, because the matching activity fields were
    // nulled above.
    tabRecommendView.setOnClickListener(null);
    tabRecommendView = null;
    tabAudioView.setOnClickListener(null);
    tabAudioView = null;
    tabArticleView.setOnClickListener(null);
    tabArticleView = null;
    toolbarRightView.setOnClickListener(null);
    toolbarRightView = null;

    // The base unbind runs last, the reverse of the constructor's order.
    super.unbind();
  }
}
