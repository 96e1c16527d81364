// Stand-in for hjq ToastUtils (com.hjq.toast): shows one reused android.widget.Toast from any thread.
// Written from this app's calls.
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtils {
    private static Application app;
    private static Toast toast;
    private static Handler handler;

    public static void init(Application application) {
        app = application;
        handler = new Handler(Looper.getMainLooper());
        toast = Toast.makeText(application, "", Toast.LENGTH_SHORT);
    }

    public static void setGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
    }

    public static void show(int id) {
        // A missing string resource throws here, while hjq's ToastUtils shows the number itself
        // instead.
        show(app.getText(id));
    }

    public static void show(final CharSequence text) {
        handler.post(() -> {
            toast.setText(text);
            toast.show();
        });
    }
}
