// Stand-in for Blankj AndroidUtilCode's ToastUtils: a short toast, shown on the main thread.
package com.blankj.utilcode.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtils {
    public static void showShort(final CharSequence text) {
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(Utils.app, text, Toast.LENGTH_SHORT).show());
    }
}
