/*
 * Adapter base for one section of DynamicData items under a LayoutInfo: setDynamicMore stores the
 * section's layout info and items, and bindClicks wires item and operate taps to the listener,
 * passing that layout info along with the tapped item so one listener can serve many sections.
 */
package com.garlanix.music.inland.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garlanix.music.common.adapter.BaseRecyclerAdapter;
import com.garlanix.music.common.model.DynamicData;
import com.garlanix.music.common.model.LayoutInfo;

import java.util.List;

/** The items of one laid-out section; subclasses lay them out and bind taps with bindClicks. */
public abstract class BaseDynamicLayoutAdapter<VH extends RecyclerView.ViewHolder> extends BaseRecyclerAdapter<DynamicData, VH> {
    private LayoutInfo mLayoutInfo;
    private DynamicItemListener mListener;

    public BaseDynamicLayoutAdapter(Context context) {
        super(context);
    }

    /**
     * The layout info is kept before the list is replaced, so taps on the new items report it.
     */
    public void setDynamicMore(LayoutInfo layoutInfo, List<DynamicData> dataList) {
        mLayoutInfo = layoutInfo;
        setDataList(dataList);
    }

    public void setDynamicItemListener(DynamicItemListener listener) {
        mListener = listener;
    }

    /** operateView may be null. */
    protected void bindClicks(View itemView, View operateView, DynamicData dynamicData) {
        itemView.setOnClickListener(v -> {
            // The listener is read at tap time, so one set after binding still hears taps; with
            // none set, taps do nothing.
            if (mListener != null) {
                mListener.onItemDataClick(mLayoutInfo, dynamicData);
            }
        });
        if (operateView != null) {
            operateView.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onOperateClick(mLayoutInfo, dynamicData);
                }
            });
        }
    }
}
