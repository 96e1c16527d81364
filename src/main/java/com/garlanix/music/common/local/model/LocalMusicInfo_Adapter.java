/*
 * Moves LocalMusicInfo rows between objects and the LocalMusicInfo table for DBFlow: it binds
 * fields into the insert statement and into ContentValues, reads them back from a cursor, and
 * checks existence by id. The key is not generated here: id is bound from the model like every
 * other column, so it must already hold the media-store id before insert. Bind slot k matches the
 * k-th column in getInsertStatementQuery, and column names come from LocalMusicInfo_Table; adding
 * a field means changing the query, the binds, the content values, the cursor read and the
 * creation query together.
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
 * Maps LocalMusicInfo to the LocalMusicInfo table; column order is the same in the insert query and its binds.
 */
public final class LocalMusicInfo_Adapter extends ModelAdapter<LocalMusicInfo> {
    public LocalMusicInfo_Adapter(DatabaseHolder databaseHolder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    public final Class<LocalMusicInfo> getModelClass() {
        return LocalMusicInfo.class;
    }

    public final String getTableName() {
        return "`LocalMusicInfo`";
    }

    /**
     * Slots start+1 to start+9 follow id, name, displayName, singerName, albumName, data, format,
     * duration, size; a null object field is bound as SQL NULL.
     */
    public final void bindToInsertStatement(DatabaseStatement statement, LocalMusicInfo model, int start) {
        if (model.id != null) {
            statement.bindLong(start + 1, model.id);
        } else {
            statement.bindNull(start + 1);
        }
        if (model.name != null) {
            statement.bindString(start + 2, model.name);
        } else {
            statement.bindNull(start + 2);
        }
        if (model.displayName != null) {
            statement.bindString(start + 3, model.displayName);
        } else {
            statement.bindNull(start + 3);
        }
        if (model.singerName != null) {
            statement.bindString(start + 4, model.singerName);
        } else {
            statement.bindNull(start + 4);
        }
        if (model.albumName != null) {
            statement.bindString(start + 5, model.albumName);
        } else {
            statement.bindNull(start + 5);
        }
        if (model.data != null) {
            statement.bindString(start + 6, model.data);
        } else {
            statement.bindNull(start + 6);
        }
        if (model.format != null) {
            statement.bindString(start + 7, model.format);
        } else {
            statement.bindNull(start + 7);
        }
        if (model.duration != null) {
            statement.bindString(start + 8, model.duration);
        } else {
            statement.bindNull(start + 8);
        }
        // size is a primitive long, so it is always bound as a number, 0 when unset.
        statement.bindLong(start + 9, model.size);
    }

    public final void bindToContentValues(ContentValues values, LocalMusicInfo model) {
        // The key goes into the content values too, so an update can target it.
        values.put(LocalMusicInfo_Table.id.getCursorKey(), model.id);
        values.put(LocalMusicInfo_Table.name.getCursorKey(), model.name);
        values.put(LocalMusicInfo_Table.displayName.getCursorKey(), model.displayName);
        values.put(LocalMusicInfo_Table.singerName.getCursorKey(), model.singerName);
        values.put(LocalMusicInfo_Table.albumName.getCursorKey(), model.albumName);
        values.put(LocalMusicInfo_Table.data.getCursorKey(), model.data);
        values.put(LocalMusicInfo_Table.format.getCursorKey(), model.format);
        values.put(LocalMusicInfo_Table.duration.getCursorKey(), model.duration);
        values.put(LocalMusicInfo_Table.size.getCursorKey(), model.size);
    }

    public final String getInsertStatementQuery() {
        // Nine columns, nine placeholders, id included since it is not generated.
        return "INSERT INTO `LocalMusicInfo`(`id`,`name`,`displayName`,`singerName`,`albumName`,`data`,`format`,`duration`,`size`) VALUES (?,?,?,?,?,?,?,?,?)";
    }

    public final String getCreationQuery() {
        // id is the declared primary key while every other column is nullable; IF NOT EXISTS makes
        // a rerun harmless.
        return "CREATE TABLE IF NOT EXISTS `LocalMusicInfo`(`id` INTEGER, `name` TEXT, `displayName` TEXT, `singerName` TEXT, `albumName` TEXT, `data` TEXT, `format` TEXT, `duration` TEXT, `size` INTEGER, PRIMARY KEY(`id`));";
    }

    public final void loadFromCursor(Cursor cursor, LocalMusicInfo model) {
        int index;
        index = cursor.getColumnIndex("id");
        // A column missing from the cursor (index -1) or holding NULL gives null.
        model.id = index != -1 && !cursor.isNull(index) ? cursor.getInt(index) : null;
        index = cursor.getColumnIndex("name");
        model.name = index != -1 && !cursor.isNull(index) ? cursor.getString(index) : null;
        index = cursor.getColumnIndex("displayName");
        model.displayName = index != -1 && !cursor.isNull(index) ? cursor.getString(index) : null;
        index = cursor.getColumnIndex("singerName");
        model.singerName = index != -1 && !cursor.isNull(index) ? cursor.getString(index) : null;
        index = cursor.getColumnIndex("albumName");
        model.albumName = index != -1 && !cursor.isNull(index) ? cursor.getString(index) : null;
        index = cursor.getColumnIndex("data");
        model.data = index != -1 && !cursor.isNull(index) ? cursor.getString(index) : null;
        index = cursor.getColumnIndex("format");
        model.format = index != -1 && !cursor.isNull(index) ? cursor.getString(index) : null;
        index = cursor.getColumnIndex("duration");
        model.duration = index != -1 && !cursor.isNull(index) ? cursor.getString(index) : null;
        index = cursor.getColumnIndex("size");
        // size has no null, so a missing or NULL column loads as 0.
        model.size = index != -1 && !cursor.isNull(index) ? cursor.getLong(index) : 0;
    }

    public final boolean exists(LocalMusicInfo model, DatabaseWrapper wrapper) {
        // True when a COUNT of rows with this model's id is above zero.
        return new Select(Method.count()).from(LocalMusicInfo.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0L;
    }

    public final ConditionGroup getPrimaryConditionClause(LocalMusicInfo model) {
        ConditionGroup group = ConditionGroup.clause();
        // Rows are matched on id alone.
        group.and(LocalMusicInfo_Table.id.eq(model.id));
        return group;
    }

    public final LocalMusicInfo newInstance() {
        return new LocalMusicInfo();
    }
}
