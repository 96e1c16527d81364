// Stand-in for DBFlow 3.x: one SQLite database (file <name>.db, or in memory) opened through a SQLiteOpenHelper that
// creates every model's table from its adapter's creation query; written from this app's calls.
package com.raizlabs.android.dbflow.config;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.container.ModelContainerAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class DatabaseDefinition {
    final List<Class<?>> models = new ArrayList<>();
    final Map<Class<?>, ModelAdapter> modelAdapters = new HashMap<>();
    final Map<Class<?>, ModelContainerAdapter> modelContainerAdapters = new HashMap<>();
    final Map<String, Class<?>> modelTableNames = new HashMap<>();
    private DatabaseWrapper database;

    public abstract Class<?> getAssociatedDatabaseClassFile();

    public abstract boolean isForeignKeysSupported();

    public abstract boolean isInMemory();

    public abstract boolean backupEnabled();

    public abstract boolean areConsistencyChecksEnabled();

    public abstract int getDatabaseVersion();

    public abstract String getDatabaseName();

    public synchronized DatabaseWrapper getWritableDatabase() {
        if (database == null) {
            String file = isInMemory() ? null : getDatabaseName() + ".db";
            // backupEnabled and areConsistencyChecksEnabled are never read here; real DBFlow keeps
            // a backup copy or checks integrity when they are on.
            database = new DatabaseWrapper(new SQLiteOpenHelper(FlowManager.getContext(), file, null, getDatabaseVersion()) {
                @Override
                public void onOpen(SQLiteDatabase db) {
                    if (isForeignKeysSupported()) {
                        db.execSQL("PRAGMA foreign_keys=ON;");
                    }
                }

                @Override
                public void onCreate(SQLiteDatabase db) {
                    createTables(db);
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    // An upgrade only reruns the creation queries; real DBFlow also runs the
                    // database's registered migrations between the two versions.
                    createTables(db);
                }
            }.getWritableDatabase());
        }
        return database;
    }

    private void createTables(SQLiteDatabase db) {
        for (Class<?> model : models) {
            db.execSQL(modelAdapters.get(model).getCreationQuery());
        }
    }
}
