/*
 * Launched for a result, it opens the system screen for this app's write-settings permission.
 * Whatever that screen returns, it answers with RESULT_OK if Settings.System.canWrite now holds,
 * else RESULT_CANCELED.
 */
package com.garlanix.music.common.permissions;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

/**
 * Gets the "modify system settings" permission: opens the system screen for this app and returns
 * RESULT_OK when the permission is held afterwards, RESULT_CANCELED otherwise.
 */
@TargetApi(Build.VERSION_CODES.M)
public class WriteSettingPermissionsActivity extends Activity {
    private static final int REQUEST_WRITE_SETTINGS = 1;

    public static void startActivityForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, WriteSettingPermissionsActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On re-creation the settings screen was already launched, so launching it again would
        // stack a second one. The pending onActivityResult finishes this activity instead.
        if (savedInstanceState != null) {
            return;
        }
        try {
            startActivityForResult(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                    Uri.parse("package:" + getPackageName())), REQUEST_WRITE_SETTINGS);
        } catch (ActivityNotFoundException e) {
            // Without a settings screen to open, it answers at once from the current permission
            // state.
            finishWithResult();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The settings screen's own result code is ignored; only the actual permission state
        // counts.
        finishWithResult();
    }

    private void finishWithResult() {
        setResult(Settings.System.canWrite(this) ? RESULT_OK : RESULT_CANCELED);
        finish();
    }
}
