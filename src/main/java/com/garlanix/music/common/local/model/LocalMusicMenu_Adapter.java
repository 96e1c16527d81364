/*
 * Moves LocalMusicMenu objects between Java fields and SQLite for DBFlow, which calls these
 * methods when it creates the table, inserts, loads and checks rows. An insert binds only the
 * name, and the id SQLite generates is then written back through updateAutoIncrement. Reads and
 * existence checks match on the id column through LocalMusicMenu_Table.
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
 * Maps LocalMusicMenu to the LocalMusicMenu table; column order is the same in the insert query and its binds.
 */
public final class LocalMusicMenu_Adapter extends ModelAdapter<LocalMusicMenu> {
    public LocalMusicMenu_Adapter(DatabaseHolder databaseHolder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    public final Class<LocalMusicMenu> getModelClass() {
        return LocalMusicMenu.class;
    }

    public final String getTableName() {
        return "`LocalMusicMenu`";
    }

    /**
     * Receives the row id SQLite generated for an insert; intValue() narrows it, so an id above
     * Integer.MAX_VALUE would wrap.
     */
    public final void updateAutoIncrement(LocalMusicMenu model, Number id) {
        model.id = id.intValue();
    }

    /**
     * Binds only the name, because the id is autoincremented and left out of the insert query.
     * With start 0, the name goes to the first placeholder, index 1.
     */
    public final void bindToInsertStatement(DatabaseStatement statement, LocalMusicMenu model, int start) {
        if (model.name != null) {
            // A non-null name is bound as text; a null name is bound as SQL NULL, so the column
            // stays empty instead of holding the word "null".
            statement.bindString(start + 1, model.name);
        } else {
            statement.bindNull(start + 1);
        }
    }

    public final void bindToContentValues(ContentValues values, LocalMusicMenu model) {
        // Unlike the insert bind, this puts the id too, so an update keyed on it carries the
        // current value; a null id is stored as a null entry.
        values.put(LocalMusicMenu_Table.id.getCursorKey(), model.id);
        values.put(LocalMusicMenu_Table.name.getCursorKey(), model.name);
    }

    public final String getInsertStatementQuery() {
        return "INSERT INTO `LocalMusicMenu`(`name`) VALUES (?)";
    }

    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `LocalMusicMenu`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT);";
    }

    public final void loadFromCursor(Cursor cursor, LocalMusicMenu model) {
        int index;
        index = cursor.getColumnIndex("id");
        // A column missing from the cursor (-1) or holding NULL leaves the field null rather than
        // 0.
        model.id = index != -1 && !cursor.isNull(index) ? cursor.getInt(index) : null;
        index = cursor.getColumnIndex("name");
        model.name = index != -1 && !cursor.isNull(index) ? cursor.getString(index) : null;
    }

    public final boolean exists(LocalMusicMenu model, DatabaseWrapper wrapper) {
        // Counts the rows whose id equals the model's id, so a model that has never been saved
        // (null id) does not count as existing.
        return new Select(Method.count()).from(LocalMusicMenu.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0L;
    }

    public final ConditionGroup getPrimaryConditionClause(LocalMusicMenu model) {
        ConditionGroup group = ConditionGroup.clause();
        // The row key is the id alone, so two menus with the same name are still two rows.
        group.and(LocalMusicMenu_Table.id.eq(model.id));
        return group;
    }

    public final LocalMusicMenu newInstance() {
        return new LocalMusicMenu();
    }
}
