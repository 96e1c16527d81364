/*
 * Screen that waits for the phone's Wi-Fi hotspot to be switched on. While resumed, it checks the
 * hotspot state on the main thread every CHECK_MILLIS, with the first check running at once on
 * resume. When the hotspot is found on, it sets RESULT_OK and finishes. Leaving without that gives
 * the caller Android's default canceled result.
 */
package com.garlanix.music.common.outdoormodel;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.Toolbar;

import com.garlanix.common.wifi.HMWifiManager;
import com.garlanix.music.common.R;
import com.garlanix.music.common.controller.base.AbsActivity;
import com.garlanix.music.common.utils.ToastUtils;

/**
 * Asks the user to turn the phone's hotspot on (the button opens the wireless settings) and
 * returns RESULT_OK as soon as it is on, checking once a second while shown.
 */
public class SetApErrorActivity extends AbsActivity {
    private static final long CHECK_MILLIS = 1000;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mCheckAp = new Runnable() {
        @Override
        public void run() {
            if (HMWifiManager.getInstance(SetApErrorActivity.this).isWifiApEnabled()) {
                setResult(RESULT_OK);
                finish();
            } else {
                // Posts itself again, so the check repeats until the hotspot is on or onPause
                // removes it.
                mHandler.postDelayed(this, CHECK_MILLIS);
            }
        }
    };

    public static void launch(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, SetApErrorActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_outdoor_error);
        initToolbar((Toolbar) findViewById(R.id.toolbar));
        setTitle(R.string.huwai_setting);
        findViewById(R.id.set_hotspot_error_button).setOnClickListener(v -> {
            try {
                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
            } catch (ActivityNotFoundException e) {
                ToastUtils.show(this, R.string.hotspot_intent_error);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing queued runs first means resuming never starts a second polling chain alongside
        // one still pending.
        mHandler.removeCallbacks(mCheckAp);
        mHandler.post(mCheckAp);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mHandler.removeCallbacks(mCheckAp);
    }
}
