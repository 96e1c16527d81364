/*
 * Declares one typed Property per DraftModel column for building queries, and resolves a column
 * name back to its Property. Name resolution quotes the name first and then matches it against
 * backtick-quoted forms. PROPERTY_CONVERTER exposes that lookup to DBFlow's content provider
 * support.
 */
package com.garlanix.music.common.local.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class DraftModel_Table {

    public static final Property<Integer> id = new Property<>(DraftModel.class, "id");


    public static final Property<String> path = new Property<>(DraftModel.class, "path");


    public static final Property<String> name = new Property<>(DraftModel.class, "name");


    public static final Property<String> displayName = new Property<>(DraftModel.class, "displayName");


    public static final Property<String> author = new Property<>(DraftModel.class, "author");


    public static final Property<String> nickName = new Property<>(DraftModel.class, "nickName");


    public static final Property<String> createTime = new Property<>(DraftModel.class, "createTime");


    public static final Property<String> duration = new Property<>(DraftModel.class, "duration");


    public static final Property<String> format = new Property<>(DraftModel.class, "format");

    public static final LongProperty size = new LongProperty(DraftModel.class, "size");

    /**
     * Builds a new array on each call, with id first and the others in the same order the
     * container binds them by position.
     */
    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[] {id, path, name, displayName, author, nickName, createTime, duration, format, size};
    }

    public static BaseProperty getProperty(String columnName) {
        BaseProperty column;
        // quoteIfNeeded normalizes the incoming name so the cases compare quoted forms; for
        // example, "size" becomes "`size`".
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`id`":
                column = DraftModel_Table.id;
                break;
            case "`path`":
                column = DraftModel_Table.path;
                break;
            case "`name`":
                column = DraftModel_Table.name;
                break;
            case "`displayName`":
                column = DraftModel_Table.displayName;
                break;
            case "`author`":
                column = DraftModel_Table.author;
                break;
            case "`nickName`":
                column = DraftModel_Table.nickName;
                break;
            case "`createTime`":
                column = DraftModel_Table.createTime;
                break;
            case "`duration`":
                column = DraftModel_Table.duration;
                break;
            case "`format`":
                column = DraftModel_Table.format;
                break;
            case "`size`":
                column = DraftModel_Table.size;
                break;
            default:
                // Any name that is not one of the ten columns ends here rather than returning
                // null.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table\'s column");

        }
        return column;
    }

    /**
     * Delegates straight to getProperty, so it matches the same names and throws on the same
     * unknown ones.
     */
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        public final IProperty fromName(String columnName) {
            return getProperty(columnName);
        }
    };

}
