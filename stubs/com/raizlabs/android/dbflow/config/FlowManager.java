// Stand-in for DBFlow 3.x: loads the generated GeneratedDatabaseHolder on init and finds databases and model adapters;
// written from this app's calls.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

public class FlowManager {
    private static Context context;
    private static DatabaseHolder holder;

    public static void init(FlowConfig config) {
        context = config.context;
        try {
            holder = (DatabaseHolder) Class.forName("com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder").newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("Cannot load DBFlow's GeneratedDatabaseHolder", e);
        }
    }

    static Context getContext() {
        return context;
    }

    /**
     * Unknown classes give null here and from getDatabaseForTable in this stub, where DBFlow
     * throws InvalidDBConfiguration instead.
     */
    public static DatabaseDefinition getDatabase(Class<?> databaseClass) {
        return holder.databases.get(databaseClass);
    }

    public static DatabaseDefinition getDatabaseForTable(Class<?> table) {
        return holder.tables.get(table);
    }

    @SuppressWarnings("unchecked")
    public static <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        return getDatabaseForTable(table).modelAdapters.get(table);
    }
}
