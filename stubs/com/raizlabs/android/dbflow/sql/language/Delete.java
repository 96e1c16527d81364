// Stand-in for DBFlow 3.x: DELETE of a table's rows; written from this app's calls.
package com.raizlabs.android.dbflow.sql.language;

public class Delete {
    public <T> From<T> from(Class<T> table) {
        return new From<>("DELETE", table);
    }
}
