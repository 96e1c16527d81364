/*
 * Looks up each of the row holder's six views in the inflated row by id and stores them in the
 * holder's fields. It runs once per holder, from the holder's constructor through
 * ButterKnife.bind. unbind then clears those fields again.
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

public class PlayableAdapter$ItemHolder_ViewBinding implements Unbinder {
  private PlayableAdapter.ItemHolder target;

  @UiThread
  public PlayableAdapter$ItemHolder_ViewBinding(PlayableAdapter.ItemHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception if the id is absent or the view is not of the
    // given class. The quoted field name appears in that error message.
    target.iconView = Utils.findRequiredViewAsType(source, R.id.icon_view, "field 'iconView'", SimpleDraweeView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'titleTextView'", TextView.class);
    target.subTitleTextView = Utils.findRequiredViewAsType(source, R.id.sub_title_text_view, "field 'subTitleTextView'", TextView.class);
    // operateView is only ever used as a plain View, so it is looked up without a type check.
    target.operateView = Utils.findRequiredView(source, R.id.operate_view, "field 'operateView'");
    target.mPlaybackStatusView = Utils.findRequiredViewAsType(source, R.id.play_back_status_view, "field 'mPlaybackStatusView'", PlaybackStatusView.class);
    target.mCreateDateTextView = Utils.findRequiredViewAsType(source, R.id.create_date_textview, "field 'mCreateDateTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayableAdapter.ItemHolder target = this.target;
    // Because target is set to null just below, a second call to unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the holder stop referencing its views once it is unbound.
    target.iconView = null;
    target.titleTextView = null;
    target.subTitleTextView = null;
    target.operateView = null;
    target.mPlaybackStatusView = null;
    target.mCreateDateTextView = null;
  }
}
