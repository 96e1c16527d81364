package com.evlador.music.music_player;

import android.app.Activity;
import android.os.Handler;

public class HandlerFactory {

    /**
     * A handler on the activity's main thread; it keeps no reference to the activity, so posted
     * runnables must be removed when the activity is destroyed.
     */
    public static Handler create(Activity activity) {
        return new Handler(activity.getMainLooper());
    }
}
