// Stand-in for the maker's shared utils library: device and app facts; written from this app's calls.
package com.garlanix.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.garlanix.common.wifi.WifiTool;

import java.util.Locale;

public final class AppUtils {
    private AppUtils() {
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** Country code for Chinese (CN, TW, ...), otherwise the upper-case language code. */
    public static String getCurLanguage(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        return "zh".equals(locale.getLanguage()) ? locale.getCountry() : locale.getLanguage().toUpperCase(Locale.US);
    }

    public static String getPhoneType() {
        return Build.MODEL;
    }

    public static String getPlatform() {
        return "Android " + Build.VERSION.RELEASE;
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getWifiSsid(Context context) {
        return new WifiTool(context).getWifiSSID();
    }
}
