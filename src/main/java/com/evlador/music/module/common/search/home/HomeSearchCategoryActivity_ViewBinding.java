/*
 * Connects HomeSearchCategoryActivity to its layout: it finds each required view by id in source,
 * casts it to the field's type and assigns it. Clicks on tv_cancel and iv_clear_et are routed to
 * the activity's onClick. unbind undoes this once, clearing the fields and both click listeners,
 * and throws if it is called again.
 */
package com.evlador.music.module.common.search.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.evlador.music.R;

public class HomeSearchCategoryActivity_ViewBinding implements Unbinder {
  private HomeSearchCategoryActivity target;

  /**
   * Holds the clear icon so unbind can remove its click listener.
   */
  private View view2131296537;

  /**
   * Holds tv_cancel so unbind can remove its click listener.
   */
  private View view2131297098;

  @UiThread
  public HomeSearchCategoryActivity_ViewBinding(final HomeSearchCategoryActivity target,
      View source) {
    this.target = target;

    View view;
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onClick'");
    target.tv_cancel = Utils.castView(view, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    view2131297098 = view;
    // A debounced listener, so a quick repeat tap is dropped before it reaches onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.stl_search_category = Utils.findRequiredViewAsType(source, R.id.stl_search_category, "field 'stl_search_category'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'viewPager'", ViewPager.class);
    target.ll_toolbar_search = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_search, "field 'll_toolbar_search'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_et, "field 'iv_clear_et' and method 'onClick'");
    target.iv_clear_et = Utils.castView(view, R.id.iv_clear_et, "field 'iv_clear_et'", ImageView.class);
    view2131296537 = view;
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
    HomeSearchCategoryActivity target = this.target;
    // A second unbind finds target already null and fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_search = null;
    target.tv_cancel = null;
    target.stl_search_category = null;
    target.viewPager = null;
    target.ll_toolbar_search = null;
    target.iv_clear_et = null;

    view2131297098.setOnClickListener(null);
    view2131297098 = null;
    view2131296537.setOnClickListener(null);
    view2131296537 = null;
  }
}
