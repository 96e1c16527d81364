// Stand-in for Blankj AndroidUtilCode's ActivityUtils: starts an activity from the application context.
package com.blankj.utilcode.util;

import android.content.Intent;

public final class ActivityUtils {
    public static void startActivity(Intent intent) {
        Utils.app.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
