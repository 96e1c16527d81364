/*
 * Rebuilds one page's section list from two tables: an index row giving how many sections the page
 * type has, and one JSON row per section position. The loader keeps its last result so it can hand
 * it back at once on restart. From construction until reset it listens for DynamicLayoutManager's
 * change broadcast, which marks its content as changed and leads to a reload.
 */
package com.garlanix.music.provider;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.LocalBroadcastManager;

import com.garlanix.music.common.dynamic.LayoutIndexDB;
import com.garlanix.music.common.dynamic.LayoutIndexDB_Table;
import com.garlanix.music.common.dynamic.LayoutInfoDB;
import com.garlanix.music.common.dynamic.LayoutInfoDB_Table;
import com.garlanix.music.common.model.LayoutInfo;
import com.garlanix.music.common.model.LayoutType;
import com.garlanix.music.common.restful.GsonCreator;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.List;

/** Loads the stored sections of one page, and again whenever DynamicLayoutManager stores new ones. */
public class DynamicLayoutLoader extends AsyncTaskLoader<List<LayoutInfo>> {
    private final LayoutType mLayoutType;
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // While the loader is started this reloads at once; while stopped it only sets a flag,
            // which onStartLoading reads through takeContentChanged.
            onContentChanged();
        }
    };
    private List<LayoutInfo> mData;

    public DynamicLayoutLoader(Context context, LayoutType layoutType) {
        super(context);
        mLayoutType = layoutType;
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mReceiver, new IntentFilter(DynamicLayoutManager.ACTION_LAYOUT_CHANGED));
    }

    @Override
    public List<LayoutInfo> loadInBackground() {
        List<LayoutInfo> list = new ArrayList<>();
        LayoutIndexDB index = SQLite.select().from(LayoutIndexDB.class)
                .where(LayoutIndexDB_Table.layoutType.eq(mLayoutType.name())).querySingle();
        // With no index row the loop never runs and the page is empty. Positions run from 0 to
        // count - 1, and a position whose row is missing is skipped without ending the list.
        for (int i = 0; index != null && i < index.getCount(); i++) {
            LayoutInfoDB row = SQLite.select().from(LayoutInfoDB.class)
                    .where(LayoutInfoDB_Table.id.eq(LayoutInfoDB.id(mLayoutType.name(), i))).querySingle();
            if (row != null) {
                list.add(GsonCreator.getGsonInstance().fromJson(row.getJson(), LayoutInfo.class));
            }
        }
        return list;
    }

    @Override
    public void deliverResult(List<LayoutInfo> data) {
        // The result is cached even while stopped, so the next start can hand it back without a
        // query.
        mData = data;
        if (isStarted()) {
            super.deliverResult(data);
        }
    }

    @Override
    protected void onStartLoading() {
        if (mData != null) {
            deliverResult(mData);
        }
        if (mData == null || takeContentChanged()) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    protected void onReset() {
        onStopLoading();
        // The receiver was registered in the constructor, so after reset this loader no longer
        // reacts to layout changes.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mReceiver);
        mData = null;
    }
}
