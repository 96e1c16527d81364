/*
 * Binds ChineseAncientActivity's tab strip and ViewPager from the inflated view tree, and sends
 * clicks on the "all" button and the toolbar's right view to the activity's onClick. This comes on
 * top of the base toolbar binding. unbind clears the fields and both listeners, then calls the
 * base class, and it throws if the bindings were already cleared.
 */
package com.evlador.music.module.home.recommend.chinese_ancient;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.evlador.music.R;
import com.evlador.music.base.BaseToolBarActivity_ViewBinding;

public class ChineseAncientActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
  private ChineseAncientActivity target;

  /**
   * Both clickable views are kept so unbind can detach their listeners.
   */
  private View btnAll;
  private View toolbarRight;

  @UiThread
  public ChineseAncientActivity_ViewBinding(final ChineseAncientActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.stl_chinese_ancient, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.btn_all, "method 'onClick'");
    btnAll = view;
    // Passes the clicked view on, so onClick can switch on its id.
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
    ChineseAncientActivity target = this.target;
    // A null target means unbind already ran, so a second call fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;

    btnAll.setOnClickListener(null);
    btnAll = null;
    toolbarRight.setOnClickListener(null);
    toolbarRight = null;

    // The base class releases its bindings after this class's own.
    super.unbind();
  }
}
