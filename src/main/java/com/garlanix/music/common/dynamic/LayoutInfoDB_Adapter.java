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
 * Maps LayoutInfoDB to the LayoutInfoDB table; column order is the same in the insert query and its binds.
 */
public final class LayoutInfoDB_Adapter extends ModelAdapter<LayoutInfoDB> {
    public LayoutInfoDB_Adapter(DatabaseHolder databaseHolder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    public final Class<LayoutInfoDB> getModelClass() {
        return LayoutInfoDB.class;
    }

    public final String getTableName() {
        return "`LayoutInfoDB`";
    }

    public final void bindToInsertStatement(DatabaseStatement statement, LayoutInfoDB model, int start) {
        if (model.id != null) {
            statement.bindString(start + 1, model.id);
        } else {
            statement.bindNull(start + 1);
        }
        if (model.json != null) {
            statement.bindString(start + 2, model.json);
        } else {
            statement.bindNull(start + 2);
        }
    }

    public final void bindToContentValues(ContentValues values, LayoutInfoDB model) {
        values.put(LayoutInfoDB_Table.id.getCursorKey(), model.id);
        values.put(LayoutInfoDB_Table.json.getCursorKey(), model.json);
    }

    public final String getInsertStatementQuery() {
        return "INSERT INTO `LayoutInfoDB`(`id`,`json`) VALUES (?,?)";
    }

    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `LayoutInfoDB`(`id` TEXT, `json` TEXT, PRIMARY KEY(`id`));";
    }

    public final void loadFromCursor(Cursor cursor, LayoutInfoDB model) {
        int index;
        index = cursor.getColumnIndex("id");
        model.id = index != -1 && !cursor.isNull(index) ? cursor.getString(index) : null;
        index = cursor.getColumnIndex("json");
        model.json = index != -1 && !cursor.isNull(index) ? cursor.getString(index) : null;
    }

    public final boolean exists(LayoutInfoDB model, DatabaseWrapper wrapper) {
        return new Select(Method.count()).from(LayoutInfoDB.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0L;
    }

    public final ConditionGroup getPrimaryConditionClause(LayoutInfoDB model) {
        ConditionGroup group = ConditionGroup.clause();
        group.and(LayoutInfoDB_Table.id.eq(model.id));
        return group;
    }

    public final LayoutInfoDB newInstance() {
        return new LayoutInfoDB();
    }
}
