/*
 * Holds one typed DBFlow property per DownloadModel column; the adapter takes its cursor keys and
 * its id condition from these.
 */
package com.garlanix.music.common.local.model;

import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * Column properties of the DownloadModel table.
 */
public final class DownloadModel_Table {
    /**
     * Matches the table's autoincrement primary key.
     */
    public static final Property<Integer> id = new Property<>(DownloadModel.class, "id");
    public static final Property<String> musicId = new Property<>(DownloadModel.class, "musicId");
    public static final Property<String> name = new Property<>(DownloadModel.class, "name");
    public static final Property<String> url = new Property<>(DownloadModel.class, "url");
    public static final Property<String> path = new Property<>(DownloadModel.class, "path");
}
