package com.garlanix.music.common;

import android.content.Context;
import android.content.SharedPreferences;

/** App settings kept in shared preferences. */
public final class AppConfig {
    private static final String PREFERENCES = "app_config";

    private AppConfig() {
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /** Whether the search-device screen may open by itself (off while a setting or update runs). */
    public static void setLaunchSearchDeviceActvity(Context context, boolean launch) {
        preferences(context).edit().putBoolean("launch_search_device_activity", launch).apply();
    }

    /** Whether to offer the update again for a device (by MAC) or for the phone app. */
    public static void setShowUpdateDialog(Context context, String key, boolean show) {
        preferences(context).edit().putBoolean("show_update_dialog_" + key, show).apply();
    }

    /** The hotspot a speaker in outdoor mode joins. */
    public static void saveOutdoorSsidAndPass(Context context, String ssid, String pass) {
        preferences(context).edit().putString("outdoor_ssid", ssid).putString("outdoor_pass", pass).apply();
    }
}
