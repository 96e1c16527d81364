// Stand-in for yanzhenjie AndPermission 2.x: one request, built and started by the app. Obfuscated names
// the app calls: a(rationale), a(granted), b(denied), and z_/g/f/y_ = start. Without the permission it
// shows the rationale (or asks straight away); the asking goes through a headless fragment of the
// activity, whose result reports granted or denied. Written from this app's calls.
package com.yanzhenjie.permission.option;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.yanzhenjie.permission.a_2;
import com.yanzhenjie.permission.d_2;

public abstract class Request<T> {
    final Activity activity;
    private d_2<T> rationale;
    private a_2<T> granted, denied;

    Request(Activity activity) {
        this.activity = activity;
    }

    abstract boolean has();

    /** What the callbacks get: the permissions still missing (all when none), the file, or null. */
    abstract T data();

    abstract void ask(Fragment host);

    public Request<T> a(d_2<T> rationale) {
        this.rationale = rationale;
        return this;
    }

    public Request<T> a(a_2<T> onGranted) {
        granted = onGranted;
        return this;
    }

    public Request<T> b(a_2<T> onDenied) {
        denied = onDenied;
        return this;
    }

    public Request<T> rationale(Rationale<T> rationale) {
        return a((context, data, executor) -> rationale.showRationale(context, data, (RequestExecutor) executor));
    }

    public Request<T> onGranted(a_2<T> onGranted) {
        return a(onGranted);
    }

    public Request<T> onDenied(a_2<T> onDenied) {
        return b(onDenied);
    }

    public void start() {
        if (has()) {
            report();
            return;
        }
        RequestExecutor executor = new RequestExecutor() {
            @Override
            public void a() {
                Host host = new Host();
                host.request = Request.this;
                activity.getFragmentManager().beginTransaction().add(host, null).commitAllowingStateLoss();
            }

            @Override
            public void b() {
                report();
            }
        };
        if (rationale != null) {
            rationale.a(activity, data(), executor);
        } else {
            executor.a();
        }
    }

    public void z_() {
        start();
    }

    public void g() {
        start();
    }

    public void f() {
        start();
    }

    public void y_() {
        start();
    }

    private void report() {
        a_2<T> action = has() ? granted : denied;
        if (action != null) {
            action.a(data());
        }
    }

    /** Asks once it is attached, reports the answer and leaves. */
    public static class Host extends Fragment {
        Request<?> request;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (request == null) {
                leave();
            } else {
                request.ask(this);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            leave();
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            leave();
        }

        private void leave() {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (request != null) {
                request.report();
            }
        }
    }
}
