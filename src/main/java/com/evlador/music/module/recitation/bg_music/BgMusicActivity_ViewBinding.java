/*
 * Butter Knife binding for BgMusicActivity. It lets the base toolbar binding run first, then looks
 * up tabLayout and viewPager by id, failing with an exception if either is missing or of the wrong
 * type. unbind nulls both fields before the base ones and may run only once; a second call throws.
 */
package com.evlador.music.module.recitation.bg_music;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.evlador.music.R;
import com.evlador.music.base.BaseToolBarActivity_ViewBinding;

public class BgMusicActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
  private BgMusicActivity target;

  @UiThread
  public BgMusicActivity_ViewBinding(BgMusicActivity target, View source) {
    super(target, source);

    this.target = target;

    // The quoted field name appears only in the exception message.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.stl_bg_music, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    BgMusicActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;

      target.tabLayout = null;
      target.viewPager = null;

      // Subclass fields are cleared before the base binding clears the toolbar views.
      super.unbind();
    }
  }
}
