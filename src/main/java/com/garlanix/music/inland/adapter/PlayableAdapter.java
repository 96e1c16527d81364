/*
 * Shows a list of music items as rows, each with an optional icon, a title, the singer as
 * subtitle, an optional create date and a playback status view keyed to the item. Taps on a row,
 * or on its operate view, go to one listener along with the item and its position. Each holder
 * records its layout's default text colors when it is created. onBindViewHolder relies on those
 * colors to undo the grey it applies to some rows. showIconView and isShowCreateDate are read
 * during binding, so a change only reaches rows that are bound afterwards.
 */
package com.garlanix.music.inland.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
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
import com.garlanix.music.common.model.CloudMusicInfo;
import com.garlanix.music.sdk.playback.model.MusicInfo;
import com.garlanix.music.widget.PlaybackStatusView;

public class PlayableAdapter<T extends MusicInfo> extends BaseRecyclerAdapter<T, PlayableAdapter.ItemHolder> {

    private PlayableAdapterListener<T> mListener;

    /**
     * Defaults to true. The setter does not notify the adapter, so rows already on screen keep
     * their look until they are rebound.
     */
    private boolean showIconView = true;

    public void setShowIconView(boolean showIconView) {
        this.showIconView = showIconView;
    }

    public PlayableAdapter(Context context) {
        super(context);
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(getLayoutInflater().inflate(R.layout.item_playable_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        final T data = getData(position);
        String iconUrl = data.getLogoUrl();
        // uri stays null when the item has no logo URL.
        Uri uri = null;
        if (iconUrl != null) {
            uri = Uri.parse(iconUrl);
        }
        // Holders are recycled, so both branches set visibility. Without that, a row shown after a
        // hidden one would stay hidden.
        if (this.showIconView) {
            holder.iconView.setVisibility(View.VISIBLE);
            holder.iconView.setImageURI(uri);
        } else {
            holder.iconView.setVisibility(View.GONE);
        }
        // The date appears only when three things hold: the flag is on, the item is a
        // CloudMusicInfo, and its date is non-null. For example, a plain MusicInfo with the flag
        // on still gets a hidden date view.
        if (isShowCreateDate && data instanceof CloudMusicInfo
                && ((CloudMusicInfo) data).getCreateDate() != null) {
            holder.mCreateDateTextView.setVisibility(View.VISIBLE);
            holder.mCreateDateTextView.setText(((CloudMusicInfo) data).getCreateDate());
        } else {
            holder.mCreateDateTextView.setVisibility(View.GONE);
        }
        holder.titleTextView.setText(data.getName());
        // Rows whose playback URL matches this exact string get grey title and subtitle text. Other
        // rows get the layout's original colors back, so a recycled holder does not keep the grey.
        if ("http://203.0.113.10/ad180307.mp3".equals(data.getPlaybackUrl())) {
            holder.titleTextView.setTextColor(getContext().getResources().getColor(R.color.grey));
            holder.subTitleTextView.setTextColor(getContext().getResources().getColor(R.color.grey));
        } else {
            holder.titleTextView.setTextColor(holder.defaultTitleColors);
            holder.subTitleTextView.setTextColor(holder.defaultSubTitleColors);
        }
        String subTitle = data.getSingerName();
        // A null or empty singer name hides the subtitle. The text is still set, so a recycled
        // view never carries an earlier row's singer.
        holder.subTitleTextView.setVisibility(TextUtils.isEmpty(subTitle) ? View.GONE : View.VISIBLE);
        holder.subTitleTextView.setText(subTitle);
        // Each lambda captures this row's data and position at bind time. mListener is read only
        // when a click happens, so a listener set after binding still gets clicks, and clicks are
        // ignored while it is null.
        holder.operateView.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onPlayableInfoOperateClick(PlayableAdapter.this, data, position);
            }
        });
        holder.itemView.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onPlayableInfoItemClick(PlayableAdapter.this, data, position);
            }
        });
        // The status view is keyed to the item by its playback id.
        holder.mPlaybackStatusView.setUUID(data.getPlaybackId());
    }

    public void setPlayableAdapterListener(PlayableAdapterListener<T> listener) {
        this.mListener = listener;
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
        @BindView(R.id.create_date_textview)
        TextView mCreateDateTextView;
        /**
         * These hold the text colors from the inflated layout before any bind greys them.
         */
        ColorStateList defaultTitleColors;
        ColorStateList defaultSubTitleColors;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // This must come after ButterKnife.bind, because the text views are null until then.
            defaultTitleColors = titleTextView.getTextColors();
            defaultSubTitleColors = subTitleTextView.getTextColors();
        }
    }

    public interface PlayableAdapterListener<D extends MusicInfo> {
        void onPlayableInfoOperateClick(PlayableAdapter<D> adapter, D info, int position);

        void onPlayableInfoItemClick(PlayableAdapter<D> adapter, D info, int position);
    }

    /**
     * Defaults to false, so create dates stay hidden unless setIsShowCreateDate(true) is called.
     */
    private boolean isShowCreateDate;

    public void setIsShowCreateDate(boolean flag) {
        isShowCreateDate = flag;
    }
}
