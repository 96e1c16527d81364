package com.garlanix.music.common.utils;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.Fragment;

/** Opens system settings screens. */
public final class SystemSettinglaunch {
    private SystemSettinglaunch() {
    }

    /** The Wi-Fi settings, with the result going to the fragment; errorMessage is toasted when there are none. */
    public static void SetUpWifiForResult(Fragment fragment, int requestCode, String errorMessage) {
        try {
            fragment.startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), requestCode);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(fragment.getContext(), errorMessage);
        }
    }
}
