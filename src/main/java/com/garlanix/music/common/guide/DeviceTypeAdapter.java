package com.garlanix.music.common.guide;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garlanix.music.common.adapter.BaseRecyclerAdapter;
import com.garlanix.music.common.model.DeviceTypeInfo;
import com.garlanix.music.provider.DeviceTypeManager;

/**
 * The kinds of speaker to set up, one row each: its icon (a picture URL, or the name of a drawable
 * of the app) and its name. A tap reports the kind.
 */
public class DeviceTypeAdapter extends BaseRecyclerAdapter<DeviceTypeInfo, DeviceTypeAdapter.ItemHolder> {
    private static final int ICON_DP = 48;
    private final OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(DeviceTypeInfo deviceTypeInfo);
    }

    public DeviceTypeAdapter(DeviceTypeManager deviceTypeManager, Context context, OnItemClickListener listener) {
        super(context);
        mListener = listener;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(padding, padding / 2, padding, padding / 2);
        TypedValue background = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, background, true);
        row.setBackgroundResource(background.resourceId);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView icon = new ImageView(context);
        int size = (int) (ICON_DP * density);
        row.addView(icon, size, size);
        TextView name = new TextView(context);
        name.setPadding(padding, 0, 0, 0);
        row.addView(name);
        return new ItemHolder(row, icon, name);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        DeviceTypeInfo info = getData(position);
        holder.mNameView.setText(info.getName());
        String icon = info.getIcon();
        if (!TextUtils.isEmpty(icon) && icon.contains("://")) {
            Glide.with(getContext()).load(icon).into(holder.mIconView);
        } else {
            Glide.with(getContext()).clear(holder.mIconView);
            holder.mIconView.setImageResource(TextUtils.isEmpty(icon) ? 0
                    : getContext().getResources().getIdentifier(icon, "drawable", getContext().getPackageName()));
        }
        holder.itemView.setOnClickListener(v -> mListener.onItemClick(info));
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final ImageView mIconView;
        final TextView mNameView;

        ItemHolder(LinearLayout row, ImageView iconView, TextView nameView) {
            super(row);
            mIconView = iconView;
            mNameView = nameView;
        }
    }
}
