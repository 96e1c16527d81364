/*
 * Moves RecentPlayModel objects between Java fields and SQLite for DBFlow. Unlike the menu table,
 * the key is a text playbackId the app supplies, so every column, the key included, is bound on
 * insert and nothing is written back afterwards. The insert query, the bind indexes and the
 * creation query all list the six columns in the same order, and a column added to one must be
 * added to all three. Existence and key matches use playbackId through RecentPlayModel_Table.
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
 * Maps RecentPlayModel to the RecentPlayModel table; column order is the same in the insert query and its binds.
 */
public final class RecentPlayModel_Adapter extends ModelAdapter<RecentPlayModel> {
    public RecentPlayModel_Adapter(DatabaseHolder databaseHolder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    public final Class<RecentPlayModel> getModelClass() {
        return RecentPlayModel.class;
    }

    public final String getTableName() {
        return "`RecentPlayModel`";
    }

    /**
     * Placeholders are start+1 to start+6 in the query's column order. With start 0, playbackId
     * binds to 1 and playTime to 6.
     */
    public final void bindToInsertStatement(DatabaseStatement statement, RecentPlayModel model, int start) {
        // Each text field is bound as SQL NULL when it is null, because a null string cannot be
        // bound as text.
        if (model.playbackId != null) {
            statement.bindString(start + 1, model.playbackId);
        } else {
            statement.bindNull(start + 1);
        }
        if (model.name != null) {
            statement.bindString(start + 2, model.name);
        } else {
            statement.bindNull(start + 2);
        }
        if (model.singerName != null) {
            statement.bindString(start + 3, model.singerName);
        } else {
            statement.bindNull(start + 3);
        }
        if (model.playbackUrl != null) {
            statement.bindString(start + 4, model.playbackUrl);
        } else {
            statement.bindNull(start + 4);
        }
        if (model.logoUrl != null) {
            statement.bindString(start + 5, model.logoUrl);
        } else {
            statement.bindNull(start + 5);
        }
        // playTime is a primitive, so it is always bound as a number and is 0 for a model built
        // with the empty constructor.
        statement.bindLong(start + 6, model.playTime);
    }

    /**
     * playbackId is put along with the other fields, so the key is part of the values too.
     */
    public final void bindToContentValues(ContentValues values, RecentPlayModel model) {
        values.put(RecentPlayModel_Table.playbackId.getCursorKey(), model.playbackId);
        values.put(RecentPlayModel_Table.name.getCursorKey(), model.name);
        values.put(RecentPlayModel_Table.singerName.getCursorKey(), model.singerName);
        values.put(RecentPlayModel_Table.playbackUrl.getCursorKey(), model.playbackUrl);
        values.put(RecentPlayModel_Table.logoUrl.getCursorKey(), model.logoUrl);
        values.put(RecentPlayModel_Table.playTime.getCursorKey(), model.playTime);
    }

    public final String getInsertStatementQuery() {
        // No AUTOINCREMENT column exists here, so all six columns take values from the model.
        return "INSERT INTO `RecentPlayModel`(`playbackId`,`name`,`singerName`,`playbackUrl`,`logoUrl`,`playTime`) VALUES (?,?,?,?,?,?)";
    }

    public final String getCreationQuery() {
        // PRIMARY KEY(playbackId) makes a second row with the same playbackId a constraint
        // conflict; what happens then depends on how DBFlow runs the insert.
        return "CREATE TABLE IF NOT EXISTS `RecentPlayModel`(`playbackId` TEXT, `name` TEXT, `singerName` TEXT, `playbackUrl` TEXT, `logoUrl` TEXT, `playTime` INTEGER, PRIMARY KEY(`playbackId`));";
    }

    public final void loadFromCursor(Cursor cursor, RecentPlayModel model) {
        int index;
        index = cursor.getColumnIndex("playbackId");
        // A missing or NULL column gives null for a text field, as with the menu table.
        model.playbackId = index != -1 && !cursor.isNull(index) ? cursor.getString(index) : null;
        index = cursor.getColumnIndex("name");
        model.name = index != -1 && !cursor.isNull(index) ? cursor.getString(index) : null;
        index = cursor.getColumnIndex("singerName");
        model.singerName = index != -1 && !cursor.isNull(index) ? cursor.getString(index) : null;
        index = cursor.getColumnIndex("playbackUrl");
        model.playbackUrl = index != -1 && !cursor.isNull(index) ? cursor.getString(index) : null;
        index = cursor.getColumnIndex("logoUrl");
        model.logoUrl = index != -1 && !cursor.isNull(index) ? cursor.getString(index) : null;
        index = cursor.getColumnIndex("playTime");
        // A missing or NULL playTime becomes 0, because a primitive long cannot hold null.
        model.playTime = index != -1 && !cursor.isNull(index) ? cursor.getLong(index) : 0;
    }

    public final boolean exists(RecentPlayModel model, DatabaseWrapper wrapper) {
        // The track counts as saved when a row with its playbackId exists, whatever its other
        // fields hold.
        return new Select(Method.count()).from(RecentPlayModel.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0L;
    }

    public final ConditionGroup getPrimaryConditionClause(RecentPlayModel model) {
        ConditionGroup group = ConditionGroup.clause();
        // Matches on playbackId alone; a model whose playbackId is null builds an equality against
        // NULL, which in SQL is not true for any row.
        group.and(RecentPlayModel_Table.playbackId.eq(model.playbackId));
        return group;
    }

    public final RecentPlayModel newInstance() {
        return new RecentPlayModel();
    }
}
