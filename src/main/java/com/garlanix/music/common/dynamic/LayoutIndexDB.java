package com.garlanix.music.common.dynamic;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * For each laid-out page (LayoutType name), how many sections the last sync stored and when; the
 * sections are the LayoutInfoDB rows with ids type_0 .. type_(count-1).
 */
@Table(database = DynamicDatabase.class)
public class LayoutIndexDB extends BaseModel {
    @PrimaryKey
    @Column
    String layoutType;
    @Column
    int count;
    @Column
    long updateTime;

    public LayoutIndexDB() {
    }

    public LayoutIndexDB(String layoutType, int count) {
        this.layoutType = layoutType;
        this.count = count;
        this.updateTime = System.currentTimeMillis();
    }

    public int getCount() {
        return count;
    }
}
