package com.garlanix.music.common.dynamic;

import com.raizlabs.android.dbflow.annotation.Database;

/** The app's DBFlow database: layouts, drafts, local music and search history. */
@Database(name = DynamicDatabase.NAME, version = DynamicDatabase.VERSION, foreignKeysSupported = true)
public class DynamicDatabase {
    public static final String NAME = "dynamic_layout";
    public static final int VERSION = 17;
}
