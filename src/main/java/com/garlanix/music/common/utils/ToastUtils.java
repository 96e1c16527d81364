package com.garlanix.music.common.utils;

import android.content.Context;
import android.widget.Toast;

/** Short toasts from a string or a string resource. */
public final class ToastUtils {
    private ToastUtils() {
    }

    public static void show(Context context, String text) {
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int resId) {
        show(context, context.getString(resId));
    }
}
