package com.garlanix.music.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

/** A BaseRecyclerAdapter whose rows can be selected, several at once, by value. */
public abstract class MultiSelectedRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends BaseRecyclerAdapter<T, VH> {
    private final Set<T> mSelected = new LinkedHashSet<>();

    public MultiSelectedRecyclerAdapter(Context context) {
        super(context);
    }

    public boolean isSelected(T item) {
        return mSelected.contains(item);
    }

    public void setSelected(T item, boolean selected) {
        if (selected ? mSelected.add(item) : mSelected.remove(item)) {
            int position = getDataList().indexOf(item);
            if (position >= 0) {
                notifyItemChanged(position);
            }
        }
    }

    /** The selected values in the order they were chosen. */
    public Collection<T> getSelectedList() {
        return mSelected;
    }
}
