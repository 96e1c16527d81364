package com.garlanix.music.common.dynamic;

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
 * Maps LayoutIndexDB to the LayoutIndexDB table; column order is the same in the insert query and its binds.
 */
public final class LayoutIndexDB_Adapter extends ModelAdapter<LayoutIndexDB> {
    public LayoutIndexDB_Adapter(DatabaseHolder databaseHolder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    public final Class<LayoutIndexDB> getModelClass() {
        return LayoutIndexDB.class;
    }

    public final String getTableName() {
        return "`LayoutIndexDB`";
    }

    public final void bindToInsertStatement(DatabaseStatement statement, LayoutIndexDB model, int start) {
        if (model.layoutType != null) {
            statement.bindString(start + 1, model.layoutType);
        } else {
            statement.bindNull(start + 1);
        }
        statement.bindLong(start + 2, model.count);
        statement.bindLong(start + 3, model.updateTime);
    }

    public final void bindToContentValues(ContentValues values, LayoutIndexDB model) {
        values.put(LayoutIndexDB_Table.layoutType.getCursorKey(), model.layoutType);
        values.put(LayoutIndexDB_Table.count.getCursorKey(), model.count);
        values.put(LayoutIndexDB_Table.updateTime.getCursorKey(), model.updateTime);
    }

    public final String getInsertStatementQuery() {
        return "INSERT INTO `LayoutIndexDB`(`layoutType`,`count`,`updateTime`) VALUES (?,?,?)";
    }

    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `LayoutIndexDB`(`layoutType` TEXT, `count` INTEGER, `updateTime` INTEGER, PRIMARY KEY(`layoutType`));";
    }

    public final void loadFromCursor(Cursor cursor, LayoutIndexDB model) {
        int index;
        index = cursor.getColumnIndex("layoutType");
        model.layoutType = index != -1 && !cursor.isNull(index) ? cursor.getString(index) : null;
        index = cursor.getColumnIndex("count");
        model.count = index != -1 && !cursor.isNull(index) ? cursor.getInt(index) : 0;
        index = cursor.getColumnIndex("updateTime");
        model.updateTime = index != -1 && !cursor.isNull(index) ? cursor.getLong(index) : 0;
    }

    public final boolean exists(LayoutIndexDB model, DatabaseWrapper wrapper) {
        return new Select(Method.count()).from(LayoutIndexDB.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0L;
    }

    public final ConditionGroup getPrimaryConditionClause(LayoutIndexDB model) {
        ConditionGroup group = ConditionGroup.clause();
        group.and(LayoutIndexDB_Table.layoutType.eq(model.layoutType));
        return group;
    }

    public final LayoutIndexDB newInstance() {
        return new LayoutIndexDB();
    }
}
