// Stand-in for the maker's shared log library: named loggers over android.util.Log; written from this app's calls.
package com.garlanix.common.log;

import android.util.Log;

public final class Logger {
    private static final Logger DEFAULT = new Logger("garlanix");
    private final String mName;

    private Logger(String name) {
        mName = name;
    }

    public static Logger getLogger() {
        return DEFAULT;
    }

    public static Logger getLogger(String name) {
        return new Logger(name);
    }

    public void d(String tag, String msg) {
        Log.d(mName, tag + ": " + msg);
    }

    public void i(String tag, String msg) {
        Log.i(mName, tag + ": " + msg);
    }
}
