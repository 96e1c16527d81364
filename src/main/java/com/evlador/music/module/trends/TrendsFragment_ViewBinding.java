/*
 * Binds TrendsFragment's annotated fields to the views in a given root view, and forwards clicks
 * on the music and recitation buttons to the fragment's onClick. The constructor fills every field
 * at once, and unbind clears the fields and both listeners.
 */
package com.evlador.music.module.trends;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlador.music.R;

import pl.droidsonroids.gif.GifImageView;

public class TrendsFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private TrendsFragment target;

  private View musicView;

  private View recitationView;

  @UiThread
  public TrendsFragment_ViewBinding(final TrendsFragment target, View source) {
    this.target = target;

    // The required lookups throw when the id is missing from the layout or the view is not of the
    // requested type, so a layout change fails at bind time instead of leaving a null field.
    target.ll_toolbar = Utils.findRequiredViewAsType(source, R.id.ll_toolbar, "field 'll_toolbar'", LinearLayout.class);
    target.rv_trends = Utils.findRequiredViewAsType(source, R.id.rv_trends, "field 'rv_trends'", RecyclerView.class);
    target.sl_pull = Utils.findRequiredViewAsType(source, R.id.sl_pull, "field 'sl_pull'", SwipeRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_music, "field 'iv_music' and method 'onClick'");
    target.iv_music = Utils.castView(view, R.id.iv_music, "field 'iv_music'", GifImageView.class);
    musicView = view;
    // The debouncing listener drops a repeated click that arrives before the previous one has been
    // handled, so a double tap opens only one page or dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_new_trends = Utils.findRequiredViewAsType(source, R.id.tv_new_trends, "field 'tv_new_trends'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_recitation, "field 'iv_recitation' and method 'onClick'");
    target.iv_recitation = Utils.castView(view, R.id.iv_recitation, "field 'iv_recitation'", ImageView.class);
    recitationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TrendsFragment target = this.target;
    // Only one unbind is allowed; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_toolbar = null;
    target.rv_trends = null;
    target.sl_pull = null;
    target.iv_music = null;
    target.tv_new_trends = null;
    target.tv_title = null;
    target.iv_recitation = null;

    // The listeners are removed from the views, which lets the views stop holding a reference to
    // the fragment after unbind.
    musicView.setOnClickListener(null);
    musicView = null;
    recitationView.setOnClickListener(null);
    recitationView = null;
  }
}
