// Stand-in for yanzhenjie AndPermission 2.x: Permission under its obfuscated name; a(context, permissions)
// = transformText (the system's labels of the permissions), a_2 = Group (b CAMERA, e MICROPHONE, i STORAGE).
// Written from this app's calls.
package com.yanzhenjie.permission.f;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import com.yanzhenjie.permission.runtime.Permission;

import java.util.ArrayList;
import java.util.List;

public final class e {
    public static List<String> a(Context context, List<String> permissions) {
        PackageManager pm = context.getPackageManager();
        List<String> labels = new ArrayList<>();
        for (String permission : permissions) {
            String label;
            try {
                label = pm.getPermissionInfo(permission, 0).loadLabel(pm).toString();
            } catch (PackageManager.NameNotFoundException ex) {
                label = permission;
            }
            if (!labels.contains(label)) {
                labels.add(label);
            }
        }
        return labels;
    }

    public static final class a_2 {
        public static final String[] b = Permission.Group.CAMERA;
        public static final String[] e = {Manifest.permission.RECORD_AUDIO};
        public static final String[] i = Permission.Group.STORAGE;
    }
}
