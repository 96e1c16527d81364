package com.raizlabs.android.dbflow.config;

/**
 * Registers every database definition with DBFlow; FlowManager.init loads this class by name.
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {
  public GeneratedDatabaseHolder() {
    new DynamicDatabasedynamic_layout_Database(this);
  }
}
