/*
 * Binds the icon, title, subtitle, operate view and playback status view of a KmzdPlayableAdapter
 * row holder by id and clears them on unbind.
 */
package com.garlanix.music.inland.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garlanix.music.R;
import com.garlanix.music.widget.PlaybackStatusView;

public class KmzdPlayableAdapter$ItemHolder_ViewBinding implements Unbinder {
  private KmzdPlayableAdapter.ItemHolder target;

  /**
   * The source is the inflated row view handed to ButterKnife.bind by the holder.
   */
  @UiThread
  public KmzdPlayableAdapter$ItemHolder_ViewBinding(KmzdPlayableAdapter.ItemHolder target,
      View source) {
    this.target = target;

    target.iconView = Utils.findRequiredViewAsType(source, R.id.icon_view, "field 'iconView'", SimpleDraweeView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'titleTextView'", TextView.class);
    target.subTitleTextView = Utils.findRequiredViewAsType(source, R.id.sub_title_text_view, "field 'subTitleTextView'", TextView.class);
    target.operateView = Utils.findRequiredView(source, R.id.operate_view, "field 'operateView'");
    // The status view must be a PlaybackStatusView; a view of another type under this id fails at
    // bind time.
    target.mPlaybackStatusView = Utils.findRequiredViewAsType(source, R.id.play_back_status_view, "field 'mPlaybackStatusView'", PlaybackStatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KmzdPlayableAdapter.ItemHolder target = this.target;
    // Only the first unbind clears the fields; later calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconView = null;
    target.titleTextView = null;
    target.subTitleTextView = null;
    target.operateView = null;
    target.mPlaybackStatusView = null;
  }
}
