package com.garlanix.music.inland;

import android.content.Context;

import com.polidea.rxandroidble.RxBleClient;

/**
 * App-wide values of the speaker screens: the page size of paged lists and the one Bluetooth LE
 * client. (The application itself is com.evlador.music.app.App.)
 */
public final class LTApplication {
    public static final int PAGE_SIZE = 20;
    private static RxBleClient sRxBleClient;

    private LTApplication() {
    }

    public static synchronized RxBleClient getRxBleClient(Context context) {
        if (sRxBleClient == null) {
            sRxBleClient = RxBleClient.create(context.getApplicationContext());
        }
        return sRxBleClient;
    }
}
