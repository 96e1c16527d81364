/*
 * Lists laid-out sections, each as a vertical block rebuilt on every bind: a tappable heading
 * followed by one row per music menu. Taps go to the single DynamicLayoutListener set after
 * construction, and with no listener set they do nothing. A heading tap reports the whole
 * LayoutInfo, while a row tap reports the LayoutInfo together with the tapped MusicMenuData.
 */
package com.garlanix.music.inland.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlanix.music.R;
import com.garlanix.music.common.adapter.BaseRecyclerAdapter;
import com.garlanix.music.common.model.LayoutInfo;
import com.garlanix.music.common.model.LayoutKey;
import com.garlanix.music.common.model.MusicMenuData;

/**
 * The sections of a laid-out page (the Mine page), one block each: a heading that opens the whole
 * section, then its music menus.
 */
public class DynamicLayoutAdapter extends BaseRecyclerAdapter<LayoutInfo, DynamicLayoutAdapter.SectionHolder> {

    /** The host of a laid-out page: hears taps on items and on section headings. */
    public interface DynamicLayoutListener extends DynamicItemListener {
        void onLayoutMoreClick(LayoutInfo layoutInfo);
    }

    /**
     * Null until setDynamicItemListener is called; each click handler reads it at tap time, so a
     * listener set after binding still receives taps.
     */
    private DynamicLayoutListener mListener;

    public DynamicLayoutAdapter(Context context) {
        super(context);
    }

    public void setDynamicItemListener(DynamicLayoutListener listener) {
        mListener = listener;
    }

    @Override
    public SectionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout section = new LinearLayout(parent.getContext());
        section.setOrientation(LinearLayout.VERTICAL);
        section.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new SectionHolder(section);
    }

    @Override
    public void onBindViewHolder(SectionHolder holder, int position) {
        LayoutInfo layoutInfo = getData(position);
        LinearLayout section = (LinearLayout) holder.itemView;
        // Holders are recycled, so the views from the section previously bound here must be
        // dropped first, or old rows would pile up under the new ones.
        section.removeAllViews();
        // The title comes from getLayoutTitle when that is present, else from getTitle; when the
        // chosen text is null or empty, a string resource is picked by layout key: LYGD gets
        // mine_works_list and every other key gets my_listening_list.
        String title = layoutInfo.getLayoutTitle() != null ? layoutInfo.getLayoutTitle().getText() : layoutInfo.getTitle();
        if (TextUtils.isEmpty(title)) {
            title = getContext().getString(layoutInfo.getLayoutKey() == LayoutKey.LYGD ? R.string.mine_works_list : R.string.my_listening_list);
        }
        TextView heading = row(title);
        heading.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        heading.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onLayoutMoreClick(layoutInfo);
            }
        });
        section.addView(heading);
        // A null menu list leaves the section with only its heading.
        if (layoutInfo.getMusicMenuDataList() != null) {
            for (MusicMenuData musicMenuData : layoutInfo.getMusicMenuDataList()) {
                TextView item = row(musicMenuData.getTitle());
                item.setOnClickListener(v -> {
                    if (mListener != null) {
                        mListener.onItemDataClick(layoutInfo, musicMenuData);
                    }
                });
                section.addView(item);
            }
        }
    }

    /**
     * Builds one padded text row; the padding is 12 dp in pixels, e.g. 36 px at density 3.0.
     */
    private TextView row(String text) {
        int padding = (int) (12 * getContext().getResources().getDisplayMetrics().density);
        TextView row = new TextView(getContext());
        row.setPadding(padding, padding, padding, padding);
        row.setText(text);
        return row;
    }

    static class SectionHolder extends RecyclerView.ViewHolder {
        SectionHolder(LinearLayout section) {
            super(section);
        }
    }
}
