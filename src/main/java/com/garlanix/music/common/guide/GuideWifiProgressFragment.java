package com.garlanix.music.common.guide;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garlanix.music.R;
import com.garlanix.music.common.utils.ToastUtils;
import com.garlanix.music.sdk.observer.CommonCallback;
import com.garlanix.music.sdk.playback.core.MusicDeviceManager;
import com.garlanix.music.sdk.playback.model.BoxWifiInfo;

/**
 * Set-up step that gives the box at hand (the current device) the router to join, then scans until
 * the box is back on the network, which ends the guide. Without it in time, the time-out step shows.
 * The other ways of setting a box up reuse the waiting: their subclasses send differently, or not
 * at all, and tell their box apart themselves.
 */
public class GuideWifiProgressFragment extends TTMediaPlayFragment {
    private static final String ARG_BOX_WIFI_INFO = "boxWifiInfo";
    private static final long SCAN_MILLIS = 3000;
    private static final long TIMEOUT_MILLIS = 60000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private TextView mStatusView;
    private boolean mStarted;
    private long mDeadline;
    private String mBoxMac;

    protected final CommonCallback<Void> mSendCallback = new CommonCallback<Void>() {
        @Override
        public void onStart() {
            mStatusView.setText(R.string.onsetting);
        }

        @Override
        public void onSuccess(Void result) {
            waitForBox();
        }

        @Override
        public void onFailed(int errorCode, String errorMessage) {
            showFragment(new TimeOutFragment());
        }
    };

    private final Runnable mCheck = new Runnable() {
        @Override
        public void run() {
            getMusicDeviceManagerDelegate().callOnDeviceManager(manager -> {
                if (isBoxOnline(manager)) {
                    ToastUtils.show(getContext(), R.string.net_connected_toast);
                    getParentContainerActivity().finish();
                } else if (SystemClock.elapsedRealtime() > mDeadline) {
                    showFragment(new TimeOutFragment());
                } else {
                    manager.startScan();
                    mHandler.postDelayed(this, SCAN_MILLIS);
                }
            });
        }
    };

    public static GuideWifiProgressFragment newInstance(BoxWifiInfo boxWifiInfo) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_BOX_WIFI_INFO, boxWifiInfo);
        GuideWifiProgressFragment fragment = new GuideWifiProgressFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View onCreateInsideView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(new ProgressBar(inflater.getContext()));
        mStatusView = new TextView(inflater.getContext());
        layout.addView(mStatusView);
        layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(R.string.connect_internet);
        showBackButton(true);
        if (!mStarted) {
            mStarted = true;
            send();
        }
    }

    /** Sends the router to the box at hand, which restarts to join it; the callback is mSendCallback. */
    protected void send() {
        getMusicDeviceManagerDelegate().callOnCurrentDevice(device -> {
            mBoxMac = device.getMac();
            getMusicDeviceManagerDelegate().callOnDeviceSetting(device, controller -> controller
                    .setBoxWifi((BoxWifiInfo) getArguments().getSerializable(ARG_BOX_WIFI_INFO), mSendCallback));
        });
    }

    protected void waitForBox() {
        mStatusView.setText(R.string.search_equipment);
        mDeadline = SystemClock.elapsedRealtime() + TIMEOUT_MILLIS;
        mHandler.post(mCheck);
    }

    protected boolean isBoxOnline(MusicDeviceManager manager) {
        return manager.deviceExist(mBoxMac) != null;
    }

    @Override
    public void onDestroyView() {
        mHandler.removeCallbacks(mCheck);
        super.onDestroyView();
    }
}
