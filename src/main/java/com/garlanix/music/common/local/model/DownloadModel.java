package com.garlanix.music.common.local.model;

import com.garlanix.music.common.dynamic.DynamicDatabase;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.ModelContainer;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

/** A track downloaded to the phone: what it is, where it came from and the file it went to. */
@Table(database = DynamicDatabase.class)
@ModelContainer
public class DownloadModel extends BaseModel {
    @PrimaryKey(autoincrement = true)
    @Column
    Integer id;
    @Column
    String musicId;
    @Column
    String name;
    @Column
    String url;
    @Column
    String path;
}
