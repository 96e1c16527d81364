/*
 * Wires a MusicListFragment to its layout. The constructor looks up each required view under the
 * source root, stores it in the fragment's fields and attaches click listeners that forward to the
 * fragment's handler methods. Each view that gets a listener is also kept in one of this object's
 * own view fields, because unbind needs it to detach that listener later. unbind is the only
 * teardown path and runs once: it drops the target, nulls every bound field on the fragment and
 * removes every listener.
 */
package com.garlanix.music.inland;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garlanix.music.R;

public class MusicListFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in. unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private MusicListFragment target;

  /**
   * Holds the view that got the onRelatedClick listener so unbind can remove it. Each view field
   * below does the same for its own listener.
   */
  private View view2131296805;

  private View view2131296923;

  private View view2131296742;

  private View view2131296400;

  private View view2131296424;

  private View view2131296405;

  private View view2131296711;

  /**
   * Every lookup is required. Utils throws IllegalStateException, naming the quoted field or
   * method, when an id is missing under source. The AsType variants also throw when the view has
   * another class.
   */
  @UiThread
  public MusicListFragment_ViewBinding(final MusicListFragment target, View source) {
    this.target = target;

    // Reused for each view that needs a listener, whether or not it also gets a field.
    View view;
    target.albumImage = Utils.findRequiredViewAsType(source, R.id.album_image, "field 'albumImage'", ImageView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.tmpView = Utils.findRequiredView(source, R.id.tmp_view, "field 'tmpView'");
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.playlistTitle = Utils.findRequiredViewAsType(source, R.id.playlist_title, "field 'playlistTitle'", TextView.class);
    target.songCount = Utils.findRequiredViewAsType(source, R.id.header_song_count, "field 'songCount'", TextView.class);
    target.headerAuthorImage = Utils.findRequiredViewAsType(source, R.id.header_author_image, "field 'headerAuthorImage'", SimpleDraweeView.class);
    target.headerAuthorName = Utils.findRequiredViewAsType(source, R.id.header_author_name, "field 'headerAuthorName'", TextView.class);
    target.headerCollectCount = Utils.findRequiredViewAsType(source, R.id.header_collect_count, "field 'headerCollectCount'", TextView.class);
    target.headerPlayCount = Utils.findRequiredViewAsType(source, R.id.header_play_count, "field 'headerPlayCount'", TextView.class);
    target.niceCount = Utils.findRequiredViewAsType(source, R.id.nice_count, "field 'niceCount'", TextView.class);
    target.niceImgview = Utils.findRequiredViewAsType(source, R.id.nice_imgview, "field 'niceImgview'", ImageView.class);
    target.collectImgview = Utils.findRequiredViewAsType(source, R.id.collect_imgview, "field 'collectImgview'", ImageView.class);
    // This view needs both a field and a listener. It is found once, then cast to LinearLayout for
    // the field and kept untyped for unbind.
    view = Utils.findRequiredView(source, R.id.playlist_info_v7, "field 'playlistInfoV7' and method 'onRelatedClick'");
    target.playlistInfoV7 = Utils.castView(view, R.id.playlist_info_v7, "field 'playlistInfoV7'", LinearLayout.class);
    view2131296805 = view;
    // The debouncing listener drops a repeated click that arrives before the previous one has been
    // handled. The anonymous class captures target, which is why unbind must remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other handlers, onRelatedClick takes no argument, so the clicked view is not
        // passed on.
        target.onRelatedClick();
      }
    });
    target.onlineMusicTopMenuLayout = Utils.findRequiredViewAsType(source, R.id.online_music_top_menu_layout, "field 'onlineMusicTopMenuLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.share_playlist, "field 'sharePlaylist' and method 'onShareClick'");
    target.sharePlaylist = Utils.castView(view, R.id.share_playlist, "field 'sharePlaylist'", ImageView.class);
    view2131296923 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick(p0);
      }
    });
    target.alphaView = Utils.findRequiredView(source, R.id.alpha_view, "field 'alphaView'");
    target.mCommentCountTextView = Utils.findRequiredViewAsType(source, R.id.comment_count, "field 'mCommentCountTextView'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ContentLoadingProgressBar.class);
    target.mErrorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'mErrorView'", TextView.class);
    // The next five layouts get only a listener and no field. All of them route to the same
    // onClick, so the fragment must tell them apart by the view it receives, for example by its
    // id.
    view = Utils.findRequiredView(source, R.id.nice_layout, "method 'onClick'");
    view2131296742 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.collect_layout, "method 'onClick'");
    view2131296400 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.controller_channel_layout, "method 'onClick'");
    view2131296424 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_layout, "method 'onClick'");
    view2131296405 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_layout, "method 'onClick'");
    view2131296711 = view;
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
    MusicListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are touched, so a repeated call fails at the check above instead
    // of reaching the fragment.
    this.target = null;

    // Nulling the fields stops the fragment from holding its views after they are gone.
    target.albumImage = null;
    target.appBarLayout = null;
    target.tmpView = null;
    target.toolbar = null;
    target.playlistTitle = null;
    target.songCount = null;
    target.headerAuthorImage = null;
    target.headerAuthorName = null;
    target.headerCollectCount = null;
    target.headerPlayCount = null;
    target.niceCount = null;
    target.niceImgview = null;
    target.collectImgview = null;
    target.playlistInfoV7 = null;
    target.onlineMusicTopMenuLayout = null;
    target.sharePlaylist = null;
    target.alphaView = null;
    target.mCommentCountTextView = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mProgressBar = null;
    target.mErrorView = null;

    // Removing each listener breaks the path from the view back to the fragment through the
    // captured target. The stored view is then dropped as well. This relies on the constructor
    // having completed, so that every view field is set.
    view2131296805.setOnClickListener(null);
    view2131296805 = null;
    view2131296923.setOnClickListener(null);
    view2131296923 = null;
    view2131296742.setOnClickListener(null);
    view2131296742 = null;
    view2131296400.setOnClickListener(null);
    view2131296400 = null;
    view2131296424.setOnClickListener(null);
    view2131296424 = null;
    view2131296405.setOnClickListener(null);
    view2131296405 = null;
    view2131296711.setOnClickListener(null);
    view2131296711 = null;
  }
}
