/*
 * Wires the video details screen's views to fields of the activity and routes clicks on three
 * views to its single onClick method, then undoes all of it in unbind. The constructor looks up
 * each view in the given source view, casts it to the field's type and keeps the clickable views
 * so unbind can detach their listeners. unbind may be called only once per binding: a second call
 * throws because the target reference has already been cleared.
 */
package com.evlador.music.module.home.video.video_details;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlador.music.R;
import com.evlador.music.views.MyVideoView;

public class VideoDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Cleared to null by unbind, which is how a repeated unbind is detected.
   */
  private VideoDetailsActivity target;

  /**
   * Kept only so unbind can remove the click listener; the same holds for the next two fields.
   */
  private View viewGood;

  private View viewSend;

  private View viewShare;

  @UiThread
  public VideoDetailsActivity_ViewBinding(final VideoDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.mJzvdStd = Utils.findRequiredViewAsType(source, R.id.videoplayer, "", MyVideoView.class);
    target.rv_comment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'rv_comment'", RecyclerView.class);
    target.et_comment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'et_comment'", EditText.class);
    // The good view is both stored in a field and given a click listener, so it is found once as a
    // plain View and then cast.
    view = Utils.findRequiredView(source, R.id.good, "field 'good' and method 'onClick'");
    target.good = Utils.castView(view, R.id.good, "field 'good'", ImageView.class);
    viewGood = view;
    // The debouncing listener drops a click that comes too soon after the previous one before
    // forwarding to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'onClick'");
    viewSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "method 'onClick'");
    viewShare = view;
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
    VideoDetailsActivity target = this.target;
    // Reading and then nulling target first makes a second call fail at once instead of touching
    // the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mJzvdStd = null;
    target.rv_comment = null;
    target.et_comment = null;
    target.good = null;

    // Removing the listeners matters because each anonymous listener holds the activity, which the
    // views would otherwise keep reachable.
    viewGood.setOnClickListener(null);
    viewGood = null;
    viewSend.setOnClickListener(null);
    viewSend = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
  }
}
