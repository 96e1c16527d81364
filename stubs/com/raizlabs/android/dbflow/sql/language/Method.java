// Stand-in for DBFlow 3.x: an SQL function over columns (COUNT); written from this app's calls.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public class Method extends Property<Object> {
    private Method(String query) {
        super(null, query);
    }

    public static Method count(IProperty... properties) {
        StringBuilder query = new StringBuilder("COUNT(");
        if (properties.length == 0) {
            query.append('*');
        }
        for (int i = 0; i < properties.length; i++) {
            query.append(i > 0 ? "," : "").append(properties[i].getQuery());
        }
        return new Method(query.append(')').toString());
    }

    @Override
    public String getQuery() {
        return name;
    }
}
