/*
 * Connects ReleaseActivity's fields to views in the given layout root, wires its text and click
 * handlers, and undoes all of it in unbind. The constructor looks up each view by id with the
 * butterknife Utils helpers, which fail when a required view is absent from the layout. Two
 * EditTexts get TextWatchers that forward only afterTextChanged, and three views send their clicks
 * to target.onClick. The views and watchers that carry listeners are kept in fields so that unbind
 * can detach exactly those instances, and unbind may run only once.
 */
package com.evlador.music.module.recitation.recitation_content;

import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlador.music.R;
import com.evlador.music.base.BaseToolBarActivity_ViewBinding;

public class ReleaseActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
  private ReleaseActivity target;

  /**
   * These view fields exist only so unbind can later remove the listeners attached to them; the
   * plain field bindings need no such reference.
   */
  private View etContentView;

  private TextWatcher etContentTextWatcher;

  private View etTitleView;

  private TextWatcher etTitleTextWatcher;

  private View flPlayView;

  private View tvReleaseView;

  private View tvReRecordView;

  @UiThread
  public ReleaseActivity_ViewBinding(final ReleaseActivity target, View source) {
    // The base class binds the toolbar views first, before this class fills in the release
    // screen's own fields.
    super(target, source);

    this.target = target;

    View view;
    target.iv_music_play = Utils.findRequiredViewAsType(source, R.id.iv_music_play, "field 'iv_music_play'", ImageView.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    target.seekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekbar'", SeekBar.class);
    target.tv_play_num = Utils.findRequiredViewAsType(source, R.id.tv_play_num, "field 'tv_play_num'", TextView.class);
    target.tv_play_total = Utils.findRequiredViewAsType(source, R.id.tv_play_total, "field 'tv_play_total'", TextView.class);
    // The view is looked up and cast in two steps because the same View is needed both for the
    // field and for attaching the watcher; the description string names both uses for the error
    // message.
    view = Utils.findRequiredView(source, R.id.et_content, "field 'et_content' and method 'editTextDetailChange'");
    target.et_content = Utils.castView(view, R.id.et_content, "field 'et_content'", EditText.class);
    etContentView = view;
    // Only afterTextChanged forwards, handing the activity the final Editable once each edit has
    // been applied.
    etContentTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.editTextDetailChange(s);
      }
    };
    ((TextView) view).addTextChangedListener(etContentTextWatcher);
    target.tv_editor_detail_font_count = Utils.findRequiredViewAsType(source, R.id.tv_editor_detail_font_count, "field 'tv_editor_detail_font_count'", TextView.class);
    target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.et_title, "field 'et_title' and method 'editTextTitleChange'");
    target.et_title = Utils.castView(view, R.id.et_title, "field 'et_title'", EditText.class);
    etTitleView = view;
    // The title watcher follows the same pattern, calling editTextTitleChange after every edit of
    // et_title.
    etTitleTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.editTextTitleChange(s);
      }
    };
    ((TextView) view).addTextChangedListener(etTitleTextWatcher);
    target.tv_title_font_count = Utils.findRequiredViewAsType(source, R.id.tv_title_font_count, "field 'tv_title_font_count'", TextView.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.ll_loading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'll_loading'", LinearLayout.class);
    target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
    target.tv_empty_get_content = Utils.findRequiredViewAsType(source, R.id.tv_empty_get_content, "field 'tv_empty_get_content'", TextView.class);
    target.tv_release_tips = Utils.findRequiredViewAsType(source, R.id.tv_release_tips, "field 'tv_release_tips'", TextView.class);
    target.ll_edit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'll_edit'", LinearLayout.class);
    target.ll_edit_blessing = Utils.findRequiredViewAsType(source, R.id.ll_edit_blessing, "field 'll_edit_blessing'", LinearLayout.class);
    target.et_content_blessing = Utils.findRequiredViewAsType(source, R.id.et_content_blessing, "field 'et_content_blessing'", EditText.class);
    view = Utils.findRequiredView(source, R.id.fl_play, "method 'onClick'");
    flPlayView = view;
    // All three clickable views route to the same target.onClick with the clicked view, so the
    // activity must tell them apart by id; the debouncing listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_re_record, "method 'onClick'");
    tvReRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_release, "method 'onClick'");
    tvReleaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ReleaseActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_music_play = null;
    target.progress_bar = null;
    target.seekbar = null;
    target.tv_play_num = null;
    target.tv_play_total = null;
    target.et_content = null;
    target.tv_editor_detail_font_count = null;
    target.ll_title = null;
    target.et_title = null;
    target.tv_title_font_count = null;
    target.ll_content = null;
    target.ll_loading = null;
    target.ll_no_data = null;
    target.tv_empty_get_content = null;
    target.tv_release_tips = null;
    target.ll_edit = null;
    target.ll_edit_blessing = null;
    target.et_content_blessing = null;

    ((TextView) etContentView).removeTextChangedListener(etContentTextWatcher);
    etContentTextWatcher = null;
    etContentView = null;
    ((TextView) etTitleView).removeTextChangedListener(etTitleTextWatcher);
    etTitleTextWatcher = null;
    etTitleView = null;
    // Click listeners are cleared on the stored views so the activity is no longer reachable from
    // them after unbind.
    flPlayView.setOnClickListener(null);
    flPlayView = null;
    tvReRecordView.setOnClickListener(null);
    tvReRecordView = null;
    tvReleaseView.setOnClickListener(null);
    tvReleaseView = null;

    // The base bindings are released last, after this class has detached its own listeners.
    super.unbind();
  }
}
