/*
 * Binds the seven views of a KmzdMusicMenuListAdapter row holder to its fields by id and clears
 * them on unbind.
 */
package com.garlanix.music.inland.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garlanix.music.R;

public class KmzdMusicMenuListAdapter$ItemHolder_ViewBinding implements Unbinder {
  private KmzdMusicMenuListAdapter.ItemHolder target;

  /**
   * Called from ButterKnife.bind in the holder's constructor, with the inflated row as source.
   */
  @UiThread
  public KmzdMusicMenuListAdapter$ItemHolder_ViewBinding(KmzdMusicMenuListAdapter.ItemHolder target,
      View source) {
    this.target = target;

    // Each lookup fails immediately if the row layout lacks the id or holds a view of another
    // type, rather than leaving a null field.
    target.markView = Utils.findRequiredViewAsType(source, R.id.mark_view, "field 'markView'", ImageView.class);
    target.iconView = Utils.findRequiredViewAsType(source, R.id.icon_view, "field 'iconView'", SimpleDraweeView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'titleTextView'", TextView.class);
    target.subTitleTextView = Utils.findRequiredViewAsType(source, R.id.sub_title_text_view, "field 'subTitleTextView'", TextView.class);
    target.playTimesTextView = Utils.findRequiredViewAsType(source, R.id.play_times_tv, "field 'playTimesTextView'", TextView.class);
    target.songsCountTextView = Utils.findRequiredViewAsType(source, R.id.songs_count_tv, "field 'songsCountTextView'", TextView.class);
    // operateView is looked up without a type check, since any View can serve as the click target.
    target.operateView = Utils.findRequiredView(source, R.id.operate_view, "field 'operateView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    KmzdMusicMenuListAdapter.ItemHolder target = this.target;
    // The target is cleared before the fields, so a repeated unbind throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to its views; the holder itself stays
    // usable only after a new bind.
    target.markView = null;
    target.iconView = null;
    target.titleTextView = null;
    target.subTitleTextView = null;
    target.playTimesTextView = null;
    target.songsCountTextView = null;
    target.operateView = null;
  }
}
