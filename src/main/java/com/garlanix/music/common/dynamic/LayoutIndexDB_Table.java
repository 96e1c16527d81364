package com.garlanix.music.common.dynamic;

import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * Column properties of the LayoutIndexDB table.
 */
public final class LayoutIndexDB_Table {
    public static final Property<String> layoutType = new Property<>(LayoutIndexDB.class, "layoutType");
    public static final Property<Integer> count = new Property<>(LayoutIndexDB.class, "count");
    public static final LongProperty updateTime = new LongProperty(LayoutIndexDB.class, "updateTime");
}
