// Stand-in for DBFlow 3.x: a column (or SQL function) usable in queries; written from this app's calls.
package com.raizlabs.android.dbflow.sql.language.property;

public interface IProperty {
    String getQuery();

    String getCursorKey();
}
