/*
 * Converts SearchHistory objects to and from the SearchHistory table for DBFlow. It binds them to
 * insert statements and content values, builds them from cursors, and finds a row by its word key.
 * Bind positions, content-value keys and the insert query all use word first, then time, so all
 * three must change together.
 */
package com.garlanix.music.common.model;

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
 * Maps SearchHistory to the SearchHistory table; column order is the same in the insert query and its binds.
 */
public final class SearchHistory_Adapter extends ModelAdapter<SearchHistory> {
    public SearchHistory_Adapter(DatabaseHolder databaseHolder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    public final Class<SearchHistory> getModelClass() {
        return SearchHistory.class;
    }

    public final String getTableName() {
        return "`SearchHistory`";
    }

    /**
     * start is the offset of this model's first parameter. Statement parameters count from 1, so
     * word goes at start+1 and time at start+2.
     */
    public final void bindToInsertStatement(DatabaseStatement statement, SearchHistory model, int start) {
        if (model.word != null) {
            statement.bindString(start + 1, model.word);
        } else {
            statement.bindNull(start + 1);
        }
        statement.bindLong(start + 2, model.time);
    }

    public final void bindToContentValues(ContentValues values, SearchHistory model) {
        values.put(SearchHistory_Table.word.getCursorKey(), model.word);
        values.put(SearchHistory_Table.time.getCursorKey(), model.time);
    }

    public final String getInsertStatementQuery() {
        return "INSERT INTO `SearchHistory`(`word`,`time`) VALUES (?,?)";
    }

    public final String getCreationQuery() {
        // word is the primary key, so inserting a word that is already stored conflicts with its
        // existing row.
        return "CREATE TABLE IF NOT EXISTS `SearchHistory`(`word` TEXT, `time` INTEGER, PRIMARY KEY(`word`));";
    }

    public final void loadFromCursor(Cursor cursor, SearchHistory model) {
        int index;
        index = cursor.getColumnIndex("word");
        // A missing column (index -1) or an SQL NULL leaves word null instead of throwing.
        model.word = index != -1 && !cursor.isNull(index) ? cursor.getString(index) : null;
        index = cursor.getColumnIndex("time");
        // A missing or NULL time loads as 0.
        model.time = index != -1 && !cursor.isNull(index) ? cursor.getLong(index) : 0;
    }

    public final boolean exists(SearchHistory model, DatabaseWrapper wrapper) {
        // Counts the rows whose word equals the model's word; any count above zero means the row
        // exists.
        return new Select(Method.count()).from(SearchHistory.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0L;
    }

    public final ConditionGroup getPrimaryConditionClause(SearchHistory model) {
        ConditionGroup group = ConditionGroup.clause();
        group.and(SearchHistory_Table.word.eq(model.word));
        return group;
    }

    public final SearchHistory newInstance() {
        return new SearchHistory();
    }
}
