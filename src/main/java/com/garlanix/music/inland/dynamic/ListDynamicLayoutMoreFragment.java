/*
 * Supplies DynamicLayoutMoreFragment with a one-column list whose rows are built in code as a
 * title and a trailing operate icon. As in the grid variant, scrolling down to the bottom asks the
 * presenter for the next page.
 */
package com.garlanix.music.inland.dynamic;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlanix.music.R;
import com.garlanix.music.common.model.DynamicData;
import com.garlanix.music.common.model.LayoutInfo;
import com.garlanix.music.common.model.RefreshDirection;
import com.garlanix.music.inland.adapter.BaseDynamicLayoutAdapter;

/** A laid-out section's items as a list of rows, each with an operate button; the end loads the next page. */
public class ListDynamicLayoutMoreFragment extends DynamicLayoutMoreFragment {

    @Override
    protected BaseDynamicLayoutAdapter<?> onCreateAdapter() {
        return new ListAdapter(getContext());
    }

    @Override
    protected RecyclerView.LayoutManager onCreateLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    protected void onRecyclerViewInitFinished(RecyclerView recyclerView, LayoutInfo layoutInfo) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // Fires only on a downward scroll that has reached the end. The presenter drops
                // repeats while a page is loading, and after a page shorter than the page size.
                if (dy > 0 && !rv.canScrollVertically(1)) {
                    getPresenter().startLoadLayout(RefreshDirection.Old);
                }
            }
        });
    }

    /** For a section shown inside another screen, which has its own title bar. */
    protected void hideToolbar() {
        // mToolbar is set by the view binding, so this works only while the fragment's view is
        // bound.
        mToolbar.setVisibility(View.GONE);
    }

    private static class ListAdapter extends BaseDynamicLayoutAdapter<RecyclerView.ViewHolder> {

        ListAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            // Twelve density-independent pixels, e.g. 36 px at density 3.0.
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            LinearLayout row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding, padding, padding);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Zero width with weight 1 lets the title take all the space the icon leaves, which
            // keeps the icon at the row's right end.
            row.addView(new TextView(context), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            ImageView operate = new ImageView(context);
            operate.setImageResource(R.drawable.ico_item_more);
            row.addView(operate);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            DynamicData dynamicData = getData(position);
            LinearLayout row = (LinearLayout) holder.itemView;
            ((TextView) row.getChildAt(0)).setText(dynamicData.getTitle());
            // The icon at index 1 is passed as the operate view, so it gets its own tap handling
            // apart from the row.
            bindClicks(row, row.getChildAt(1), dynamicData);
        }
    }
}
