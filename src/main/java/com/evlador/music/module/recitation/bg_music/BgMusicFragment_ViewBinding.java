/*
 * Butter Knife binding that finds rv_bg_music and sl_pull in the fragment's view, failing with an
 * exception if either is missing or of the wrong type. unbind nulls both fields and may run only
 * once; a second call throws.
 */
package com.evlador.music.module.recitation.bg_music;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evlador.music.R;

public class BgMusicFragment_ViewBinding implements Unbinder {
  private BgMusicFragment target;

  @UiThread
  public BgMusicFragment_ViewBinding(BgMusicFragment target, View source) {
    this.target = target;

    target.rv_bg_music = Utils.findRequiredViewAsType(source, R.id.rv_bg_music, "field 'rv_bg_music'",
        RecyclerView.class);
    target.sl_pull = Utils.findRequiredViewAsType(source, R.id.sl_pull, "field 'sl_pull'",
        SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BgMusicFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target is cleared before the fields, so any later unbind call hits the exception above.
    this.target = null;

    target.rv_bg_music = null;
    target.sl_pull = null;
  }
}
