/*
 * Maps DraftModel objects to the DraftModel SQLite table for the DBFlow library. It supplies the
 * table's CREATE and INSERT statements, binds a model's fields into ContentValues or a prepared
 * statement, reads a cursor row back into a model and checks whether a row with the model's id
 * exists. The auto-increment id column is kept apart from the nine data columns. Those columns
 * share one fixed order (path, name, displayName, author, nickName, createTime, duration, format,
 * size) in every statement and binding method, so a new column must take the same position in all
 * of them.
 */
package com.garlanix.music.common.local.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class DraftModel_Adapter extends ModelAdapter<DraftModel> {
    /**
     * The DatabaseHolder argument is not kept; only the database definition goes to the
     * ModelAdapter base.
     */
    public DraftModel_Adapter(DatabaseHolder databaseHolder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    public final Class<DraftModel> getModelClass() {
        return DraftModel.class;
    }

    /**
     * The name is returned already wrapped in backticks, ready for use inside SQL.
     */
    public final String getTableName() {
        return "`DraftModel`";
    }

    /**
     * Stores the generated id after an insert. intValue narrows it to int, so an id above
     * Integer.MAX_VALUE would wrap.
     */
    public final void updateAutoIncrement(DraftModel model, Number id) {
        model.setId(id.intValue());
    }

    /**
     * Returns the model's id as a Number, or null when the model has none yet.
     */
    public final Number getAutoIncrementingId(DraftModel model) {
        Object id = model.getId();
        return id != null ? (Number)id : null;
    }

    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    public final IProperty[] getAllColumnProperties() {
        return DraftModel_Table.getAllColumnProperties();
    }

    /**
     * Writes the nine data columns without id, so the database assigns one. A null field is stored
     * as SQL NULL rather than skipped, while size is a primitive long and is always written, 0
     * included.
     */
    public final void bindToInsertValues(ContentValues values, DraftModel model) {
        if (model.getPath() != null) {
            values.put(DraftModel_Table.path.getCursorKey(), model.getPath());
        } else {
            values.putNull(DraftModel_Table.path.getCursorKey());
        }

        if (model.getName() != null) {
            values.put(DraftModel_Table.name.getCursorKey(), model.getName());
        } else {
            values.putNull(DraftModel_Table.name.getCursorKey());
        }

        if (model.getDisplayName() != null) {
            values.put(DraftModel_Table.displayName.getCursorKey(), model.getDisplayName());
        } else {
            values.putNull(DraftModel_Table.displayName.getCursorKey());
        }

        if (model.getAuthor() != null) {
            values.put(DraftModel_Table.author.getCursorKey(), model.getAuthor());
        } else {
            values.putNull(DraftModel_Table.author.getCursorKey());
        }

        if (model.getNickName() != null) {
            values.put(DraftModel_Table.nickName.getCursorKey(), model.getNickName());
        } else {
            values.putNull(DraftModel_Table.nickName.getCursorKey());
        }

        // createTime and duration are held as strings and stored as TEXT.
        if (model.getCreateTime() != null) {
            values.put(DraftModel_Table.createTime.getCursorKey(), model.getCreateTime());
        } else {
            values.putNull(DraftModel_Table.createTime.getCursorKey());
        }

        if (model.getDuration() != null) {
            values.put(DraftModel_Table.duration.getCursorKey(), model.getDuration());
        } else {
            values.putNull(DraftModel_Table.duration.getCursorKey());
        }

        if (model.getFormat() != null) {
            values.put(DraftModel_Table.format.getCursorKey(), model.getFormat());
        } else {
            values.putNull(DraftModel_Table.format.getCursorKey());
        }

        values.put(DraftModel_Table.size.getCursorKey(), model.getSize());
    }

    /**
     * Same as bindToInsertValues with id added first, or NULL when the model has no id.
     */
    public final void bindToContentValues(ContentValues values, DraftModel model) {
        if (model.getId() != null) {
            values.put(DraftModel_Table.id.getCursorKey(), model.getId());
        } else {
            values.putNull(DraftModel_Table.id.getCursorKey());
        }

        this.bindToInsertValues(values, model);
    }

    /**
     * Binds the nine data columns at one-based positions start + 1 to start + 9, in the order of
     * getInsertStatementQuery. With start 0, path goes to 1 and size to 9; bindToStatement passes
     * 1, so they land at 2 and 10, behind the id.
     */
    public final void bindToInsertStatement(DatabaseStatement statement, DraftModel model, int start) {
        if (model.getPath() != null) {
            statement.bindString(start + 1, model.getPath());
        } else {
            statement.bindNull(start + 1);
        }

        if (model.getName() != null) {
            statement.bindString(start + 2, model.getName());
        } else {
            statement.bindNull(start + 2);
        }

        if (model.getDisplayName() != null) {
            statement.bindString(start + 3, model.getDisplayName());
        } else {
            statement.bindNull(start + 3);
        }

        if (model.getAuthor() != null) {
            statement.bindString(start + 4, model.getAuthor());
        } else {
            statement.bindNull(start + 4);
        }

        if (model.getNickName() != null) {
            statement.bindString(start + 5, model.getNickName());
        } else {
            statement.bindNull(start + 5);
        }

        if (model.getCreateTime() != null) {
            statement.bindString(start + 6, model.getCreateTime());
        } else {
            statement.bindNull(start + 6);
        }

        if (model.getDuration() != null) {
            statement.bindString(start + 7, model.getDuration());
        } else {
            statement.bindNull(start + 7);
        }

        if (model.getFormat() != null) {
            statement.bindString(start + 8, model.getFormat());
        } else {
            statement.bindNull(start + 8);
        }

        statement.bindLong(start + 9, model.getSize());
    }

    /**
     * Fills all ten placeholders of getCompiledStatementQuery: the id at position 1, bound as a
     * long or NULL when absent, then the data columns from position 2.
     */
    public final void bindToStatement(DatabaseStatement statemet, DraftModel model) {
        if (model.getId() != null) {
            statemet.bindLong(1, (long)model.getId().intValue());
        } else {
            statemet.bindNull(1);
        }

        this.bindToInsertStatement(statemet, model, 1);
    }

    /**
     * Nine placeholders for the data columns, matching bindToInsertStatement with start 0; id is
     * left out so SQLite generates it.
     */
    public final String getInsertStatementQuery() {
        StringBuilder sb = new StringBuilder();
        sb.append("INSERT INTO `");
        sb.append("DraftModel");
        sb.append("`");
        sb.append("(");
        sb.append("`path`");
        sb.append(",");
        sb.append("`name`");
        sb.append(",");
        sb.append("`displayName`");
        sb.append(",");
        sb.append("`author`");
        sb.append(",");
        sb.append("`nickName`");
        sb.append(",");
        sb.append("`createTime`");
        sb.append(",");
        sb.append("`duration`");
        sb.append(",");
        sb.append("`format`");
        sb.append(",");
        sb.append("`size`");
        sb.append(")");
        sb.append(" VALUES ");
        sb.append("(?,?,?,?,?,?,?,?,?)");

        return sb.toString();
    }

    /**
     * Ten placeholders with id first, matching the positions bindToStatement uses.
     */
    public final String getCompiledStatementQuery() {
        StringBuilder sb = new StringBuilder();
        sb.append("INSERT INTO `");
        sb.append("DraftModel");
        sb.append("`");
        sb.append("(");
        sb.append("`id`");
        sb.append(",");
        sb.append("`path`");
        sb.append(",");
        sb.append("`name`");
        sb.append(",");
        sb.append("`displayName`");
        sb.append(",");
        sb.append("`author`");
        sb.append(",");
        sb.append("`nickName`");
        sb.append(",");
        sb.append("`createTime`");
        sb.append(",");
        sb.append("`duration`");
        sb.append(",");
        sb.append("`format`");
        sb.append(",");
        sb.append("`size`");
        sb.append(")");
        sb.append(" VALUES ");
        sb.append("(?,?,?,?,?,?,?,?,?,?)");

        return sb.toString();
    }

    /**
     * IF NOT EXISTS makes this a no-op against an existing table. The id is INTEGER PRIMARY KEY
     * AUTOINCREMENT, size is INTEGER and every other column is TEXT, matching the string and long
     * bindings above.
     */
    public final String getCreationQuery() {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE IF NOT EXISTS `");
        sb.append("DraftModel");
        sb.append("`(");
        sb.append("`id`");
        sb.append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
        sb.append("`path`");
        sb.append(" TEXT,");
        sb.append("`name`");
        sb.append(" TEXT,");
        sb.append("`displayName`");
        sb.append(" TEXT,");
        sb.append("`author`");
        sb.append(" TEXT,");
        sb.append("`nickName`");
        sb.append(" TEXT,");
        sb.append("`createTime`");
        sb.append(" TEXT,");
        sb.append("`duration`");
        sb.append(" TEXT,");
        sb.append("`format`");
        sb.append(" TEXT,");
        sb.append("`size`");
        sb.append(" INTEGER");
        sb.append(");");

        return sb.toString();
    }

    /**
     * Looks each column up by name, so the cursor's column order does not matter. getColumnIndex
     * returns -1 for a column the cursor lacks. That case and an SQL NULL both give null, or 0 for
     * size, so every field of the model is overwritten on each call.
     */
    public final void loadFromCursor(Cursor cursor, DraftModel model) {
        Integer integer = Integer.valueOf(cursor.getColumnIndex("id"));
        if (integer != null && integer.intValue() != -1 && !cursor.isNull(integer.intValue())) {
            model.setId(cursor.getInt(integer.intValue()));
        } else {
            model.setId(null);
        }

        integer = Integer.valueOf(cursor.getColumnIndex("path"));
        if (integer != null && integer.intValue() != -1 && !cursor.isNull(integer.intValue())) {
            model.setPath(cursor.getString(integer.intValue()));
        } else {
            model.setPath(null);
        }

        integer = Integer.valueOf(cursor.getColumnIndex("name"));
        if (integer != null && integer.intValue() != -1 && !cursor.isNull(integer.intValue())) {
            model.setName(cursor.getString(integer.intValue()));
        } else {
            model.setName(null);
        }

        integer = Integer.valueOf(cursor.getColumnIndex("displayName"));
        if (integer != null && integer.intValue() != -1 && !cursor.isNull(integer.intValue())) {
            model.setDisplayName(cursor.getString(integer.intValue()));
        } else {
            model.setDisplayName(null);
        }

        integer = Integer.valueOf(cursor.getColumnIndex("author"));
        if (integer != null && integer.intValue() != -1 && !cursor.isNull(integer.intValue())) {
            model.setAuthor(cursor.getString(integer.intValue()));
        } else {
            model.setAuthor(null);
        }

        integer = Integer.valueOf(cursor.getColumnIndex("nickName"));
        if (integer != null && integer.intValue() != -1 && !cursor.isNull(integer.intValue())) {
            model.setNickName(cursor.getString(integer.intValue()));
        } else {
            model.setNickName(null);
        }

        integer = Integer.valueOf(cursor.getColumnIndex("createTime"));
        if (integer != null && integer.intValue() != -1 && !cursor.isNull(integer.intValue())) {
            model.setCreateTime(cursor.getString(integer.intValue()));
        } else {
            model.setCreateTime(null);
        }

        integer = Integer.valueOf(cursor.getColumnIndex("duration"));
        if (integer != null && integer.intValue() != -1 && !cursor.isNull(integer.intValue())) {
            model.setDuration(cursor.getString(integer.intValue()));
        } else {
            model.setDuration(null);
        }

        integer = Integer.valueOf(cursor.getColumnIndex("format"));
        if (integer != null && integer.intValue() != -1 && !cursor.isNull(integer.intValue())) {
            model.setFormat(cursor.getString(integer.intValue()));
        } else {
            model.setFormat(null);
        }

        integer = Integer.valueOf(cursor.getColumnIndex("size"));
        if (integer != null && integer.intValue() != -1 && !cursor.isNull(integer.intValue())) {
            model.setSize(cursor.getLong(integer.intValue()));
        } else {
            model.setSize(0);
        }
    }

    /**
     * An id of 0 or below returns false at once without a query. A null or positive id runs a
     * COUNT over rows matching getPrimaryConditionClause and returns true when the count is above
     * zero.
     */
    public final boolean exists(DraftModel model, DatabaseWrapper wrapper) {
        boolean value;
        if (((model.getId() != null && model.getId().intValue() > 0) || model.getId() == null) && (new Select(Method.count()).from(DraftModel.class).where(this.getPrimaryConditionClause(model)).count(wrapper) > 0L)) {
            value = true;
        } else {
            value = false;
        }

        return value;
    }

    /**
     * Matches rows on id alone, the table's only key column.
     */
    public final ConditionGroup getPrimaryConditionClause(DraftModel model) {
        ConditionGroup groupClause = ConditionGroup.clause();
        groupClause.and(DraftModel_Table.id.eq(model.getId()));

        return groupClause;
    }

    /**
     * Resolves a column name to its property through DraftModel_Table.
     */
    public final BaseProperty getProperty(String str) {
        return DraftModel_Table.getProperty(str);
    }

    public final DraftModel newInstance() {
        return new DraftModel();
    }
}
