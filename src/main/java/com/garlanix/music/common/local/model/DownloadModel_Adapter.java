/*
 * Moves DownloadModel rows between objects and the DownloadModel table for DBFlow: it binds fields
 * into the insert statement and into ContentValues, reads them back from a cursor, and checks
 * existence by primary key. The insert leaves out id, so SQLite's AUTOINCREMENT assigns it, and
 * updateAutoIncrement then copies the new id into the model. Column names come from
 * DownloadModel_Table, and bind slot k of the insert matches the k-th column in its query; adding
 * a column needs the query, the binds, the cursor read and the creation query changed together.
 */
package com.garlanix.music.common.local.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * Maps DownloadModel to the DownloadModel table; column order is the same in the insert query and its binds.
 */
public final class DownloadModel_Adapter extends ModelAdapter<DownloadModel> {
    public DownloadModel_Adapter(DatabaseHolder databaseHolder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    public final Class<DownloadModel> getModelClass() {
        return DownloadModel.class;
    }

    public final String getTableName() {
        return "`DownloadModel`";
    }

    /**
     * Stores the row id SQLite generated for the insert, so later updates and deletes find the
     * same row.
     */
    public final void updateAutoIncrement(DownloadModel model, Number id) {
        model.id = id.intValue();
    }

    /**
     * Slots start+1 to start+4 follow the order musicId, name, url, path in
     * getInsertStatementQuery; a null field is bound as SQL NULL.
     */
    public final void bindToInsertStatement(DatabaseStatement statement, DownloadModel model, int start) {
        if (model.musicId != null) {
            statement.bindString(start + 1, model.musicId);
        } else {
            statement.bindNull(start + 1);
        }
        if (model.name != null) {
            statement.bindString(start + 2, model.name);
        } else {
            statement.bindNull(start + 2);
        }
        if (model.url != null) {
            statement.bindString(start + 3, model.url);
        } else {
            statement.bindNull(start + 3);
        }
        if (model.path != null) {
            statement.bindString(start + 4, model.path);
        } else {
            statement.bindNull(start + 4);
        }
    }

    public final void bindToContentValues(ContentValues values, DownloadModel model) {
        // Unlike the insert, the content values include id, which may still be null for an unsaved
        // model.
        values.put(DownloadModel_Table.id.getCursorKey(), model.id);
        values.put(DownloadModel_Table.musicId.getCursorKey(), model.musicId);
        values.put(DownloadModel_Table.name.getCursorKey(), model.name);
        values.put(DownloadModel_Table.url.getCursorKey(), model.url);
        values.put(DownloadModel_Table.path.getCursorKey(), model.path);
    }

    public final String getInsertStatementQuery() {
        // id is left out so SQLite assigns it; four placeholders for the four bound fields.
        return "INSERT INTO `DownloadModel`(`musicId`,`name`,`url`,`path`) VALUES (?,?,?,?)";
    }

    public final String getCreationQuery() {
        // IF NOT EXISTS lets this run again without failing on an existing table.
        return "CREATE TABLE IF NOT EXISTS `DownloadModel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `musicId` TEXT, `name` TEXT, `url` TEXT, `path` TEXT);";
    }

    public final void loadFromCursor(Cursor cursor, DownloadModel model) {
        int index;
        index = cursor.getColumnIndex("id");
        // A column missing from the cursor (index -1) or holding NULL gives null, so partial
        // projections load without error.
        model.id = index != -1 && !cursor.isNull(index) ? cursor.getInt(index) : null;
        index = cursor.getColumnIndex("musicId");
        model.musicId = index != -1 && !cursor.isNull(index) ? cursor.getString(index) : null;
        index = cursor.getColumnIndex("name");
        model.name = index != -1 && !cursor.isNull(index) ? cursor.getString(index) : null;
        index = cursor.getColumnIndex("url");
        model.url = index != -1 && !cursor.isNull(index) ? cursor.getString(index) : null;
        index = cursor.getColumnIndex("path");
        model.path = index != -1 && !cursor.isNull(index) ? cursor.getString(index) : null;
    }

    public final boolean exists(DownloadModel model, DatabaseWrapper wrapper) {
        // True when a COUNT of rows with this model's id is above zero.
        return new Select(Method.count()).from(DownloadModel.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0L;
    }

    public final ConditionGroup getPrimaryConditionClause(DownloadModel model) {
        ConditionGroup group = ConditionGroup.clause();
        // Rows are matched on id alone.
        group.and(DownloadModel_Table.id.eq(model.id));
        return group;
    }

    public final DownloadModel newInstance() {
        return new DownloadModel();
    }
}
