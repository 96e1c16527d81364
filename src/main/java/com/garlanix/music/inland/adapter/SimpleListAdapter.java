/*
 * Lists albums as rows built in code: a square cover, a column with title and subtitle, and an
 * operate icon. onBindViewHolder finds these views by child index (0 cover, 1 text column, 2
 * icon), so it depends on the order set up in onCreateViewHolder. Cover images load through Glide,
 * and taps go to the listener given at construction.
 */
package com.garlanix.music.inland.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garlanix.music.R;
import com.garlanix.music.common.adapter.BaseRecyclerAdapter;
import com.garlanix.music.common.model.HameAlbumInfo;

/** Albums, one row each: cover, title and subtitle, and an operate button. */
public class SimpleListAdapter<T extends HameAlbumInfo> extends BaseRecyclerAdapter<T, RecyclerView.ViewHolder> {
    /**
     * Side of the square cover in dp; at density 2.0 the cover is 112 by 112 px.
     */
    private static final int COVER_DP = 56;
    /**
     * Must not be null, because both click handlers call it without a check.
     */
    private final SimpleItemListener<T> mListener;

    public SimpleListAdapter(Context context, SimpleItemListener<T> listener) {
        super(context);
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (8 * density);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(padding, padding, padding, padding);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        row.addView(cover, (int) (COVER_DP * density), (int) (COVER_DP * density));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(padding, 0, padding, 0);
        texts.addView(new TextView(context));
        texts.addView(new TextView(context));
        // Zero width with weight 1 makes the text column fill the space between the cover and the
        // icon.
        row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        ImageView operate = new ImageView(context);
        operate.setImageResource(R.drawable.ico_item_more);
        row.addView(operate);
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        T item = getData(position);
        LinearLayout row = (LinearLayout) holder.itemView;
        // The cover is loaded into the row's child 0 on each bind, so a recycled row gets the
        // image of the album it now shows.
        Glide.with(getContext()).load(item.getCoverUrl()).into((ImageView) row.getChildAt(0));
        LinearLayout texts = (LinearLayout) row.getChildAt(1);
        ((TextView) texts.getChildAt(0)).setText(item.getTitle());
        ((TextView) texts.getChildAt(1)).setText(item.getSubTitle());
        // Handlers are set again on each bind so a recycled row reports the item it now shows.
        row.setOnClickListener(v -> mListener.onSimpleItemClick(item));
        row.getChildAt(2).setOnClickListener(v -> mListener.onSimpleItemOperateClick(item));
    }
}
