/*
 * Connects SearchGlobeFragment's @BindView fields and @OnClick handlers to views looked up in the
 * given root view, and undoes this in unbind. The constructor fills each field with a required
 * lookup. It also attaches debouncing click listeners that forward to onCancelViewClick and
 * onClearHistory. The two clickable views are kept so unbind can detach their listeners. unbind
 * works once: a second call throws IllegalStateException.
 */
package com.garlanix.music.inland.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlanix.music.R;
import com.garlanix.music.common.widget.view.SearchEditText;
import com.garlanix.music.v7.widget.FlowLayout;

public class SearchGlobeFragment_ViewBinding implements Unbinder {
  private SearchGlobeFragment target;

  private View cancelView;

  private View clearHistoryView;

  @UiThread
  public SearchGlobeFragment_ViewBinding(final SearchGlobeFragment target, View source) {
    this.target = target;

    // Each required lookup fails with an error naming the quoted field if the id is missing from
    // source or has the wrong view type.
    target.mSearchEditText = Utils.findRequiredViewAsType(source, R.id.search_edit_text, "field 'mSearchEditText'", SearchEditText.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mSearchLayout = Utils.findRequiredView(source, R.id.search_layout, "field 'mSearchLayout'");
    target.mHistoryLayout = Utils.findRequiredViewAsType(source, R.id.history_layout, "field 'mHistoryLayout'", LinearLayout.class);
    target.mHistoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.history_recyclerview, "field 'mHistoryRecyclerView'", RecyclerView.class);
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'mFlowLayout'", FlowLayout.class);
    target.mSearchTitle = Utils.findRequiredViewAsType(source, R.id.search_title, "field 'mSearchTitle'", TextView.class);
    View view;
    // The quoted text names the handler method in the error message if the view is missing.
    view = Utils.findRequiredView(source, R.id.cancel_view, "method 'onCancelViewClick'");
    cancelView = view;
    // The debouncing listener ignores a repeat click until the earlier one has been handled, so a
    // fast double tap does not call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_history, "method 'onClearHistory'");
    clearHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearHistory(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchGlobeFragment target = this.target;
    // target is set to null just below, so any repeat call stops at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to its old views after unbinding.
    target.mSearchEditText = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mSearchLayout = null;
    target.mHistoryLayout = null;
    target.mHistoryRecyclerView = null;
    target.mFlowLayout = null;
    target.mSearchTitle = null;

    // The listeners are removed before the references are dropped, so the views no longer call
    // back into the fragment.
    cancelView.setOnClickListener(null);
    cancelView = null;
    clearHistoryView.setOnClickListener(null);
    clearHistoryView = null;
  }
}
