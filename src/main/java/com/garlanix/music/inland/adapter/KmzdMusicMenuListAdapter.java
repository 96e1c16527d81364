/*
 * Shows music menu entries in a RecyclerView. Each row carries an icon, title, description, play
 * count, song count and an optional operate button. onCreateViewHolder inflates the row layout,
 * and ItemHolder binds its views through the generated binding. onBindViewHolder fills them from
 * the item and wires clicks on the operate view and on the whole row to a single listener. The
 * showOperateMenu flag and the listener are shared state read at each bind.
 */
package com.garlanix.music.inland.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garlanix.music.R;
import com.garlanix.music.common.adapter.BaseRecyclerAdapter;
import com.garlanix.music.common.model.MusicMenuData;
import com.garlanix.music.common.model.MusicMenuInfo;

public class KmzdMusicMenuListAdapter<T extends MusicMenuInfo> extends BaseRecyclerAdapter<T, KmzdMusicMenuListAdapter
        .ItemHolder> {

    /**
     * Both callbacks pass the adapter, the clicked item and its position, so one listener can
     * serve several adapters.
     */
    public interface MusicMenuListAdapterListener<D extends MusicMenuInfo> {
        void onKmzdMusicMenuInfoOperateClick(KmzdMusicMenuListAdapter<D> adapter, D musicMenuInfo, int position);

        void onKmzdMusicMenuInfoItemClick(KmzdMusicMenuListAdapter<D> adapter, D musicMenuInfo, int position);
    }

    private MusicMenuListAdapterListener<T> mListener;
    /**
     * Defaults to showing the operate view. A change applies only to rows bound afterwards, since
     * the setter does not refresh the list.
     */
    private boolean isShowOperateMenu = true;

    public KmzdMusicMenuListAdapter(Context context) {
        super(context);
    }

    public void showOperateMenu(boolean show) {
        this.isShowOperateMenu = show;
    }


    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(getLayoutInflater().inflate(R.layout.item_lygd_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        final T musicMenuInfo = getData(position);
        // Each item must actually be a MusicMenuData; any other MusicMenuInfo subtype throws
        // ClassCastException here.
        MusicMenuData musicMenuData = (MusicMenuData) musicMenuInfo;
        String logoUrl = musicMenuInfo.getPicUrl();
        Uri logoUri = null;
        // A null picture URL yields a null Uri, which clears any image left in a recycled row.
        if (logoUrl != null) {
            logoUri = Uri.parse(logoUrl);
        }
        holder.iconView.setImageURI(logoUri);
        holder.titleTextView.setText(musicMenuData.getTitle());
        holder.subTitleTextView.setText(musicMenuData.getDescription());
        String tempPlayStr = getContext().getResources().getString(R.string.kmzd_songs_playtimes);
        // The count is turned into a string before formatting, so for 1200 plays the resource's
        // placeholder receives "1200".
        String playTime = String.format(tempPlayStr, "" + musicMenuData.getPlayCounts());
        holder.playTimesTextView.setText(playTime);
        tempPlayStr = getContext().getResources().getString(R.string.kmzd_songs_count);
        playTime = String.format(tempPlayStr, "" + musicMenuData.getSongCounts());
        holder.songsCountTextView.setText(playTime);
        // INVISIBLE keeps the mark's space in the layout, so text alignment does not shift between
        // rows.
        holder.markView.setVisibility(View.INVISIBLE);
        // New listeners are set on every bind, so a recycled row reports the item and position of
        // its latest bind. If no listener is set, clicks are ignored.
        holder.operateView.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onKmzdMusicMenuInfoOperateClick(this, musicMenuInfo, position);
            }
        });
        holder.operateView
                .setVisibility(isShowOperateMenu ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onKmzdMusicMenuInfoItemClick(this, musicMenuInfo, position);
            }
        });
    }

    /**
     * Only one listener is kept; a later call replaces it, and passing null disables both
     * callbacks.
     */
    public void setKmzdMusicMenuListAdapter(MusicMenuListAdapterListener<T> listener) {
        mListener = listener;
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.mark_view)
        ImageView markView;
        @BindView(R.id.icon_view)
        SimpleDraweeView iconView;
        @BindView(R.id.title_text_view)
        TextView titleTextView;
        @BindView(R.id.sub_title_text_view)
        TextView subTitleTextView;
        @BindView(R.id.play_times_tv)
        TextView playTimesTextView;
        @BindView(R.id.songs_count_tv)
        TextView songsCountTextView;
        @BindView(R.id.operate_view)
        View operateView;

        public ItemHolder(View itemView) {
            super(itemView);
            // Fields are bound before the visibility change below, which would otherwise hit a
            // null markView.
            ButterKnife.bind(this, itemView);
            markView.setVisibility(View.INVISIBLE);
        }
    }
}
