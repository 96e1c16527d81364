/*
 * Runs ChoosePictureActivity.launchCamera only once the camera permission is held. If the
 * permission is already granted, it launches at once. Otherwise it asks for it, and the answer
 * comes back through onRequestPermissionsResult under request code 0, which either launches the
 * camera or calls showDeniedForLaunchCamera.
 */
package com.garlanix.music.inland.common;

import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class ChoosePictureActivityPermissionsDispatcher {
  private static final int REQUEST_LAUNCHCAMERA = 0;

  private static final String[] PERMISSION_LAUNCHCAMERA = new String[] {"android.permission.CAMERA"};

  private ChoosePictureActivityPermissionsDispatcher() {
  }

  static void launchCameraWithPermissionCheck(@NonNull ChoosePictureActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_LAUNCHCAMERA)) {
      target.launchCamera();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_LAUNCHCAMERA, REQUEST_LAUNCHCAMERA);
    }
  }

  /**
   * The activity must forward its permission results here. Any request code other than the
   * camera's is ignored.
   */
  static void onRequestPermissionsResult(@NonNull ChoosePictureActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_LAUNCHCAMERA:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.launchCamera();
      } else {
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_LAUNCHCAMERA)) {
          target.showDeniedForLaunchCamera();
        } else {
          target.showDeniedForLaunchCamera();
        }
      }
      break;
      default:
      break;
    }
  }
}
