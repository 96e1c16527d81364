/*
 * Builds each row in code: a title and singer stacked on the left, and a tappable operate icon on
 * the right. Row taps and icon taps go to the ItemClick passed in. setPlayStatus stores the path
 * of the playing file and redraws every row, so that song's title shows in bold.
 */
package com.garlanix.music.inland.myself.local.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlanix.music.R;
import com.garlanix.music.common.adapter.BaseRecyclerAdapter;
import com.garlanix.music.common.controller.base.ItemClick;
import com.garlanix.music.common.local.model.LocalMusicInfo;
import com.garlanix.music.sdk.playback.model.PlayStatus;

/** The phone's songs, one row each (title, singer, an operate button); the one playing is in bold. */
public class LocalSingeAdapter extends BaseRecyclerAdapter<LocalMusicInfo, LocalSingeAdapter.ItemHolder> {
    /**
     * Receives both kinds of tap, each with the LocalMusicInfo of the row tapped.
     */
    private final ItemClick<LocalMusicInfo> mItemClick;
    /**
     * The path compared with each song's getData(); null when nothing is playing.
     */
    private String mPlayingUrl;

    public LocalSingeAdapter(Context context, ItemClick<LocalMusicInfo> itemClick) {
        super(context);
        mItemClick = itemClick;
    }

    /** url: the file of the track the device is on; only a playing one is marked. */
    public void setPlayStatus(String url, PlayStatus playStatus) {
        // For example, ("/sdcard/a.mp3", Playing) bolds that song. The same url with any other
        // status clears the bold from every row.
        mPlayingUrl = playStatus == PlayStatus.Playing ? url : null;
        // Every row is redrawn, because both the newly playing row and the one playing before may
        // change.
        notifyDataSetChanged();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // 12dp in pixels, so on a screen with density 2.0 the row gets 24px of padding on each
        // side.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(padding, padding, padding, padding);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        TextView singer = new TextView(context);
        texts.addView(title);
        texts.addView(singer);
        // Width 0 with weight 1 lets the text column take all the width the operate icon leaves.
        row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        ImageView operate = new ImageView(context);
        operate.setImageResource(R.drawable.ico_item_more);
        row.addView(operate);
        // The holder keeps the child views so binding does not search the row again.
        return new ItemHolder(row, title, singer, operate);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        LocalMusicInfo info = getData(position);
        holder.mTitleView.setText(info.getName());
        // The typeface is set on every bind, normal included. A recycled row could otherwise keep
        // the bold of an earlier song.
        holder.mTitleView.setTypeface(null, TextUtils.equals(info.getData(), mPlayingUrl) ? Typeface.BOLD : Typeface.NORMAL);
        holder.mSingerView.setText(info.getSingerName());
        // Listeners are set again on every bind so they capture this position's info, not that of
        // the song the recycled row showed before.
        holder.itemView.setOnClickListener(v -> mItemClick.onRecyclerItemClick(v, info));
        holder.mOperateView.setOnClickListener(v -> mItemClick.onRecyclerOperateClick(v, info));
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final TextView mTitleView;
        final TextView mSingerView;
        final View mOperateView;

        ItemHolder(View row, TextView titleView, TextView singerView, View operateView) {
            super(row);
            mTitleView = titleView;
            mSingerView = singerView;
            mOperateView = operateView;
        }
    }
}
