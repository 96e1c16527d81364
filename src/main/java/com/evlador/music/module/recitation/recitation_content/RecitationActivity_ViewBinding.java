/*
 * Binds views from a RecitationActivity layout to the activity's fields and sends clicks on five
 * of them to its one onClick method, then undoes both in unbind. The constructor first lets the
 * base toolbar binding run. It then looks up each required view by id, assigns it to the activity,
 * and keeps its own reference to every clickable view so the listener can be removed later. unbind
 * may run only once per instance. It clears the activity's fields, detaches the listeners and then
 * hands off to the base class.
 */
package com.evlador.music.module.recitation.recitation_content;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlador.music.R;
import com.evlador.music.base.BaseToolBarActivity_ViewBinding;

public class RecitationActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
  /**
   * Holds the bound activity until unbind; null afterwards marks the bindings as already cleared.
   */
  private RecitationActivity target;

  /**
   * The clickable views are kept here, apart from the activity's fields, because the two toolbar
   * views have no field on the activity but still need their listeners removed.
   */
  private View viewClickRecord;

  private View viewReRecord;

  private View viewExchangeOfMusic;

  private View viewToolbarRight;

  private View viewToolbarLeft;

  @UiThread
  public RecitationActivity_ViewBinding(final RecitationActivity target, View source) {
    // The base class binds its own views before this class binds the recitation-specific ones.
    super(target, source);

    this.target = target;

    View view;
    // Throws if the id is absent from source or the view is not a TextView; the quoted text names
    // the field in that error.
    target.tv_recitation_headset = Utils.findRequiredViewAsType(source, R.id.tv_recitation_headset, "field 'tv_recitation_headset'", TextView.class);
    target.tv_recitation_headset_no = Utils.findRequiredViewAsType(source, R.id.tv_recitation_headset_no, "field 'tv_recitation_headset_no'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_author_name = Utils.findRequiredViewAsType(source, R.id.tv_author_name, "field 'tv_author_name'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    // The view is looked up once and used both for the field and for the listener, so both refer
    // to the same instance.
    view = Utils.findRequiredView(source, R.id.ll_click_record, "field 'll_click_record' and method 'onClick'");
    target.ll_click_record = Utils.castView(view, R.id.ll_click_record, "field 'll_click_record'", LinearLayout.class);
    viewClickRecord = view;
    // The debouncing listener ignores further clicks that arrive in quick succession, so a fast
    // double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_re_record, "field 'll_re_record' and method 'onClick'");
    target.ll_re_record = Utils.castView(view, R.id.ll_re_record, "field 'll_re_record'", LinearLayout.class);
    viewReRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_exchange_of_music, "field 'll_exchange_of_music' and method 'onClick'");
    target.ll_exchange_of_music = Utils.castView(view, R.id.ll_exchange_of_music, "field 'll_exchange_of_music'", LinearLayout.class);
    viewExchangeOfMusic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_click_record = Utils.findRequiredViewAsType(source, R.id.tv_click_record, "field 'tv_click_record'", TextView.class);
    target.tv_music_name = Utils.findRequiredViewAsType(source, R.id.tv_music_name, "field 'tv_music_name'", TextView.class);
    target.ll_time_total = Utils.findRequiredViewAsType(source, R.id.ll_time_total, "field 'll_time_total'", LinearLayout.class);
    target.iv_recitation_icon = Utils.findRequiredViewAsType(source, R.id.iv_recitation_icon, "field 'iv_recitation_icon'", ImageView.class);
    target.tv_bg_music = Utils.findRequiredViewAsType(source, R.id.tv_bg_music, "field 'tv_bg_music'", TextView.class);
    target.ll_bg_voice = Utils.findRequiredViewAsType(source, R.id.ll_bg_voice, "field 'll_bg_voice'", LinearLayout.class);
    target.seekbar_voice = Utils.findRequiredViewAsType(source, R.id.seekbar_voice, "field 'seekbar_voice'", SeekBar.class);
    // Only a listener is attached here; the activity has no field for this view.
    view = Utils.findRequiredView(source, R.id.toolbar_right, "method 'onClick'");
    viewToolbarRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_left, "method 'onClick'");
    viewToolbarLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    RecitationActivity target = this.target;
    // A second call to unbind fails here instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_recitation_headset = null;
    target.tv_recitation_headset_no = null;
    target.tv_title = null;
    target.tv_author_name = null;
    target.tv_content = null;
    target.ll_click_record = null;
    target.ll_re_record = null;
    target.ll_exchange_of_music = null;
    target.tv_click_record = null;
    target.tv_music_name = null;
    target.ll_time_total = null;
    target.iv_recitation_icon = null;
    target.tv_bg_music = null;
    target.ll_bg_voice = null;
    target.seekbar_voice = null;

    // Removing each listener drops the anonymous class's reference to the activity held by these
    // views.
    viewClickRecord.setOnClickListener(null);
    viewClickRecord = null;
    viewReRecord.setOnClickListener(null);
    viewReRecord = null;
    viewExchangeOfMusic.setOnClickListener(null);
    viewExchangeOfMusic = null;
    viewToolbarRight.setOnClickListener(null);
    viewToolbarRight = null;
    viewToolbarLeft.setOnClickListener(null);
    viewToolbarLeft = null;

    // The base class clears its own bindings last, after this class's fields and listeners.
    super.unbind();
  }
}
