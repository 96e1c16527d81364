package com.evlador.music.utils;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.evlador.music.app.App;

public class BatteryUtils {

    /**
     * Battery charge in percent, from the sticky battery broadcast. When the system has not sent
     * one, the level is unknown and 100 is returned so nothing is refused for it.
     */
    public static int getBatteryLevel() {
        Intent battery = App.appContext.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return 100;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        return level * 100 / scale;
    }
}
