// Stand-in for DBFlow 3.x: the primary-key values of a referenced model; written from this app's calls.
package com.raizlabs.android.dbflow.structure.container;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import java.util.Map;

public class ForeignKeyContainer<T> extends ModelContainer<T, Map<String, Object>> {
    public ForeignKeyContainer(Class<T> table) {
    }

    public void put(IProperty property, Object value) {
        put(property.getCursorKey(), value);
    }
}
