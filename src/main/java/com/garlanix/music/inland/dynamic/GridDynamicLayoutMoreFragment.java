/*
 * Supplies DynamicLayoutMoreFragment with a three-column grid. Its adapter builds each cell in
 * code as a cover image above a title. A scroll listener asks the presenter for the next page when
 * the user scrolls down to the bottom.
 */
package com.garlanix.music.inland.dynamic;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garlanix.music.common.model.DynamicData;
import com.garlanix.music.common.model.LayoutInfo;
import com.garlanix.music.common.model.MusicMenuInfo;
import com.garlanix.music.common.model.RefreshDirection;
import com.garlanix.music.inland.adapter.BaseDynamicLayoutAdapter;

/** A laid-out section's items as a grid of covers with titles; the end loads the next page. */
public class GridDynamicLayoutMoreFragment extends DynamicLayoutMoreFragment {
    /**
     * The number of columns; it also divides the list's width to set each cover's height.
     */
    private static final int SPAN = 3;

    @Override
    protected BaseDynamicLayoutAdapter<?> onCreateAdapter() {
        return new GridAdapter(getContext());
    }

    @Override
    protected RecyclerView.LayoutManager onCreateLayoutManager() {
        return new GridLayoutManager(getContext(), SPAN);
    }

    @Override
    protected void onRecyclerViewInitFinished(RecyclerView recyclerView, LayoutInfo layoutInfo) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // dy > 0 means a downward scroll, and canScrollVertically(1) being false means the
                // end is reached. The presenter drops the call while a load runs or after a short
                // page, so repeated scroll events at the bottom don't stack requests.
                if (dy > 0 && !rv.canScrollVertically(1)) {
                    getPresenter().startLoadLayout(RefreshDirection.Old);
                }
            }
        });
    }

    private static class GridAdapter extends BaseDynamicLayoutAdapter<RecyclerView.ViewHolder> {

        GridAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            // Six density-independent pixels, e.g. 12 px at density 2.0; the cast truncates any
            // fraction.
            int padding = (int) (6 * context.getResources().getDisplayMetrics().density);
            LinearLayout cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            cell.setPadding(padding, padding, padding, padding);
            cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ImageView cover = new ImageView(context);
            cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The cover height is a third of the list's width, e.g. 360 px for a 1080 px wide
            // list. With full-width covers in 336 px wide padded cells, the cells come out close
            // to square.
            cell.addView(cover, ViewGroup.LayoutParams.MATCH_PARENT, parent.getWidth() / SPAN);
            TextView title = new TextView(context);
            title.setMaxLines(2);
            cell.addView(title);
            return new RecyclerView.ViewHolder(cell) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            DynamicData dynamicData = getData(position);
            LinearLayout cell = (LinearLayout) holder.itemView;
            // Children are read by index, so they must stay in the order added above: cover at 0,
            // title at 1.
            ImageView cover = (ImageView) cell.getChildAt(0);
            if (dynamicData instanceof MusicMenuInfo) {
                Glide.with(getContext()).load(((MusicMenuInfo) dynamicData).getPicUrl()).into(cover);
            } else {
                // Items without a cover clear the image, so a recycled cell does not keep showing
                // the previous item's picture.
                cover.setImageDrawable(null);
            }
            ((TextView) cell.getChildAt(1)).setText(dynamicData.getTitle());
            // No operate view is passed, so only the whole cell reacts to taps.
            bindClicks(cell, null, dynamicData);
        }
    }
}
