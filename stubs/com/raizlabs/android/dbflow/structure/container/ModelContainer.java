// Stand-in for DBFlow 3.x: a model's column values kept by column name; written from this app's calls.
package com.raizlabs.android.dbflow.structure.container;

import java.util.HashMap;
import java.util.Map;

public abstract class ModelContainer<T, D> {
    private final Map<String, Object> values = new HashMap<>();

    public void put(String columnName, Object value) {
        values.put(columnName, value);
    }

    /** The column's default: null, which the primitive getters read back as 0. */
    public void putDefault(String columnName) {
        values.put(columnName, null);
    }

    public String getStringValue(String columnName) {
        Object value = values.get(columnName);
        return value != null ? value.toString() : null;
    }

    public Integer getIntegerValue(String columnName) {
        Object value = values.get(columnName);
        return value != null ? ((Number) value).intValue() : null;
    }

    public long getLngValue(String columnName) {
        Object value = values.get(columnName);
        return value != null ? ((Number) value).longValue() : 0;
    }
}
