/*
 * Static handles for the RecentPlayModel columns, used to build conditions and orderings in
 * queries, such as the playbackId match in the adapter.
 */
package com.garlanix.music.common.local.model;

import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * Column properties of the RecentPlayModel table.
 */
public final class RecentPlayModel_Table {
    public static final Property<String> playbackId = new Property<>(RecentPlayModel.class, "playbackId");
    public static final Property<String> name = new Property<>(RecentPlayModel.class, "name");
    public static final Property<String> singerName = new Property<>(RecentPlayModel.class, "singerName");
    public static final Property<String> playbackUrl = new Property<>(RecentPlayModel.class, "playbackUrl");
    public static final Property<String> logoUrl = new Property<>(RecentPlayModel.class, "logoUrl");
    /**
     * playTime gets LongProperty rather than Property<Long>, so conditions and orderings on it
     * work with the primitive long the field holds.
     */
    public static final LongProperty playTime = new LongProperty(RecentPlayModel.class, "playTime");
}
