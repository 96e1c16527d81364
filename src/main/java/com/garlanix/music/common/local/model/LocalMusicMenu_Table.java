/*
 * Static column handles that queries such as the adapter's id match are built from.
 */
package com.garlanix.music.common.local.model;

import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * Column properties of the LocalMusicMenu table.
 */
public final class LocalMusicMenu_Table {
    public static final Property<Integer> id = new Property<>(LocalMusicMenu.class, "id");
    public static final Property<String> name = new Property<>(LocalMusicMenu.class, "name");
}
