/*
 * Registers the Java type of each DownloadModel column, keyed by column name, for DBFlow's
 * key-value containers of that table's rows.
 */
package com.garlanix.music.common.local.model;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.structure.container.ModelContainerAdapter;

/**
 * Column types of the DownloadModel table for key-value containers of its rows.
 */
public final class DownloadModel_Container extends ModelContainerAdapter<DownloadModel> {
    public DownloadModel_Container(DatabaseHolder databaseHolder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        // The names must equal the table's column names, and the types must follow DownloadModel's
        // field types.
        columnMap.put("id", Integer.class);
        columnMap.put("musicId", String.class);
        columnMap.put("name", String.class);
        columnMap.put("url", String.class);
        columnMap.put("path", String.class);
    }

    public final Class<DownloadModel> getModelClass() {
        return DownloadModel.class;
    }

    public final String getTableName() {
        return "`DownloadModel`";
    }
}
