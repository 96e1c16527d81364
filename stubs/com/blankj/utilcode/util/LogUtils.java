// Stand-in for Blankj AndroidUtilCode's LogUtils: error logs to logcat while the log switch is on.
package com.blankj.utilcode.util;

import android.text.TextUtils;
import android.util.Log;

public final class LogUtils {
    private static final Config config = new Config();

    public static Config getConfig() {
        return config;
    }

    public static void e(Object... contents) {
        if (config.logSwitch) Log.e("LogUtils", TextUtils.join(" ", contents));
    }

    public static final class Config {
        private boolean logSwitch = true;

        public Config setLogSwitch(boolean logSwitch) {
            this.logSwitch = logSwitch;
            return this;
        }
    }
}
