/*
 * Lists playable tracks in a RecyclerView with an optional cover icon, a name, a singer line, an
 * operate button and a playback status view. Rows are inflated in onCreateViewHolder and filled in
 * onBindViewHolder. There, clicks on the operate view and on the whole row are forwarded to one
 * listener with the item and its position. The showIconView flag is read at each bind, so changing
 * it affects only rows bound afterwards.
 */
package com.garlanix.music.inland.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garlanix.music.R;
import com.garlanix.music.common.adapter.BaseRecyclerAdapter;
import com.garlanix.music.sdk.playback.model.MusicInfo;
import com.garlanix.music.widget.PlaybackStatusView;

public class KmzdPlayableAdapter<T extends MusicInfo> extends BaseRecyclerAdapter<T, KmzdPlayableAdapter.ItemHolder> {

  public interface PlayableAdapterListener<D extends MusicInfo> {
    void onPlayableInfoOperateClick(KmzdPlayableAdapter<D> adapter, D musicInfo, int position);

    void onPlayableInfoItemClick(KmzdPlayableAdapter<D> adapter, D musicInfo, int position);
  }

  private PlayableAdapterListener<T> mListener;
  private boolean showIconView = true;

  public KmzdPlayableAdapter(Context context) {
    super(context);
  }

  public void setShowIconView(boolean showIconView) {
    this.showIconView = showIconView;
  }

  @Override
  public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new ItemHolder(getLayoutInflater().inflate(R.layout.item_playable_list, parent,
        false));
  }

  @Override
  public void onBindViewHolder(ItemHolder holder, int position) {
    final T musicInfo = getData(position);
    String logoUrl = musicInfo.getLogoUrl();
    Uri logoUri = null;
    // A null logo URL gives a null Uri, clearing any image left in a recycled row.
    if (logoUrl != null) {
      logoUri = Uri.parse(logoUrl);
    }
    if (showIconView) {
      holder.iconView.setVisibility(View.VISIBLE);
      holder.iconView.setImageURI(logoUri);
    } else {
      // When icons are off, the view is removed from the layout and no image is requested.
      holder.iconView.setVisibility(View.GONE);
    }
    holder.titleTextView.setText(musicInfo.getName());
    String artist = musicInfo.getSingerName();
    // A null or empty singer name hides the subtitle, so a track without an artist shows only its
    // title.
    holder.subTitleTextView.setVisibility(TextUtils.isEmpty(artist) ? View.GONE : View.VISIBLE);
    holder.subTitleTextView.setText(artist);
    // Listeners are replaced on every bind and capture this bind's item and position. They do
    // nothing while no listener is set.
    holder.operateView.setOnClickListener(view -> {
      if (mListener != null) {
        mListener.onPlayableInfoOperateClick(this, musicInfo, position);
      }
    });
    holder.itemView.setOnClickListener(view -> {
      if (mListener != null) {
        mListener.onPlayableInfoItemClick(this, musicInfo, position);
      }
    });
    // Ties the row's status view to this track's playback id. This is reset on every bind, so a
    // recycled row never keeps the previous track's id.
    holder.mPlaybackStatusView.setUUID(musicInfo.getPlaybackId());
  }

  /**
   * Only one listener is kept; a later call replaces the earlier one.
   */
  public void setPlayableAdapterListener(PlayableAdapterListener<T> listener) {
    mListener = listener;
  }

  public static class ItemHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.icon_view)
    SimpleDraweeView iconView;
    @BindView(R.id.title_text_view)
    TextView titleTextView;
    @BindView(R.id.sub_title_text_view)
    TextView subTitleTextView;
    @BindView(R.id.operate_view)
    View operateView;
    @BindView(R.id.play_back_status_view)
    PlaybackStatusView mPlaybackStatusView;

    public ItemHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

}
