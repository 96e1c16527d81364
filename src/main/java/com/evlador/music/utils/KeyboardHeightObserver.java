package com.evlador.music.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches the activity's visible window area and reports when the soft keyboard opens or closes:
 * it counts as open while more than a quarter of the screen is covered.
 */
public class KeyboardHeightObserver {

    public interface KeyboardListener {
        void onKeyboardChanged(boolean visible);
    }

    public static void attach(Activity activity, final KeyboardListener listener) {
        final View root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean visible;

            @Override
            public void onGlobalLayout() {
                Rect frame = new Rect();
                root.getWindowVisibleDisplayFrame(frame);
                int screenHeight = root.getRootView().getHeight();
                boolean nowVisible = screenHeight - frame.bottom > screenHeight / 4;
                if (nowVisible != visible) {
                    visible = nowVisible;
                    listener.onKeyboardChanged(visible);
                }
            }
        });
    }
}
