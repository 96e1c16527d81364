// Stand-in for yanzhenjie AndPermission 2.x: one request, built and started by the app. Without the
// permission it shows the rationale (or asks straight away); the asking goes through a headless fragment of the
// activity, whose result reports granted or denied. Written from this app's calls.
package com.yanzhenjie.permission.option;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

public abstract class Request<T> {
    final Activity activity;
    private Rationale<T> rationale;
    private Action<T> granted, denied;

    Request(Activity activity) {
        this.activity = activity;
    }

    abstract boolean has();

    /** What the callbacks get: the permissions still missing (all when none), the file, or null. */
    abstract T data();

    abstract void ask(Fragment host);

    public Request<T> rationale(Rationale<T> rationale) {
        this.rationale = rationale;
        return this;
    }

    public Request<T> onGranted(Action<T> onGranted) {
        granted = onGranted;
        return this;
    }

    public Request<T> onDenied(Action<T> onDenied) {
        denied = onDenied;
        return this;
    }

    public void start() {
        if (has()) {
            report();
            return;
        }
        RequestExecutor executor = new RequestExecutor() {
            @Override
            public void execute() {
                Host host = new Host();
                host.request = Request.this;
                activity.getFragmentManager().beginTransaction().add(host, null).commitAllowingStateLoss();
            }

            @Override
            public void cancel() {
                report();
            }
        };
        if (rationale != null) {
            rationale.showRationale(activity, data(), executor);
        } else {
            executor.execute();
        }
    }

    private void report() {
        Action<T> action = has() ? granted : denied;
        if (action != null) {
            action.onAction(data());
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
