// Stand-in for Blankj AndroidUtilCode's Utils: keeps the Application the other stand-in utils work with.
package com.blankj.utilcode.util;

import android.app.Application;

public final class Utils {
    static Application app;

    public static void init(Application application) {
        app = application;
    }
}
