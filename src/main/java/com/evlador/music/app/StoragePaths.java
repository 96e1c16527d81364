/*
 * Derives app storage paths from the external files and cache directories, computed once when the
 * class first loads, so App.appContext must already be set by App.onCreate.
 */
package com.evlador.music.app;

import java.io.File;

public class StoragePaths {
  public static final File externalFilesDir = App.appContext.getExternalFilesDir(null);

  public static final String bgDir = externalFilesDir + "/.bg/";
  public static final String recitationDir = externalFilesDir + "/recitation/";
  public static final String composeDir = externalFilesDir + "/compose/";

  public static final File externalCacheDir = App.appContext.getExternalCacheDir();

  public static final String lrcCacheDir = externalCacheDir + "/.lrc-cache/";
  public static final String downloadDir = externalFilesDir + "/download/";
}
