/*
 * Binds music menus of any MusicMenuInfo subtype to rows inflated from item_lygd_list, and
 * ItemHolder looks up their views once per row. The subtitle and song count are set only for
 * MusicMenuData items; for other types those views are left untouched. Taps on the row or on its
 * operate button go to one listener together with the adapter, the item and the bound position.
 * showOperateMenu shows or hides the operate button on every row.
 */
package com.garlanix.music.inland.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garlanix.music.R;
import com.garlanix.music.common.adapter.BaseRecyclerAdapter;
import com.garlanix.music.common.model.MusicMenuData;
import com.garlanix.music.common.model.MusicMenuInfo;

/** Music menus, one row each: cover, title, subtitle and song count, and an operate button. */
public class MusicMenuListAdapter<T extends MusicMenuInfo> extends BaseRecyclerAdapter<T, MusicMenuListAdapter.ItemHolder> {

    public interface MusicMenuListAdapterListener<D extends MusicMenuInfo> {
        void onMusicMenuInfoOperateClick(MusicMenuListAdapter<D> adapter, D musicMenuInfo, int position);

        void onMusicMenuInfoItemClick(MusicMenuListAdapter<D> adapter, D musicMenuInfo, int position);
    }

    private MusicMenuListAdapterListener<T> mListener;
    /**
     * Read in onBindViewHolder, so a change shows only on rows bound after it.
     */
    private boolean isShowOperateMenu = true;

    public MusicMenuListAdapter(Context context) {
        super(context);
    }

    public void showOperateMenu(boolean show) {
        isShowOperateMenu = show;
    }

    public void setMusicMenuListAdapter(MusicMenuListAdapterListener<T> listener) {
        mListener = listener;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(getLayoutInflater().inflate(R.layout.item_lygd_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        final T musicMenuInfo = getData(position);
        String logoUrl = musicMenuInfo.getPicUrl();
        // A null URL becomes a null Uri instead of being parsed.
        holder.iconView.setImageURI(logoUrl == null ? null : Uri.parse(logoUrl));
        holder.titleTextView.setText(musicMenuInfo.getTitle());
        if (musicMenuInfo instanceof MusicMenuData) {
            MusicMenuData musicMenuData = (MusicMenuData) musicMenuInfo;
            holder.subTitleTextView.setText(musicMenuData.getSubTitle());
            // The count is turned into a String before it fills kmzd_songs_count; e.g. 12 songs
            // fills the placeholder with "12".
            holder.songsCountTextView.setText(getContext().getString(R.string.kmzd_songs_count, "" + musicMenuData.getSongCounts()));
        }
        holder.operateView.setVisibility(isShowOperateMenu ? View.VISIBLE : View.GONE);
        // Listeners are replaced on every bind so a recycled row reports the item it now shows,
        // and each handler checks mListener at tap time.
        holder.operateView.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onMusicMenuInfoOperateClick(this, musicMenuInfo, position);
            }
        });
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onMusicMenuInfoItemClick(this, musicMenuInfo, position);
            }
        });
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        final SimpleDraweeView iconView;
        final TextView titleTextView;
        final TextView subTitleTextView;
        final TextView songsCountTextView;
        final View operateView;

        public ItemHolder(View itemView) {
            super(itemView);
            iconView = (SimpleDraweeView) itemView.findViewById(R.id.icon_view);
            titleTextView = (TextView) itemView.findViewById(R.id.title_text_view);
            subTitleTextView = (TextView) itemView.findViewById(R.id.sub_title_text_view);
            songsCountTextView = (TextView) itemView.findViewById(R.id.songs_count_tv);
            operateView = itemView.findViewById(R.id.operate_view);
            // This list does not use the layout's mark and play-count views: the mark keeps its
            // space (INVISIBLE), while the play count takes none (GONE).
            itemView.findViewById(R.id.mark_view).setVisibility(View.INVISIBLE);
            itemView.findViewById(R.id.play_times_tv).setVisibility(View.GONE);
        }
    }
}
