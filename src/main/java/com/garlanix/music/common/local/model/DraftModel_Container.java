/*
 * Converts DraftModel rows between DBFlow's key/value ModelContainer and SQLite statements,
 * ContentValues, Cursors and plain DraftModel objects, keying each column by the properties
 * declared in DraftModel_Table. Writes go through the bind methods: the full variants bind the id
 * and then hand off to the insert variants for the nine other columns. Reads go through
 * loadFromCursor into a container, and toModel then builds the DraftModel. exists and
 * getPrimaryConditionClause pick out a row by its id column alone. The only state is the inherited
 * columnMap, filled once in the constructor.
 */
package com.garlanix.music.common.local.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer;
import com.raizlabs.android.dbflow.structure.container.ModelContainer;
import com.raizlabs.android.dbflow.structure.container.ModelContainerAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class DraftModel_Container extends ModelContainerAdapter<DraftModel> {

    /**
     * Records the Java type of each of the ten columns in the inherited columnMap. id is
     * registered as boxed Integer and size as primitive long.
     */
    public DraftModel_Container(DatabaseHolder databaseHolder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        super.columnMap.put("id", Integer.class);
        super.columnMap.put("path", String.class);
        super.columnMap.put("name", String.class);
        super.columnMap.put("displayName", String.class);
        super.columnMap.put("author", String.class);
        super.columnMap.put("nickName", String.class);
        super.columnMap.put("createTime", String.class);
        super.columnMap.put("duration", String.class);
        super.columnMap.put("format", String.class);
        super.columnMap.put("size", long.class);
    }

    public final Class<DraftModel> getModelClass() {
        return DraftModel.class;
    }

    /**
     * Backtick-quoted, in the same form that DraftModel_Table.getProperty compares column names
     * against.
     */
    public final String getTableName() {
        return "`DraftModel`";
    }

    /**
     * Leaves out id, so a row can be inserted without supplying its key. Each String column gets
     * either its value or an explicit null, so the ContentValues holds a key for every non-id
     * column even when the container has no value for it.
     */
    public final void bindToInsertValues(ContentValues contentValues, ModelContainer<DraftModel, ?> modelContainer) {
        String value = modelContainer.getStringValue("path");
        if (value != null) {
            contentValues.put(DraftModel_Table.path.getCursorKey(), value);
        } else {
            contentValues.putNull(DraftModel_Table.path.getCursorKey());
        }

        value = modelContainer.getStringValue("name");
        if (value != null) {
            contentValues.put(DraftModel_Table.name.getCursorKey(), value);
        } else {
            contentValues.putNull(DraftModel_Table.name.getCursorKey());
        }

        value = modelContainer.getStringValue("displayName");
        if (value != null) {
            contentValues.put(DraftModel_Table.displayName.getCursorKey(), value);
        } else {
            contentValues.putNull(DraftModel_Table.displayName.getCursorKey());
        }

        value = modelContainer.getStringValue("author");
        if (value != null) {
            contentValues.put(DraftModel_Table.author.getCursorKey(), value);
        } else {
            contentValues.putNull(DraftModel_Table.author.getCursorKey());
        }

        value = modelContainer.getStringValue("nickName");
        if (value != null) {
            contentValues.put(DraftModel_Table.nickName.getCursorKey(), value);
        } else {
            contentValues.putNull(DraftModel_Table.nickName.getCursorKey());
        }

        value = modelContainer.getStringValue("createTime");
        if (value != null) {
            contentValues.put(DraftModel_Table.createTime.getCursorKey(), value);
        } else {
            contentValues.putNull(DraftModel_Table.createTime.getCursorKey());
        }

        value = modelContainer.getStringValue("duration");
        if (value != null) {
            contentValues.put(DraftModel_Table.duration.getCursorKey(), value);
        } else {
            contentValues.putNull(DraftModel_Table.duration.getCursorKey());
        }

        value = modelContainer.getStringValue("format");
        if (value != null) {
            contentValues.put(DraftModel_Table.format.getCursorKey(), value);
        } else {
            contentValues.putNull(DraftModel_Table.format.getCursorKey());
        }

        // size has no null branch, unlike the String columns: getLngValue yields a primitive long,
        // which is put directly.
        contentValues.put(DraftModel_Table.size.getCursorKey(), modelContainer.getLngValue("size"));
    }

    /**
     * Puts the id first and then reuses the insert binding. Order does not matter here because
     * ContentValues is keyed by column name rather than by position.
     */
    public final void bindToContentValues(ContentValues contentValues, ModelContainer<DraftModel, ?> modelContainer) {
        Integer id = modelContainer.getIntegerValue("id");
        if (id != null) {
            contentValues.put(DraftModel_Table.id.getCursorKey(), id);
        } else {
            contentValues.putNull(DraftModel_Table.id.getCursorKey());
        }

        bindToInsertValues(contentValues, modelContainer);
    }

    /**
     * Binds by position, so the order of these calls must match the placeholder order of the
     * statement being filled. Example: with start 0, path goes to index 1 and size to 9. With
     * start 1, as passed by bindToStatement, path goes to 2 and size to 10.
     */
    public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, ModelContainer<DraftModel, ?> modelContainer, int start) {
        String value = modelContainer.getStringValue("path");
        if (value != null) {
            sqLiteStatement.bindString(start + 1, value);
        } else {
            sqLiteStatement.bindNull(start + 1);
        }

        value = modelContainer.getStringValue("name");
        if (value != null) {
            sqLiteStatement.bindString(start + 2, value);
        } else {
            sqLiteStatement.bindNull(start + 2);
        }

        value = modelContainer.getStringValue("displayName");
        if (value != null) {
            sqLiteStatement.bindString(start + 3, value);
        } else {
            sqLiteStatement.bindNull(start + 3);
        }

        value = modelContainer.getStringValue("author");
        if (value != null) {
            sqLiteStatement.bindString(start + 4, value);
        } else {
            sqLiteStatement.bindNull(start + 4);
        }

        value = modelContainer.getStringValue("nickName");
        if (value != null) {
            sqLiteStatement.bindString(start + 5, value);
        } else {
            sqLiteStatement.bindNull(start + 5);
        }

        value = modelContainer.getStringValue("createTime");
        if (value != null) {
            sqLiteStatement.bindString(start + 6, value);
        } else {
            sqLiteStatement.bindNull(start + 6);
        }

        value = modelContainer.getStringValue("duration");
        if (value != null) {
            sqLiteStatement.bindString(start + 7, value);
        } else {
            sqLiteStatement.bindNull(start + 7);
        }

        value = modelContainer.getStringValue("format");
        if (value != null) {
            sqLiteStatement.bindString(start + 8, value);
        } else {
            sqLiteStatement.bindNull(start + 8);
        }

        sqLiteStatement.bindLong(start + 9, modelContainer.getLngValue("size"));
    }

    /**
     * Index 1 holds the id, or null when the container has none, which is why the insert binding
     * is then called with start 1 to shift every other column up by one.
     */
    public final void bindToStatement(DatabaseStatement sqLiteStatement, ModelContainer<DraftModel, ?> modelContainer) {
        Integer id = modelContainer.getIntegerValue("id");
        if (id != null) {
            sqLiteStatement.bindLong(1, id.intValue());
        } else {
            sqLiteStatement.bindNull(1);
        }

        bindToInsertStatement(sqLiteStatement, modelContainer, 1);
    }

    /**
     * Example: id 0 or -3 returns false without touching the database. id 7 runs a count query. A
     * null id also falls through to the query, with a null comparison value.
     */
    public final boolean exists(ModelContainer<DraftModel, ?> modelContainer, DatabaseWrapper databaseWrapper) {
        boolean exists;
        // A non-null id must be positive to possibly exist in the table
        if ((modelContainer.getIntegerValue("id") == null || modelContainer.getIntegerValue("id").intValue() <= 0) && modelContainer.getIntegerValue("id") != null) {
            exists = false;
        } else {
            exists = true;
        }

        if (exists) {
            // Counts rows matching the id clause; any count above zero means the row is present.
            exists = new Select(Method.count()).from(DraftModel.class).where(this.getPrimaryConditionClause(modelContainer)).count(databaseWrapper) > 0L;
        }

        return exists;
    }

    /**
     * Builds one equality condition on id from the container's value, which is passed through even
     * when it is null.
     */
    public final ConditionGroup getPrimaryConditionClause(ModelContainer<DraftModel, ?> modelContainer) {
        ConditionGroup conditionGroup = ConditionGroup.clause();
        conditionGroup.and(DraftModel_Table.id.eq(modelContainer.getIntegerValue("id")));
        return conditionGroup;
    }

    /**
     * Copies values straight from the container into a new DraftModel through its setters. It does
     * not query the database.
     */
    public final DraftModel toModel(ModelContainer<DraftModel, ?> modelContainer) {
        DraftModel draftModel = new DraftModel();
        draftModel.setId(modelContainer.getIntegerValue("id"));
        draftModel.setPath(modelContainer.getStringValue("path"));
        draftModel.setName(modelContainer.getStringValue("name"));
        draftModel.setDisplayName(modelContainer.getStringValue("displayName"));
        draftModel.setAuthor(modelContainer.getStringValue("author"));
        draftModel.setNickName(modelContainer.getStringValue("nickName"));
        draftModel.setCreateTime(modelContainer.getStringValue("createTime"));
        draftModel.setDuration(modelContainer.getStringValue("duration"));
        draftModel.setFormat(modelContainer.getStringValue("format"));
        draftModel.setSize(modelContainer.getLngValue("size"));
        return draftModel;
    }

    /**
     * Looks up each column by name, so the cursor's column order is irrelevant. An index of -1
     * means the cursor lacks that column; that case and a SQL NULL both fall back to putDefault.
     * The local named id is reused as the column index for every field, not just the id column.
     */
    public final void loadFromCursor(Cursor cursor, ModelContainer<DraftModel, ?> modelContainer) {
        int id = cursor.getColumnIndex("id");
        if (id != -1 && !cursor.isNull(id)) {
            // The int read from the cursor is boxed to Integer, matching the Integer type
            // registered for id in columnMap.
            modelContainer.put("id", Integer.valueOf(cursor.getInt(id)));
        } else {
            modelContainer.putDefault("id");
        }

        id = cursor.getColumnIndex("path");
        if (id != -1 && !cursor.isNull(id)) {
            modelContainer.put("path", cursor.getString(id));
        } else {
            modelContainer.putDefault("path");
        }

        id = cursor.getColumnIndex("name");
        if (id != -1 && !cursor.isNull(id)) {
            modelContainer.put("name", cursor.getString(id));
        } else {
            modelContainer.putDefault("name");
        }

        id = cursor.getColumnIndex("displayName");
        if (id != -1 && !cursor.isNull(id)) {
            modelContainer.put("displayName", cursor.getString(id));
        } else {
            modelContainer.putDefault("displayName");
        }

        id = cursor.getColumnIndex("author");
        if (id != -1 && !cursor.isNull(id)) {
            modelContainer.put("author", cursor.getString(id));
        } else {
            modelContainer.putDefault("author");
        }

        id = cursor.getColumnIndex("nickName");
        if (id != -1 && !cursor.isNull(id)) {
            modelContainer.put("nickName", cursor.getString(id));
        } else {
            modelContainer.putDefault("nickName");
        }

        id = cursor.getColumnIndex("createTime");
        if (id != -1 && !cursor.isNull(id)) {
            modelContainer.put("createTime", cursor.getString(id));
        } else {
            modelContainer.putDefault("createTime");
        }

        id = cursor.getColumnIndex("duration");
        if (id != -1 && !cursor.isNull(id)) {
            modelContainer.put("duration", cursor.getString(id));
        } else {
            modelContainer.putDefault("duration");
        }

        id = cursor.getColumnIndex("format");
        if (id != -1 && !cursor.isNull(id)) {
            modelContainer.put("format", cursor.getString(id));
        } else {
            modelContainer.putDefault("format");
        }

        id = cursor.getColumnIndex("size");
        if (id != -1 && !cursor.isNull(id)) {
            // Read as a long and boxed, matching the long type registered for size.
            modelContainer.put("size", Long.valueOf(cursor.getLong(id)));
        } else {
            modelContainer.putDefault("size");
        }

    }

    /**
     * Only the id is put, so the resulting container references the row by primary key and carries
     * no other column.
     */
    public final ForeignKeyContainer<DraftModel> toForeignKeyContainer(DraftModel draftModel) {
        ForeignKeyContainer foreignKeyContainer = new ForeignKeyContainer(DraftModel.class);
        foreignKeyContainer.put(DraftModel_Table.id, draftModel.getId());
        return foreignKeyContainer;
    }

}
