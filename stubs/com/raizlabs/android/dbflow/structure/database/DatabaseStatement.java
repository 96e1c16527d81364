// Stand-in for DBFlow 3.x: a compiled SQLite statement with its parameters; written from this app's calls.
package com.raizlabs.android.dbflow.structure.database;

import android.database.sqlite.SQLiteStatement;

import java.util.List;

/**
 * DBFlow 3.x declares DatabaseStatement as an interface; this stub is a class that hands each call
 * to the platform SQLiteStatement it wraps.
 */
public class DatabaseStatement {
    private final SQLiteStatement statement;

    DatabaseStatement(SQLiteStatement statement) {
        this.statement = statement;
    }

    public void bindLong(int index, long value) {
        statement.bindLong(index, value);
    }

    public void bindString(int index, String value) {
        statement.bindString(index, value);
    }

    public void bindNull(int index) {
        statement.bindNull(index);
    }

    /** Binds values to parameters 1..n by their Java type. */
    public DatabaseStatement bind(List<?> values) {
        for (int i = 1; i <= values.size(); i++) {
            Object value = values.get(i - 1);
            if (value == null) {
                bindNull(i);
            } else if (value instanceof Double || value instanceof Float) {
                statement.bindDouble(i, ((Number) value).doubleValue());
            } else if (value instanceof Number) {
                bindLong(i, ((Number) value).longValue());
            } else if (value instanceof Boolean) {
                bindLong(i, (Boolean) value ? 1 : 0);
            } else {
                bindString(i, value.toString());
            }
        }
        return this;
    }

    public long executeInsert() {
        return statement.executeInsert();
    }

    public int executeUpdateDelete() {
        return statement.executeUpdateDelete();
    }

    public long simpleQueryForLong() {
        return statement.simpleQueryForLong();
    }

    public void close() {
        statement.close();
    }
}
