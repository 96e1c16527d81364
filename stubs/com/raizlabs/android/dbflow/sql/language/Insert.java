// Stand-in for DBFlow 3.x: INSERT [OR REPLACE] of given columns and values, bound as parameters; written from this app's calls.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;

import java.util.Arrays;

public class Insert<T> {
    private final Class<T> table;
    private String verb = "INSERT";
    private String[] columns;
    private Object[] values;

    Insert(Class<T> table) {
        this.table = table;
    }

    public Insert<T> orReplace() {
        verb = "INSERT OR REPLACE";
        return this;
    }

    public Insert<T> columns(String... columns) {
        this.columns = columns;
        return this;
    }

    public Insert<T> values(Object... values) {
        this.values = values;
        return this;
    }

    public void execute() {
        StringBuilder query = new StringBuilder(verb).append(" INTO ")
                .append(FlowManager.getModelAdapter(table).getTableName()).append('(');
        // Columns must be set before execute in this stub, or it fails here; DBFlow also accepts
        // values alone and then writes no column list.
        for (int i = 0; i < columns.length; i++) {
            query.append(i > 0 ? "," : "").append(QueryBuilder.quoteIfNeeded(columns[i]));
        }
        query.append(") VALUES (");
        for (int i = 0; i < values.length; i++) {
            query.append(i > 0 ? ",?" : "?");
        }
        DatabaseStatement statement = FlowManager.getDatabaseForTable(table).getWritableDatabase()
                .compileStatement(query.append(')').toString()).bind(Arrays.asList(values));
        try {
            statement.executeInsert();
        } finally {
            statement.close();
        }
    }
}
