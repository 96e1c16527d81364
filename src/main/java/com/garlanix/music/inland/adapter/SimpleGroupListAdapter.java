/*
 * Lists groups of tracks, each as a vertical block rebuilt on every bind: a heading with the group
 * title, then one row per track with its name and an operate icon. The listener is fixed at
 * construction. It is called for heading, row and icon taps, each time with the group, so the host
 * knows which group a tapped track belongs to.
 */
package com.garlanix.music.inland.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlanix.music.R;
import com.garlanix.music.common.adapter.BaseRecyclerAdapter;
import com.garlanix.music.common.model.HameGroupInfo;
import com.garlanix.music.sdk.playback.model.MusicInfo;

/** Groups of tracks, one block each: a heading, then the tracks with their operate buttons. */
public class SimpleGroupListAdapter<T extends MusicInfo> extends BaseRecyclerAdapter<HameGroupInfo<T>, RecyclerView.ViewHolder> {
    /**
     * Must not be null, because every click handler calls it without a check.
     */
    private final SimpleGroupListener<T> mListener;

    public SimpleGroupListAdapter(Context context, SimpleGroupListener<T> listener) {
        super(context);
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout group = new LinearLayout(parent.getContext());
        group.setOrientation(LinearLayout.VERTICAL);
        group.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(group) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HameGroupInfo<T> groupInfo = getData(position);
        LinearLayout group = (LinearLayout) holder.itemView;
        // Clears the rows left from the group previously bound to this recycled holder.
        group.removeAllViews();
        int padding = (int) (12 * getContext().getResources().getDisplayMetrics().density);
        TextView heading = new TextView(getContext());
        heading.setPadding(padding, padding, padding, padding);
        heading.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        heading.setText(groupInfo.getTitle());
        heading.setOnClickListener(v -> mListener.onGroupMoreClick(groupInfo));
        group.addView(heading);
        // With a null track list, only the heading is shown.
        if (groupInfo.getDataList() == null) {
            return;
        }
        for (T item : groupInfo.getDataList()) {
            LinearLayout row = new LinearLayout(getContext());
            row.setGravity(Gravity.CENTER_VERTICAL);
            // Track rows use half the vertical padding; with 12 dp at density 2.0 that is 24 px at
            // the sides and 12 px at top and bottom.
            row.setPadding(padding, padding / 2, padding, padding / 2);
            TextView name = new TextView(getContext());
            name.setText(item.getName());
            // Zero width with weight 1 lets the name take all the width the operate icon leaves.
            row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            ImageView operate = new ImageView(getContext());
            operate.setImageResource(R.drawable.ico_item_more);
            // Each row gets its own handlers that capture this group and this track, so taps
            // report the right pair even after the holder is reused.
            operate.setOnClickListener(v -> mListener.onGroupItemOperateClick(groupInfo, item));
            row.addView(operate);
            row.setOnClickListener(v -> mListener.onGroupItemClick(groupInfo, item));
            group.addView(row);
        }
    }
}
