// Stand-in for the maker's shared wifi library: hotspot state over WifiManager's hidden
// isWifiApEnabled (reflection); written from this app's calls.
package com.garlanix.common.wifi;

import android.content.Context;
import android.net.wifi.WifiManager;

public final class HMWifiManager {
    private static HMWifiManager sInstance;
    private final WifiManager mManager;

    private HMWifiManager(Context context) {
        mManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static synchronized HMWifiManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new HMWifiManager(context);
        }
        return sInstance;
    }

    public boolean isWifiApEnabled() {
        try {
            return (Boolean) WifiManager.class.getMethod("isWifiApEnabled").invoke(mManager);
        } catch (Exception e) {
            return false;
        }
    }
}
