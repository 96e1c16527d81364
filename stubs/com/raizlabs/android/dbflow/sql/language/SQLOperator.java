// Stand-in for DBFlow 3.x: a condition that writes itself into a WHERE clause, its values as ? parameters; written from this app's calls.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public interface SQLOperator {
    void appendConditionToQuery(StringBuilder query, List<Object> args);
}
