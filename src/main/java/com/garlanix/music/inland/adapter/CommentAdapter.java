/*
 * Shows each comment as a vertical block of two text lines built in code rather than inflated.
 * onCreateViewHolder makes the empty block and onBindViewHolder fills it by child index, so the
 * two methods must agree on the order of the children.
 */
package com.garlanix.music.inland.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlanix.music.common.adapter.BaseRecyclerAdapter;
import com.garlanix.music.common.model.CommentInfo;

/** Comments, one block each: who and when, then what they wrote. */
public class CommentAdapter extends BaseRecyclerAdapter<CommentInfo, RecyclerView.ViewHolder> {

    public CommentAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // Converts 12 dp to pixels; at density 2.0 this is 24 px, and the int cast truncates any
        // fraction.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout block = new LinearLayout(context);
        block.setOrientation(LinearLayout.VERTICAL);
        block.setPadding(padding, padding, padding, padding);
        block.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Child 0 takes the nickname and time line and child 1 the content; onBindViewHolder reads
        // them back by these indexes.
        block.addView(new TextView(context));
        block.addView(new TextView(context));
        return new RecyclerView.ViewHolder(block) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CommentInfo comment = getData(position);
        LinearLayout block = (LinearLayout) holder.itemView;
        ((TextView) block.getChildAt(0)).setText(comment.getNickname() + "  " + comment.getCreateTime());
        ((TextView) block.getChildAt(1)).setText(comment.getContent());
    }
}
