/*
 * Wires FindFragment to its layout: stores the music icon, title and toolbar in the fragment's
 * fields, and sends clicks on the icon and the four entry views to FindFragment.onClick. The
 * constructor must run on the UI thread. unbind reverses every step and can run only once.
 */
package com.evlador.music.module.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlador.music.R;

import pl.droidsonroids.gif.GifImageView;

public class FindFragment_ViewBinding implements Unbinder {
  private FindFragment target;

  /**
   * Each clickable view is kept in its own field so that unbind can remove its listener later.
   */
  private View ivMusicView;

  private View tvActivityView;

  private View tvCatalogView;

  private View tvControlTableView;

  private View tvShoppingMallView;

  @UiThread
  public FindFragment_ViewBinding(final FindFragment target, View source) {
    this.target = target;

    View view;
    // iv_music is both a field and a click source, so it is found once as a plain View, then cast
    // to GifImageView for the field and given a listener.
    view = Utils.findRequiredView(source, R.id.iv_music, "field 'iv_music' and method 'onClick'");
    target.iv_music = Utils.castView(view, R.id.iv_music, "field 'iv_music'", GifImageView.class);
    ivMusicView = view;
    // DebouncingOnClickListener ignores further clicks until a re-enable posted to the main thread
    // has run, so a quick double tap does not start two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.ll_toolbar = Utils.findRequiredViewAsType(source, R.id.ll_toolbar, "field 'll_toolbar'", LinearLayout.class);
    // The four entry views are looked up only for their clicks and are not stored in fragment
    // fields.
    view = Utils.findRequiredView(source, R.id.tv_activity, "method 'onClick'");
    tvActivityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_catalog, "method 'onClick'");
    tvCatalogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_control_table, "method 'onClick'");
    tvControlTableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shopping_mall, "method 'onClick'");
    tvShoppingMallView = view;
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
    FindFragment target = this.target;
    // Because target is set to null on the first call, a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_music = null;
    target.tv_title = null;
    target.ll_toolbar = null;

    // Each listener is removed before its view reference is dropped, so the views no longer point
    // back to the fragment through their listeners.
    ivMusicView.setOnClickListener(null);
    ivMusicView = null;
    tvActivityView.setOnClickListener(null);
    tvActivityView = null;
    tvCatalogView.setOnClickListener(null);
    tvCatalogView = null;
    tvControlTableView.setOnClickListener(null);
    tvControlTableView = null;
    tvShoppingMallView.setOnClickListener(null);
    tvShoppingMallView = null;
  }
}
