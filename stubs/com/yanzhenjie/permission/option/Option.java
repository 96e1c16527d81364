// Stand-in for yanzhenjie AndPermission 2.x: what can be asked for: runtime permissions, installing other
// apps and notifications. Written from this app's calls.
package com.yanzhenjie.permission.option;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;

import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Option {
    private final Activity activity;

    public Option(Activity activity) {
        this.activity = activity;
    }

    public Runtime runtime() {
        return new Runtime();
    }

    public Install install() {
        return new Install();
    }

    public Notify notification() {
        return new Notify();
    }

    public class Runtime {
        public Request<List<String>> permission(String... permissions) {
            return new Request<List<String>>(activity) {
                @Override
                boolean has() {
                    return AndPermission.hasPermissions(activity, permissions);
                }

                @Override
                List<String> data() {
                    List<String> missing = new ArrayList<>();
                    for (String permission : permissions) {
                        if (!AndPermission.hasPermissions(activity, permission)) {
                            missing.add(permission);
                        }
                    }
                    return missing.isEmpty() ? Arrays.asList(permissions) : missing;
                }

                @Override
                void ask(Fragment host) {
                    host.requestPermissions(permissions, 1);
                }
            };
        }

        public Request<List<String>> permission(String[]... groups) {
            return permission(AndPermission.join(groups));
        }
    }

    public class Install {
        /** May this app install other apps (Android 8+)? */
        public Request<File> file(File apk) {
            return new Setting<File>(apk, forApp(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES)) {
                @Override
                boolean has() {
                    return Build.VERSION.SDK_INT < 26 || activity.getPackageManager().canRequestPackageInstalls();
                }
            };
        }
    }

    public class Notify {
        /** May this app show notifications? */
        public Request<Void> permission() {
            return new Setting<Void>(null, forApp(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)) {
                @Override
                boolean has() {
                    return NotificationManagerCompat.from(activity).areNotificationsEnabled();
                }
            };
        }

        /** May this app read notifications? */
        public Request<Void> listener() {
            return new Setting<Void>(null, new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS")) {
                @Override
                boolean has() {
                    return NotificationManagerCompat.getEnabledListenerPackages(activity).contains(activity.getPackageName());
                }
            };
        }
    }

    private Intent forApp(String action) {
        return new Intent(action, Uri.parse("package:" + activity.getPackageName()));
    }

    /** A request granted in a system settings screen. */
    private abstract class Setting<T> extends Request<T> {
        private final T data;
        private final Intent settings;

        Setting(T data, Intent settings) {
            super(Option.this.activity);
            this.data = data;
            this.settings = settings;
        }

        @Override
        T data() {
            return data;
        }

        @Override
        void ask(Fragment host) {
            host.startActivityForResult(settings, 1);
        }
    }
}
