// Stand-in for Blankj AndroidUtilCode's AppUtils: this app's package name and version name.
package com.blankj.utilcode.util;

import android.content.pm.PackageManager;

public final class AppUtils {
    public static String getAppPackageName() {
        return Utils.app.getPackageName();
    }

    public static String getAppVersionName() {
        try {
            return Utils.app.getPackageManager().getPackageInfo(getAppPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
