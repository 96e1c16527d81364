package com.garlanix.music.common.dynamic;

import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * Column properties of the LayoutInfoDB table.
 */
public final class LayoutInfoDB_Table {
    public static final Property<String> id = new Property<>(LayoutInfoDB.class, "id");
    public static final Property<String> json = new Property<>(LayoutInfoDB.class, "json");
}
