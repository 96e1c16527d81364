/*
 * Adapter for past search words, each row a padded TextView built in code. A tap hands that row's
 * SearchHistory to the listener set with setmHistoryClick, if there is one.
 */
package com.garlanix.music.inland.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garlanix.music.common.adapter.BaseRecyclerAdapter;
import com.garlanix.music.common.model.SearchHistory;

/** Searched words, one row each; a tap searches the word again. */
public class HistoryAdapter extends BaseRecyclerAdapter<SearchHistory, RecyclerView.ViewHolder> {

    public interface HistoryClick {
        void onHistoryItemClick(SearchHistory key);
    }

    private HistoryClick mHistoryClick;

    public HistoryAdapter(Context context) {
        super(context);
    }

    public void setmHistoryClick(HistoryClick historyClick) {
        mHistoryClick = historyClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 12 dp in pixels: at density 2.0 this gives 24 pixels on each side.
        int padding = (int) (12 * parent.getContext().getResources().getDisplayMetrics().density);
        TextView row = new TextView(parent.getContext());
        row.setPadding(padding, padding, padding, padding);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the row.
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SearchHistory history = getData(position);
        ((TextView) holder.itemView).setText(history.getWord());
        // Set again on each bind so a reused row reports the word it now shows; with no
        // HistoryClick set, taps do nothing.
        holder.itemView.setOnClickListener(v -> {
            if (mHistoryClick != null) {
                mHistoryClick.onHistoryItemClick(history);
            }
        });
    }
}
