// Stand-in for DBFlow 3.x: runs a SELECT/DELETE with its WHERE conditions, values bound as parameters; rows are loaded
// into models through the table's ModelAdapter; written from this app's calls.
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

public class Where<T> {
    private final From<T> from;
    private final ConditionGroup conditions = ConditionGroup.clause();

    Where(From<T> from, SQLOperator... conditions) {
        this.from = from;
        for (SQLOperator condition : conditions) {
            this.conditions.and(condition);
        }
    }

    private String getQuery(List<Object> args) {
        StringBuilder query = new StringBuilder(from.getQuery());
        if (!conditions.isEmpty()) {
            query.append(" WHERE ");
            conditions.appendConditionToQuery(query, args);
        }
        return query.toString();
    }

    public List<T> queryList() {
        return load("");
    }

    public T querySingle() {
        List<T> models = load(" LIMIT 1");
        return models.isEmpty() ? null : models.get(0);
    }

    private List<T> load(String limit) {
        List<Object> args = new ArrayList<>();
        String query = getQuery(args) + limit;
        String[] selectionArgs = new String[args.size()];
        for (int i = 0; i < selectionArgs.length; i++) {
            Object value = args.get(i);
            // Condition values go to SQLite as bound text arguments, a boolean as 1 or 0, whereas
            // DBFlow itself writes the values into the SQL text.
            selectionArgs[i] = value instanceof Boolean ? ((Boolean) value ? "1" : "0") : value.toString();
        }
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(from.table);
        List<T> models = new ArrayList<>();
        Cursor cursor = from.database().rawQuery(query, selectionArgs);
        try {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                models.add(model);
            }
        } finally {
            cursor.close();
        }
        return models;
    }

    public long count(DatabaseWrapper database) {
        List<Object> args = new ArrayList<>();
        DatabaseStatement statement = database.compileStatement(getQuery(args)).bind(args);
        try {
            return statement.simpleQueryForLong();
        } finally {
            statement.close();
        }
    }

    public void execute() {
        List<Object> args = new ArrayList<>();
        DatabaseStatement statement = from.database().compileStatement(getQuery(args)).bind(args);
        try {
            statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }
}
