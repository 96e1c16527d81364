/*
 * Shows a screen asking the user to turn on mobile data, and returns RESULT_OK as soon as the
 * device is on a mobile network. While the activity is resumed, a runnable on a main-thread
 * handler checks the network each second and reschedules itself until the check succeeds. onPause
 * removes it, so polling stops off-screen. The button opens system data settings.
 */
package com.garlanix.music.common.outdoormodel;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.garlanix.common.wifi.WifiTool;
import com.garlanix.music.common.R;
import com.garlanix.music.common.controller.base.AbsActivity;
import com.garlanix.music.common.utils.ToastUtils;

public class OpenMobileErrorActivity extends AbsActivity {
    Handler mHandler;
    Toolbar toolbar;
    WifiTool mWifiTool;
    private Runnable mMobileRunnable = new Runnable() {
        @Override
        public void run() {
            // WifiTool is built lazily. If no base context exists yet, nothing is rescheduled, and
            // polling stays stopped until the next onResume.
            if (mWifiTool == null) {
                Context context = getBaseContext();
                if (context != null) {
                    mWifiTool = new WifiTool(getBaseContext());
                }
            }
            if (mWifiTool != null) {
                boolean isMobileNetwork = mWifiTool.isMobileNetwork();
                if (isMobileNetwork) {
                    //成功获取
                    setResult(RESULT_OK, null);
                    finish();
                } else {
                    // Retries every 1000 ms. Reusing one handler and one runnable keeps at most
                    // one check pending.
                    mHandler.postDelayed(mMobileRunnable, 1000);
                }
            }


        }
    };

    /**
     * resultCode is used as the request code, so the caller matches the returned result by this
     * value.
     */
    public static void launch(Activity context, int resultCode) {
        Intent intent = new Intent(context, OpenMobileErrorActivity.class);
        context.startActivityForResult(intent, resultCode);
    }

    public static void launch(Fragment context, int resultCode) {
        Intent intent = new Intent(context.getContext(), OpenMobileErrorActivity.class);
        context.startActivityForResult(intent, resultCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_outdoor_error);
        // Must run before onResume, which posts to this handler.
        mHandler = new Handler(Looper.getMainLooper());
        initView();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Removing any pending run first means repeated resumes never start two polling chains.
        mHandler.removeCallbacks(mMobileRunnable);
        mHandler.post(mMobileRunnable);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mHandler.removeCallbacks(mMobileRunnable);
    }

    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        findViewById(R.id.set_hotspot_error_button).setOnClickListener(this::onSetHotspotErrorButtonClick);
        initToolbar(toolbar);
        setTitle(R.string.huwai_setting);
    }

    public void onSetHotspotErrorButtonClick(View v) {
        try {
            try {
                String carrier = Build.MANUFACTURER;
                // On one manufacturer's devices the intent is sent explicitly to the settings
                // data-usage screen. Other devices use whatever handles the action.
                if ("HMD Global".equals(carrier)) {
                    Intent intent = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
                    ComponentName cName = new ComponentName("com.android.settings", "com.android.settings.Settings$DataUsageSummaryActivity");
                    intent.setComponent(cName);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
                    startActivity(intent);
                }
            } catch (Exception e) {
                // If the data settings intent fails, the wireless settings screen is tried
                // instead. If that also fails, the outer catch shows a toast.
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_WIRELESS_SETTINGS);
                startActivityForResult(intent, 1);
            }
        } catch (Exception e) {
            ToastUtils.show(this, R.string.hotspot_intent_error);
        }
    }
}
