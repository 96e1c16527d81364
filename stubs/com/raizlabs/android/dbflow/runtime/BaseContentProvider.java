// Stand-in for DBFlow 3.x: base of DBFlow content providers; only its column-name converter is used; written from this app's calls.
package com.raizlabs.android.dbflow.runtime;

import android.content.ContentProvider;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public abstract class BaseContentProvider extends ContentProvider {
    public interface PropertyConverter {
        IProperty fromName(String columnName);
    }
}
