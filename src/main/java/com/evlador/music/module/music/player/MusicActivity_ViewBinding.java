/*
 * Finds every view MusicActivity needs under a root view, stores them in the activity's fields and
 * view lists, and sends their taps to the activity's single onClick handler, plus onLongClick for
 * one view. The constructor does all lookups and listener wiring at once, so a missing id or a
 * wrong widget type fails at bind time rather than on first use. Views that only need a listener
 * are kept in private fields so that unbind can later detach those listeners. unbind may be called
 * once; afterwards the activity's fields are null and no bound view holds a listener that calls
 * back into it.
 */
package com.evlador.music.module.music.player;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlador.music.R;
import com.evlador.music.utils.lyric.LrcView;
import com.evlador.music.views.RangeSeekBar;

/**
 * One instance serves one activity for a single bind and unbind cycle; nothing restores target
 * after unbind, so the same instance cannot be rebound.
 */
public class MusicActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value is how unbind detects that the bindings
   * were already cleared.
   */
  private MusicActivity target;

  /**
   * Each viewXxx field keeps a view that received a listener, only so that unbind can remove that
   * listener; views that are only stored on the activity get no such field.
   */
  private View viewTryingListen;

  private View viewSvLrc;

  private View viewLlLrc;

  private View viewIvBack;

  private View viewFlPlayAlbum;

  private View viewTvLrc;

  private View viewIvShare;

  private View viewIvGoodAlbum;

  private View viewIvCollectAlbum;

  private View viewIvAddListenerAlbum;

  private View viewIvCommentAlbum;

  private View viewIvModeAlbum;

  private View viewIvPreAlbum;

  private View viewIvPlayAlbum;

  private View viewIvNextAlbum;

  private View viewIvListAlbum;

  private View viewIvModeLrc;

  private View viewIvPreLrc;

  private View viewIvPlayLrc;

  private View viewIvNextLrc;

  private View viewIvListLrc;

  private View viewIvBackSmoked;

  private View viewIvMoreSmoked;

  private View viewIvCollectSmoked;

  private View viewIvCommentSmoked;

  private View viewIvPlaySmoked;

  private View viewIvNextSmoked;

  /**
   * The only view with both a click and a long-click listener, so unbind clears both on it.
   */
  private View viewIvDeleteSmoked;

  private View viewIvMachine;

  private View viewLlMusicMachine;

  private View viewIvModeMachine;

  private View viewIvPreMachine;

  private View viewIvPlayMachine;

  private View viewIvNextMachine;

  private View viewIvListMachine;

  /**
   * Must run on the main thread because it reads views and sets listeners on them. Every lookup is
   * required: ButterKnife's Utils throws IllegalStateException, using the description string, if
   * an id is missing under source or the view is not of the stated class. Lookups run in the order
   * written, so the first failure aborts binding with the earlier fields already assigned.
   */
  @UiThread
  public MusicActivity_ViewBinding(final MusicActivity target, View source) {
    this.target = target;

    // Scratch reference reused for every view that gets a listener; it is copied into the matching
    // viewXxx field before the next lookup overwrites it.
    View view;
    // Views that need no listener are found and type-checked in one step.
    target.ll_music_smoked = Utils.findRequiredViewAsType(source, R.id.ll_music_smoked, "field 'll_music_smoked'", LinearLayout.class);
    target.fl_music_play_list = Utils.findRequiredViewAsType(source, R.id.fl_music_play_list, "field 'fl_music_play_list'", FrameLayout.class);
    target.fl_toolbar = Utils.findRequiredViewAsType(source, R.id.fl_toolbar, "field 'fl_toolbar'", FrameLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.ll_toolbar = Utils.findRequiredViewAsType(source, R.id.ll_toolbar, "field 'll_toolbar'", LinearLayout.class);
    target.ll_music_album = Utils.findRequiredViewAsType(source, R.id.ll_music_album, "field 'll_music_album'", LinearLayout.class);
    // For a view that is both a field and a click source, the view is found once without a type
    // and then cast for the field, so the field and the listener refer to the same instance.
    view = Utils.findRequiredView(source, R.id.trying_listen, "field 'trying_listen' and method 'onClick'");
    target.trying_listen = Utils.castView(view, R.id.trying_listen, "field 'trying_listen'", LinearLayout.class);
    viewTryingListen = view;
    // DebouncingOnClickListener forwards to doClick only when no other debouncing click has
    // already fired in the same frame; the flag is shared by all such listeners, so two buttons
    // tapped together deliver one event.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The listener captures the constructor's final target parameter, not this.target, so it
        // keeps reaching the activity until unbind removes the listener.
        target.onClick(v);
      }
    });
    target.tv_trying_listen = Utils.findRequiredViewAsType(source, R.id.tv_trying_listen, "field 'tv_trying_listen'", TextView.class);
    target.fl_music_lrc = Utils.findRequiredViewAsType(source, R.id.fl_music_lrc, "field 'fl_music_lrc'", FrameLayout.class);
    target.lrcView = Utils.findRequiredViewAsType(source, R.id.lrc_view, "field 'lrcView'", LrcView.class);
    // The lyrics ScrollView also routes to the shared onClick; across all these listeners the View
    // argument v is the only thing that tells callers apart.
    view = Utils.findRequiredView(source, R.id.sv_lrc, "field 'sv_lrc' and method 'onClick'");
    target.sv_lrc = Utils.castView(view, R.id.sv_lrc, "field 'sv_lrc'", ScrollView.class);
    viewSvLrc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    target.fl_progress = Utils.findRequiredViewAsType(source, R.id.fl_progress, "field 'fl_progress'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_lrc, "field 'll_lrc' and method 'onClick'");
    target.ll_lrc = Utils.castView(view, R.id.ll_lrc, "field 'll_lrc'", LinearLayout.class);
    viewLlLrc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.fl_music_machine = Utils.findRequiredViewAsType(source, R.id.fl_music_machine, "field 'fl_music_machine'", FrameLayout.class);
    target.rv_machine = Utils.findRequiredViewAsType(source, R.id.rv_machine, "field 'rv_machine'", RecyclerView.class);
    target.seekbar_smoked = Utils.findRequiredViewAsType(source, R.id.seekbar_smoked, "field 'seekbar_smoked'", SeekBar.class);
    // seekbar_smoked is a plain SeekBar while the other three are RangeSeekBar; the class argument
    // is checked, so the layout must use those exact widget types.
    target.seekbar_album = Utils.findRequiredViewAsType(source, R.id.seekbar_album, "field 'seekbar_album'", RangeSeekBar.class);
    target.seekbar_lrc = Utils.findRequiredViewAsType(source, R.id.seekbar_lrc, "field 'seekbar_lrc'", RangeSeekBar.class);
    target.seekbar_machine = Utils.findRequiredViewAsType(source, R.id.seekbar_machine, "field 'seekbar_machine'", RangeSeekBar.class);
    // From here on, views are found only to attach a listener; the activity gets no field for
    // them, so the viewXxx field is their only reference here.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_play_album, "method 'onClick'");
    viewFlPlayAlbum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_lrc, "method 'onClick'");
    viewTvLrc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onClick'");
    viewIvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_good_album, "method 'onClick'");
    viewIvGoodAlbum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_collect_album, "method 'onClick'");
    viewIvCollectAlbum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_listener_album, "method 'onClick'");
    viewIvAddListenerAlbum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_comment_album, "method 'onClick'");
    viewIvCommentAlbum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mode_album, "method 'onClick'");
    viewIvModeAlbum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pre_album, "method 'onClick'");
    viewIvPreAlbum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play_album, "method 'onClick'");
    viewIvPlayAlbum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next_album, "method 'onClick'");
    viewIvNextAlbum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_list_album, "method 'onClick'");
    viewIvListAlbum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mode_lrc, "method 'onClick'");
    viewIvModeLrc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pre_lrc, "method 'onClick'");
    viewIvPreLrc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play_lrc, "method 'onClick'");
    viewIvPlayLrc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next_lrc, "method 'onClick'");
    viewIvNextLrc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_list_lrc, "method 'onClick'");
    viewIvListLrc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Start of the listeners for the smoked-layout controls; several of these same views are
    // collected again into smoked_imgs below.
    view = Utils.findRequiredView(source, R.id.iv_back_smoked, "method 'onClick'");
    viewIvBackSmoked = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more_smoked, "method 'onClick'");
    viewIvMoreSmoked = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_collect_smoked, "method 'onClick'");
    viewIvCollectSmoked = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_comment_smoked, "method 'onClick'");
    viewIvCommentSmoked = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play_smoked, "method 'onClick'");
    viewIvPlaySmoked = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next_smoked, "method 'onClick'");
    viewIvNextSmoked = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The description names both methods, so the error raised for a missing iv_delete_smoked
    // mentions both bindings.
    view = Utils.findRequiredView(source, R.id.iv_delete_smoked, "method 'onClick' and method 'onLongClick'");
    viewIvDeleteSmoked = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Long clicks are not debounced. The result of target.onLongClick is returned as is: true
    // consumes the gesture, while false lets the release that follows also deliver a normal click
    // to onClick.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.onLongClick(v);
      }
    });
    // Listeners for the machine-layout controls follow the same pattern as the album and lyric
    // groups above.
    view = Utils.findRequiredView(source, R.id.iv_machine, "method 'onClick'");
    viewIvMachine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_music_machine, "method 'onClick'");
    viewLlMusicMachine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mode_machine, "method 'onClick'");
    viewIvModeMachine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pre_machine, "method 'onClick'");
    viewIvPreMachine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play_machine, "method 'onClick'");
    viewIvPlayMachine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next_machine, "method 'onClick'");
    viewIvNextMachine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_list_machine, "method 'onClick'");
    viewIvListMachine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Five of these ids were already bound above for clicks, so the list holds the same instances
    // and changing an image through the list changes those buttons. Order follows the arguments:
    // index 0 is iv_round, index 3 is iv_delete_smoked, and index 6 is iv_smoked_bg.
    target.smoked_imgs = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.iv_round, "field 'smoked_imgs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_collect_smoked, "field 'smoked_imgs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_play_smoked, "field 'smoked_imgs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_delete_smoked, "field 'smoked_imgs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_comment_smoked, "field 'smoked_imgs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_more_smoked, "field 'smoked_imgs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_smoked_bg, "field 'smoked_imgs'", ImageView.class));
    // Fixed order: index 0 is tv_play_time_smoked, 1 is tv_total_time_smoked, 2 is
    // tv_title_smoked, 3 is tv_author_name.
    target.smoked_tvs = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tv_play_time_smoked, "field 'smoked_tvs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_total_time_smoked, "field 'smoked_tvs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_title_smoked, "field 'smoked_tvs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_author_name, "field 'smoked_tvs'", TextView.class));
    // Eleven image views: index 0 is iv_bg_album, 4 is iv_play_album, 10 is iv_list_album.
    // Inserting or reordering an entry shifts every later index.
    target.play_imgs = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.iv_bg_album, "field 'play_imgs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_album_icon, "field 'play_imgs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_good_album, "field 'play_imgs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_collect_album, "field 'play_imgs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_play_album, "field 'play_imgs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_mode_album, "field 'play_imgs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_add_listener_album, "field 'play_imgs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_comment_album, "field 'play_imgs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_pre_album, "field 'play_imgs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_next_album, "field 'play_imgs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_list_album, "field 'play_imgs'", ImageView.class));
    // Index 0 is the elapsed-time text and index 1 the total-time text, the same order used by
    // lrc_tvs and machine_tvs.
    target.play_tvs = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tv_play_time_album, "field 'play_tvs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_total_time_album, "field 'play_tvs'", TextView.class));
    // iv_share sits at index 3 of this list, and it also has its own click listener above.
    target.lrc_imgs = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.iv_bg_lrc, "field 'lrc_imgs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_mode_lrc, "field 'lrc_imgs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_play_lrc, "field 'lrc_imgs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'lrc_imgs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_pre_lrc, "field 'lrc_imgs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_next_lrc, "field 'lrc_imgs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_list_lrc, "field 'lrc_imgs'", ImageView.class));
    // Index 2, tv_lrc, is also a click source bound above, so the list and the listener share that
    // TextView.
    target.lrc_tvs = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tv_play_time_lrc, "field 'lrc_tvs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_total_time_lrc, "field 'lrc_tvs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_lrc, "field 'lrc_tvs'", TextView.class));
    // This list is not index-aligned with lrc_imgs: play is index 2 in both, but pre is index 3
    // here and index 4 there, and next is 4 here and 5 there.
    target.machine_imgs = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.iv_bg_machine, "field 'machine_imgs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_mode_machine, "field 'machine_imgs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_play_machine, "field 'machine_imgs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_pre_machine, "field 'machine_imgs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_next_machine, "field 'machine_imgs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_list_machine, "field 'machine_imgs'", ImageView.class));
    // Same two-entry order as play_tvs: elapsed time first, total time second.
    target.machine_tvs = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tv_play_time_machine, "field 'machine_tvs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_total_time_machine, "field 'machine_tvs'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicActivity target = this.target;
    // A second call finds target null and throws here instead of calling setOnClickListener on
    // viewXxx fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest of the cleanup, so the binding is marked as unbound as soon as this
    // check has passed.
    this.target = null;

    // After this block the activity's view fields are null; activity code that reads them after
    // unbind gets null.
    target.ll_music_smoked = null;
    target.fl_music_play_list = null;
    target.fl_toolbar = null;
    target.tv_title = null;
    target.ll_toolbar = null;
    target.ll_music_album = null;
    target.trying_listen = null;
    target.tv_trying_listen = null;
    target.fl_music_lrc = null;
    target.lrcView = null;
    target.sv_lrc = null;
    target.progress_bar = null;
    target.fl_progress = null;
    target.ll_lrc = null;
    target.fl_music_machine = null;
    target.rv_machine = null;
    target.seekbar_smoked = null;
    target.seekbar_album = null;
    target.seekbar_lrc = null;
    target.seekbar_machine = null;
    target.smoked_imgs = null;
    target.smoked_tvs = null;
    target.play_imgs = null;
    target.play_tvs = null;
    target.lrc_imgs = null;
    target.lrc_tvs = null;
    target.machine_imgs = null;
    target.machine_tvs = null;

    // Removing each listener drops the anonymous object that holds the captured activity, so taps
    // after unbind no longer call onClick and the view no longer references the activity through
    // it.
    viewTryingListen.setOnClickListener(null);
    viewTryingListen = null;
    viewSvLrc.setOnClickListener(null);
    viewSvLrc = null;
    viewLlLrc.setOnClickListener(null);
    viewLlLrc = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewFlPlayAlbum.setOnClickListener(null);
    viewFlPlayAlbum = null;
    viewTvLrc.setOnClickListener(null);
    viewTvLrc = null;
    viewIvShare.setOnClickListener(null);
    viewIvShare = null;
    viewIvGoodAlbum.setOnClickListener(null);
    viewIvGoodAlbum = null;
    viewIvCollectAlbum.setOnClickListener(null);
    viewIvCollectAlbum = null;
    viewIvAddListenerAlbum.setOnClickListener(null);
    viewIvAddListenerAlbum = null;
    viewIvCommentAlbum.setOnClickListener(null);
    viewIvCommentAlbum = null;
    viewIvModeAlbum.setOnClickListener(null);
    viewIvModeAlbum = null;
    viewIvPreAlbum.setOnClickListener(null);
    viewIvPreAlbum = null;
    viewIvPlayAlbum.setOnClickListener(null);
    viewIvPlayAlbum = null;
    viewIvNextAlbum.setOnClickListener(null);
    viewIvNextAlbum = null;
    viewIvListAlbum.setOnClickListener(null);
    viewIvListAlbum = null;
    viewIvModeLrc.setOnClickListener(null);
    viewIvModeLrc = null;
    viewIvPreLrc.setOnClickListener(null);
    viewIvPreLrc = null;
    viewIvPlayLrc.setOnClickListener(null);
    viewIvPlayLrc = null;
    viewIvNextLrc.setOnClickListener(null);
    viewIvNextLrc = null;
    viewIvListLrc.setOnClickListener(null);
    viewIvListLrc = null;
    viewIvBackSmoked.setOnClickListener(null);
    viewIvBackSmoked = null;
    viewIvMoreSmoked.setOnClickListener(null);
    viewIvMoreSmoked = null;
    viewIvCollectSmoked.setOnClickListener(null);
    viewIvCollectSmoked = null;
    viewIvCommentSmoked.setOnClickListener(null);
    viewIvCommentSmoked = null;
    viewIvPlaySmoked.setOnClickListener(null);
    viewIvPlaySmoked = null;
    viewIvNextSmoked.setOnClickListener(null);
    viewIvNextSmoked = null;
    // Both listeners on this view are removed before its field is cleared, matching the two set in
    // the constructor.
    viewIvDeleteSmoked.setOnClickListener(null);
    viewIvDeleteSmoked.setOnLongClickListener(null);
    viewIvDeleteSmoked = null;
    viewIvMachine.setOnClickListener(null);
    viewIvMachine = null;
    viewLlMusicMachine.setOnClickListener(null);
    viewLlMusicMachine = null;
    viewIvModeMachine.setOnClickListener(null);
    viewIvModeMachine = null;
    viewIvPreMachine.setOnClickListener(null);
    viewIvPreMachine = null;
    viewIvPlayMachine.setOnClickListener(null);
    viewIvPlayMachine = null;
    viewIvNextMachine.setOnClickListener(null);
    viewIvNextMachine = null;
    // Views reached only through the lists never got listeners, so clearing the list fields above
    // is all they need.
    viewIvListMachine.setOnClickListener(null);
    viewIvListMachine = null;
  }
}
