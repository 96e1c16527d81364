/*
 * Lists speakers in a RecyclerView, one row each built in code: a vertical layout with two text
 * views, the name above the MAC address. setDataList copies the given devices into the adapter's
 * own list and redraws, and every bound row reports its device to the listener on a tap.
 */
package com.garlanix.music.inland.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlanix.music.sdk.playback.model.MusicDevice;

import java.util.ArrayList;
import java.util.List;

/** Speakers (bound to the account, or found nearby), one row each: name and MAC; a tap reports the speaker. */
public class CloudDeviceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnClickListener {
        void onItemClick(MusicDevice musicDevice);
    }

    private final Context mContext;
    private final OnClickListener mListener;
    /**
     * The adapter's own list, so a caller changing its list afterwards doesn't alter what is
     * shown.
     */
    private final List<MusicDevice> mDataList = new ArrayList<>();

    public CloudDeviceAdapter(Context context, OnClickListener listener) {
        mContext = context;
        mListener = listener;
    }

    /**
     * Returns the held list itself, not a copy; edits made through it show only once the adapter
     * is notified.
     */
    public List<MusicDevice> getDataList() {
        return mDataList;
    }

    /**
     * A null list clears the rows; any list is copied, and the whole view is redrawn.
     */
    public void setDataList(List<? extends MusicDevice> dataList) {
        mDataList.clear();
        if (dataList != null) {
            mDataList.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 12 dp in pixels: at density 2.0 that is 24 px, cast down to a whole number.
        int padding = (int) (12 * mContext.getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(padding, padding, padding, padding);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.addView(new TextView(mContext));
        row.addView(new TextView(mContext));
        // ViewHolder is abstract, hence the empty anonymous subclass; the row itself holds the
        // text views.
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MusicDevice device = mDataList.get(position);
        LinearLayout row = (LinearLayout) holder.itemView;
        ((TextView) row.getChildAt(0)).setText(device.getName());
        ((TextView) row.getChildAt(1)).setText(device.getMac());
        // Set on every bind, so a recycled row reports the device it now shows.
        row.setOnClickListener(v -> mListener.onItemClick(device));
    }
}
