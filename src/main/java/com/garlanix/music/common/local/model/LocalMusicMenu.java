/*
 * A DBFlow table row for a playlist of local songs, holding only an auto-numbered id and a name;
 * the LocalMusicMenu_Adapter, _Container and _Table classes map it to and from the database.
 */
package com.garlanix.music.common.local.model;

import com.garlanix.music.common.dynamic.DynamicDatabase;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.ModelContainer;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

/** A playlist of local songs made on the phone. */
@Table(database = DynamicDatabase.class)
@ModelContainer
public class LocalMusicMenu extends BaseModel {
    /**
     * Null until the row is first inserted, because the insert query leaves this column out and
     * SQLite assigns the next number.
     */
    @PrimaryKey(autoincrement = true)
    @Column
    Integer id;
    @Column
    String name;

    public LocalMusicMenu() {
    }

    /**
     * Only the name is set, so a new menu has no id until it is saved.
     */
    public LocalMusicMenu(String name) {
        this.name = name;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
