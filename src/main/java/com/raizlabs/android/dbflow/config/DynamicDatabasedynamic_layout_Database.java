/*
 * Describes the SQLite database named dynamic_layout for DBFlow. Its constructor tells the shared
 * DatabaseHolder that eight model classes live in this database. For each it registers the table
 * name and row adapter, and for five of them a container adapter as well. The overrides fix its
 * settings: schema version 17, foreign keys on, stored on disk, no backup and no consistency
 * checks. DBFlow reads these when it opens the database and when it looks up a model's adapter by
 * class.
 */
package com.raizlabs.android.dbflow.config;

import com.garlanix.music.common.dynamic.DynamicDatabase;
import com.garlanix.music.common.dynamic.LayoutIndexDB;
import com.garlanix.music.common.dynamic.LayoutIndexDB_Adapter;
import com.garlanix.music.common.dynamic.LayoutInfoDB;
import com.garlanix.music.common.dynamic.LayoutInfoDB_Adapter;
import com.garlanix.music.common.local.model.DownloadModel;
import com.garlanix.music.common.local.model.DownloadModel_Adapter;
import com.garlanix.music.common.local.model.DownloadModel_Container;
import com.garlanix.music.common.local.model.DraftModel;
import com.garlanix.music.common.local.model.DraftModel_Adapter;
import com.garlanix.music.common.local.model.DraftModel_Container;
import com.garlanix.music.common.local.model.LocalMusicInfo;
import com.garlanix.music.common.local.model.LocalMusicInfo_Adapter;
import com.garlanix.music.common.local.model.LocalMusicMenu;
import com.garlanix.music.common.local.model.LocalMusicMenu_Adapter;
import com.garlanix.music.common.local.model.LocalMusicMenu_Container;
import com.garlanix.music.common.local.model.RecentPlayModel;
import com.garlanix.music.common.local.model.RecentPlayModel_Adapter;
import com.garlanix.music.common.local.model.RecentPlayModel_Container;
import com.garlanix.music.common.model.SearchHistory;
import com.garlanix.music.common.model.SearchHistory_Adapter;
import com.garlanix.music.common.model.SearchHistory_Container;

public final class DynamicDatabasedynamic_layout_Database extends DatabaseDefinition {
  public DynamicDatabasedynamic_layout_Database(DatabaseHolder holder) {
    // Maps each model class to this definition so the holder can find the owning database from a
    // model class alone.
    holder.putDatabaseForTable(DownloadModel.class, this);
    holder.putDatabaseForTable(LocalMusicMenu.class, this);
    holder.putDatabaseForTable(RecentPlayModel.class, this);
    holder.putDatabaseForTable(LayoutInfoDB.class, this);
    holder.putDatabaseForTable(LocalMusicInfo.class, this);
    holder.putDatabaseForTable(DraftModel.class, this);
    holder.putDatabaseForTable(SearchHistory.class, this);
    holder.putDatabaseForTable(LayoutIndexDB.class, this);

    // Each model gets three entries: membership in models, a lookup from table name to class, and
    // the adapter that reads and writes its rows.
    models.add(DownloadModel.class);
    modelTableNames.put("DownloadModel", DownloadModel.class);
    modelAdapters.put(DownloadModel.class, new DownloadModel_Adapter(holder, this));

    // The container adapter lets DBFlow handle this model through its model-container wrappers as
    // well.
    modelContainerAdapters.put(DownloadModel.class, new DownloadModel_Container(holder, this));

    models.add(LocalMusicMenu.class);
    modelTableNames.put("LocalMusicMenu", LocalMusicMenu.class);
    modelAdapters.put(LocalMusicMenu.class, new LocalMusicMenu_Adapter(holder, this));

    modelContainerAdapters.put(LocalMusicMenu.class, new LocalMusicMenu_Container(holder, this));

    models.add(RecentPlayModel.class);
    modelTableNames.put("RecentPlayModel", RecentPlayModel.class);
    modelAdapters.put(RecentPlayModel.class, new RecentPlayModel_Adapter(holder, this));

    modelContainerAdapters.put(RecentPlayModel.class, new RecentPlayModel_Container(holder, this));

    // LayoutInfoDB, LocalMusicInfo and LayoutIndexDB get no container adapter, so only their plain
    // adapters are available.
    models.add(LayoutInfoDB.class);
    modelTableNames.put("LayoutInfoDB", LayoutInfoDB.class);
    modelAdapters.put(LayoutInfoDB.class, new LayoutInfoDB_Adapter(holder, this));

    models.add(LocalMusicInfo.class);
    modelTableNames.put("LocalMusicInfo", LocalMusicInfo.class);
    modelAdapters.put(LocalMusicInfo.class, new LocalMusicInfo_Adapter(holder, this));

    models.add(DraftModel.class);
    modelTableNames.put("DraftModel", DraftModel.class);
    modelAdapters.put(DraftModel.class, new DraftModel_Adapter(holder, this));

    modelContainerAdapters.put(DraftModel.class, new DraftModel_Container(holder, this));

    models.add(SearchHistory.class);
    modelTableNames.put("SearchHistory", SearchHistory.class);
    modelAdapters.put(SearchHistory.class, new SearchHistory_Adapter(holder, this));

    modelContainerAdapters.put(SearchHistory.class, new SearchHistory_Container(holder, this));

    models.add(LayoutIndexDB.class);
    modelTableNames.put("LayoutIndexDB", LayoutIndexDB.class);
    modelAdapters.put(LayoutIndexDB.class, new LayoutIndexDB_Adapter(holder, this));

  }

  @Override
  public final Class<?> getAssociatedDatabaseClassFile() {
    // Names DynamicDatabase as the class this definition belongs to.
    return DynamicDatabase.class;
  }

  @Override
  public final boolean isForeignKeysSupported() {
    // When true, DBFlow turns on SQLite foreign key enforcement for this database.
    return true;
  }

  @Override
  public final boolean isInMemory() {
    // False keeps the database in a file rather than in memory.
    return false;
  }

  @Override
  public final boolean backupEnabled() {
    return false;
  }

  @Override
  public final boolean areConsistencyChecksEnabled() {
    return false;
  }

  @Override
  public final int getDatabaseVersion() {
    // Stored schema version. A device holding a lower version runs the upgrade path when the
    // database is opened, so table changes need this raised.
    return 17;
  }

  @Override
  public final String getDatabaseName() {
    // File and lookup name of the database.
    return "dynamic_layout";
  }
}
