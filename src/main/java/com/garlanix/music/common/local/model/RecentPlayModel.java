package com.garlanix.music.common.local.model;

import com.garlanix.music.common.dynamic.DynamicDatabase;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.ModelContainer;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

/** A track played on the phone lately, one row per track; playTime is the last play (ms since 1970). */
@Table(database = DynamicDatabase.class)
@ModelContainer
public class RecentPlayModel extends BaseModel {
    @PrimaryKey
    @Column
    String playbackId;
    @Column
    String name;
    @Column
    String singerName;
    @Column
    String playbackUrl;
    @Column
    String logoUrl;
    @Column
    long playTime;
}
