/*
 * Stores one developer-mode flag in a private preferences file named "develop_model", through a
 * single process-wide instance, so the flag survives restarts; it reads false until first set.
 */
package com.garlanix.music.common.helper;

import android.content.Context;
import android.content.SharedPreferences;

/** Whether the hidden developer mode is on; kept across starts. */
public final class DevelopModelManager {
    private static DevelopModelManager sInstance;
    private final SharedPreferences mPreferences;

    private DevelopModelManager(Context context) {
        // Uses the application context, so the static instance keeps no activity alive.
        mPreferences = context.getApplicationContext().getSharedPreferences("develop_model", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so two threads asking at once cannot each build an instance.
     */
    public static synchronized DevelopModelManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DevelopModelManager(context);
        }
        return sInstance;
    }

    public boolean isDevelopMode() {
        return mPreferences.getBoolean("develop_mode", false);
    }

    public void setDevelopMode(boolean developMode) {
        // apply() writes to disk in the background, yet isDevelopMode sees the new value at once.
        mPreferences.edit().putBoolean("develop_mode", developMode).apply();
    }
}
