/*
 * Gives DBFlow's container support the Java type of each RecentPlayModel column, so a row held as
 * a key-value map converts to the same types the model's fields have.
 */
package com.garlanix.music.common.local.model;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.structure.container.ModelContainerAdapter;

/**
 * Column types of the RecentPlayModel table for key-value containers of its rows.
 */
public final class RecentPlayModel_Container extends ModelContainerAdapter<RecentPlayModel> {
    public RecentPlayModel_Container(DatabaseHolder databaseHolder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        columnMap.put("playbackId", String.class);
        columnMap.put("name", String.class);
        columnMap.put("singerName", String.class);
        columnMap.put("playbackUrl", String.class);
        columnMap.put("logoUrl", String.class);
        // The primitive long.class matches the field; the other five columns are text.
        columnMap.put("playTime", long.class);
    }

    public final Class<RecentPlayModel> getModelClass() {
        return RecentPlayModel.class;
    }

    public final String getTableName() {
        return "`RecentPlayModel`";
    }
}
