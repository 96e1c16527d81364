/*
 * Registers each SearchHistory column name with its Java type so DBFlow's model containers can
 * handle a row as key-value pairs.
 */
package com.garlanix.music.common.model;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.structure.container.ModelContainerAdapter;

/**
 * Column types of the SearchHistory table for key-value containers of its rows.
 */
public final class SearchHistory_Container extends ModelContainerAdapter<SearchHistory> {
    public SearchHistory_Container(DatabaseHolder databaseHolder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        // Names and types must match the table's columns and SearchHistory_Table: word as String,
        // time as long.
        columnMap.put("word", String.class);
        columnMap.put("time", long.class);
    }

    public final Class<SearchHistory> getModelClass() {
        return SearchHistory.class;
    }

    public final String getTableName() {
        return "`SearchHistory`";
    }
}
