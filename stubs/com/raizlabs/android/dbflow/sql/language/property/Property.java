// Stand-in for DBFlow 3.x: a typed column of a table; written from this app's calls.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.Condition;

public class Property<T> extends BaseProperty {
    public Property(Class<?> table, String name) {
        super(name);
    }

    public Condition eq(T value) {
        return new Condition(this, value);
    }
}
