/*
 * Sends an error message with its exception to Android's log under the tag evlador.
 */
package com.evlador.music.common;

import android.util.Log;

public class LogUtils {

    public static void error(String message, Exception e) {
        Log.e("evlador", message, e);
    }
}
