// Stand-in for the maker's media library: adds files to the media store through the platform scanner;
// written from this app's calls.
package com.garlanix.media.library;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

public final class MediaManager {
    private static MediaManager sInstance;
    private final Context mContext;

    private MediaManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized MediaManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new MediaManager(context);
        }
        return sInstance;
    }

    /** Scans a file, or every file of a folder. */
    public void startScan(String path) {
        File file = new File(path);
        File[] files = file.isDirectory() ? file.listFiles() : new File[]{file};
        if (files == null || files.length == 0) {
            return;
        }
        String[] paths = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            paths[i] = files[i].getAbsolutePath();
        }
        MediaScannerConnection.scanFile(mContext, paths, null, null);
    }
}
