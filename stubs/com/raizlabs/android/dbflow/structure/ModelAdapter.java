// Stand-in for DBFlow 3.x: base of the generated *_Adapter classes; saves, inserts, updates and deletes a model's row
// with bound parameters; written from this app's calls.
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

public abstract class ModelAdapter<T> {
    private final DatabaseDefinition database;

    public ModelAdapter(DatabaseDefinition databaseDefinition) {
        this.database = databaseDefinition;
    }

    public abstract Class<T> getModelClass();

    public abstract String getTableName();

    public abstract String getCreationQuery();

    public abstract String getInsertStatementQuery();

    public abstract void bindToInsertStatement(DatabaseStatement statement, T model, int start);

    public abstract void bindToContentValues(ContentValues values, T model);

    public abstract void loadFromCursor(Cursor cursor, T model);

    public abstract boolean exists(T model, DatabaseWrapper wrapper);

    public abstract ConditionGroup getPrimaryConditionClause(T model);

    public abstract T newInstance();

    public void updateAutoIncrement(T model, Number id) {
    }

    public boolean exists(T model) {
        return exists(model, database.getWritableDatabase());
    }

    public void save(T model) {
        if (exists(model)) {
            update(model);
        } else {
            insert(model);
        }
    }

    /**
     * Insert, update and delete post no change notification in this stub, unlike DBFlow, which
     * notifies model changes after each write.
     */
    public void insert(T model) {
        DatabaseStatement statement = database.getWritableDatabase().compileStatement(getInsertStatementQuery());
        try {
            bindToInsertStatement(statement, model, 0);
            long id = statement.executeInsert();
            if (id != -1) {
                updateAutoIncrement(model, id);
            }
        } finally {
            statement.close();
        }
    }

    public void update(T model) {
        ContentValues values = new ContentValues();
        bindToContentValues(values, model);
        List<Object> args = new ArrayList<>();
        StringBuilder query = new StringBuilder("UPDATE ").append(getTableName()).append(" SET ");
        for (String column : values.keySet()) {
            query.append(args.isEmpty() ? "" : ",").append(QueryBuilder.quoteIfNeeded(column)).append("=?");
            args.add(values.get(column));
        }
        query.append(" WHERE ");
        getPrimaryConditionClause(model).appendConditionToQuery(query, args);
        DatabaseStatement statement = database.getWritableDatabase().compileStatement(query.toString()).bind(args);
        try {
            statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }

    public void delete(T model) {
        SQLite.delete().from(getModelClass()).where(getPrimaryConditionClause(model)).execute();
    }
}
