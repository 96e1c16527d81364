/*
 * Holds one typed DBFlow property per LocalMusicInfo column; the adapter takes its ContentValues
 * keys and its id condition from these, so each name must equal a column in the creation query.
 */
package com.garlanix.music.common.local.model;

import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * Column properties of the LocalMusicInfo table.
 */
public final class LocalMusicInfo_Table {
    public static final Property<Integer> id = new Property<>(LocalMusicInfo.class, "id");
    public static final Property<String> name = new Property<>(LocalMusicInfo.class, "name");
    public static final Property<String> displayName = new Property<>(LocalMusicInfo.class, "displayName");
    public static final Property<String> singerName = new Property<>(LocalMusicInfo.class, "singerName");
    public static final Property<String> albumName = new Property<>(LocalMusicInfo.class, "albumName");
    public static final Property<String> data = new Property<>(LocalMusicInfo.class, "data");
    public static final Property<String> format = new Property<>(LocalMusicInfo.class, "format");
    public static final Property<String> duration = new Property<>(LocalMusicInfo.class, "duration");
    /**
     * A LongProperty for the primitive long column, while the others are object-typed properties.
     */
    public static final LongProperty size = new LongProperty(LocalMusicInfo.class, "size");
}
