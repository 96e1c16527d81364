/*
 * Shows a permission-refused dialog that either opens this app's system details page or reports
 * cancel, through the caller's two callbacks.
 */
package com.garlanix.music.common.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.garlanix.music.common.R;

import rx.functions.Action0;

public final class DialogHelper {
    private DialogHelper() {
    }

    /**
     * Explains a refused permission. OK opens the app's system settings (for requestCode) and then
     * runs onSetting; cancel runs onCancel.
     */
    public static void showPermissionSettingDialog(Activity activity, String title, int requestCode, String message,
                                                   Action0 onSetting, Action0 onCancel) {
        // Not cancelable, so back or an outside touch does not close it; one of the two buttons
        // must be pressed, and each runs its own callback.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    // The settings screen's result returns to the activity's onActivityResult
                    // under requestCode.
                    activity.startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.getPackageName(), null)), requestCode);
                    // Runs right after the settings screen is started, not when the user comes
                    // back from it.
                    onSetting.call();
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> onCancel.call())
                .show();
    }
}
