/*
 * Tells DBFlow's container support the Java type of each LocalMusicMenu column, so a row held as a
 * key-value map can be read and converted the same way as the model's fields.
 */
package com.garlanix.music.common.local.model;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.structure.container.ModelContainerAdapter;

/**
 * Column types of the LocalMusicMenu table for key-value containers of its rows.
 */
public final class LocalMusicMenu_Container extends ModelContainerAdapter<LocalMusicMenu> {
    public LocalMusicMenu_Container(DatabaseHolder databaseHolder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        // The keys must match the column names in the creation query, and the types must match the
        // model's fields: Integer for the id, because it is null before insert.
        columnMap.put("id", Integer.class);
        columnMap.put("name", String.class);
    }

    public final Class<LocalMusicMenu> getModelClass() {
        return LocalMusicMenu.class;
    }

    public final String getTableName() {
        return "`LocalMusicMenu`";
    }
}
