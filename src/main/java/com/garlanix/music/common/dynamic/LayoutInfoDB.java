package com.garlanix.music.common.dynamic;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

/** One stored section of a laid-out page (id type_position), as the JSON the server sent. */
@Table(database = DynamicDatabase.class)
public class LayoutInfoDB extends BaseModel {
    @PrimaryKey
    @Column
    String id;
    @Column
    String json;

    public LayoutInfoDB() {
    }

    public LayoutInfoDB(String layoutType, int position, String json) {
        this.id = id(layoutType, position);
        this.json = json;
    }

    public static String id(String layoutType, int position) {
        return layoutType + "_" + position;
    }

    public String getJson() {
        return json;
    }
}
