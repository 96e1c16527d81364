/*
 * Connects the fragment's annotated fields to views found under the root view, and forwards clicks
 * on the music, menu and search icons to RecitationFragment.onClick. The header views are not part
 * of this binding; the fragment looks those up itself. unbind() undoes the binding once: it nulls
 * the fields and detaches the three listeners, and a second call throws.
 */
package com.evlador.music.module.recitation;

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

public class RecitationFragment_ViewBinding implements Unbinder {
  /**
   * Cleared at the start of unbind, so a null target marks the bindings as already released.
   */
  private RecitationFragment target;

  /**
   * The three clickable views are kept so that unbind can remove their listeners.
   */
  private View viewIvMusic;

  private View viewIvBack;

  private View viewIvRecitation;

  @UiThread
  public RecitationFragment_ViewBinding(final RecitationFragment target, View source) {
    this.target = target;

    View view;
    // The description string goes into the exception raised when the view is missing or of the
    // wrong type, so a layout without this id fails at bind time.
    target.rv_today_recommend = Utils.findRequiredViewAsType(source, R.id.rv_today_recommend, "field 'rv_today_recommend'", RecyclerView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_music, "field 'iv_music' and method 'onClick'");
    target.iv_music = Utils.castView(view, R.id.iv_music, "field 'iv_music'", GifImageView.class);
    viewIvMusic = view;
    // The debouncing listener drops a rapid repeat click before it reaches onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Ids and field names differ here: R.id.iv_back binds to iv_menu, and R.id.iv_recitation
    // further down binds to iv_search.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_menu' and method 'onClick'");
    target.iv_menu = Utils.castView(view, R.id.iv_back, "field 'iv_menu'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_recitation, "field 'iv_search' and method 'onClick'");
    target.iv_search = Utils.castView(view, R.id.iv_recitation, "field 'iv_search'", ImageView.class);
    viewIvRecitation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ll_toolbar = Utils.findRequiredViewAsType(source, R.id.ll_toolbar, "field 'll_toolbar'", LinearLayout.class);
    target.sl_pull = Utils.findRequiredViewAsType(source, R.id.sl_pull, "field 'sl_pull'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecitationFragment target = this.target;
    // A second call to unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_today_recommend = null;
    target.tv_title = null;
    target.iv_music = null;
    target.iv_menu = null;
    target.iv_search = null;
    target.ll_toolbar = null;
    target.sl_pull = null;

    // The listeners capture the fragment, so detaching them keeps these views from holding it
    // after unbind.
    viewIvMusic.setOnClickListener(null);
    viewIvMusic = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvRecitation.setOnClickListener(null);
    viewIvRecitation = null;
  }
}
