// Stand-in for DBFlow 3.x: a column of a primitive long field; written from this app's calls.
package com.raizlabs.android.dbflow.sql.language.property;

public class LongProperty extends BaseProperty {
    public LongProperty(Class<?> table, String name) {
        super(name);
    }
}
