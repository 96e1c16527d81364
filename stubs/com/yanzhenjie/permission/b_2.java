// Stand-in for yanzhenjie AndPermission 2.x: AndPermission under its obfuscated name; a(context) = with,
// a(activity, denied) = hasAlwaysDeniedPermission. Written from this app's calls.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.ActivityCompat;

import com.yanzhenjie.permission.option.Option;

import java.util.List;

public class b_2 extends AndPermission {
    public static Option a(Context context) {
        return new Option((Activity) context);
    }

    /** True when some permission was denied with "don't ask again". */
    public static boolean a(Activity activity, List<String> deniedPermissions) {
        for (String permission : deniedPermissions) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }
}
