package com.garlanix.music.common.controller.upgrade;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.garlanix.music.common.R;
import com.garlanix.music.sdk.observer.CommonCallback;
import com.garlanix.music.sdk.playback.core.MusicDeviceManager;
import com.garlanix.music.sdk.playback.model.MusicDevice;
import com.garlanix.music.sdk.playback.model.UpdateInfo;

/**
 * Runs an update on the current device through the device SDK: a phone app package (plat
 * "ANDROID...") or a speaker's firmware ("FW"). While the SDK works it keeps the UpdateInfo's
 * status and progress current, which are passed to the observer as they change. A firmware update
 * ends when the speaker, having restarted (been lost), is discovered again.
 */
public class UpdateManager {
    private static final long POLL_MILLIS = 500;
    private static UpdateManager sManager;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private UpdateObserver mObserver;
    private UpdateInfo mRunning;
    private MusicDevice mDevice;
    private boolean mDeviceLost;
    private int mReportedStatus;
    private int mReportedProgress;
    private final Runnable mPoll = new Runnable() {
        @Override
        public void run() {
            if (mRunning.status != mReportedStatus || mRunning.progress != mReportedProgress) {
                mReportedStatus = mRunning.status;
                mReportedProgress = mRunning.progress;
                if (mObserver != null) {
                    mObserver.downloadProgress(mRunning);
                }
            }
            mHandler.postDelayed(this, POLL_MILLIS);
        }
    };

    private UpdateManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized UpdateManager getManager(Context context) {
        if (sManager == null) {
            sManager = new UpdateManager(context);
        }
        return sManager;
    }

    public void setObserver(UpdateObserver observer) {
        mObserver = observer;
    }

    public void start(Context context, UpdateInfo updateInfo) {
        MusicDeviceManager manager = MusicDeviceManager.getInstance(context);
        mRunning = updateInfo;
        mDevice = manager.getCurrentMusicDevice();
        mDeviceLost = false;
        mReportedStatus = -1;
        mReportedProgress = -1;
        mHandler.removeCallbacks(mPoll);
        mHandler.post(mPoll);
        manager.settingController(mDevice).startUpdate(updateInfo, new CommonCallback<UpdateInfo>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(UpdateInfo result) {
                mHandler.removeCallbacks(mPoll);
                if (!"FW".equals(result.plat)) {
                    mRunning = null;
                    if (mObserver != null) {
                        mObserver.appUpdateStatus(result, true);
                    }
                } else if (mObserver != null) {
                    mObserver.uploadProgress(mContext.getString(R.string.music_device_restart), result);
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                mHandler.removeCallbacks(mPoll);
                boolean firmware = "FW".equals(mRunning.plat);
                mRunning = null;
                if (mObserver == null) {
                    return;
                }
                if (firmware) {
                    mObserver.fwUploadFail(errorMessage);
                } else {
                    mObserver.downloadFail();
                }
            }
        });
    }

    /** Whether the device is the one whose update is running. */
    public boolean isUpdateDevice(MusicDevice musicDevice) {
        return mRunning != null && mDevice != null && mDevice.equals(musicDevice);
    }

    public void setDeviceLost(boolean lost) {
        mDeviceLost = lost;
    }

    /** After a loss, the updated speaker being known again ends its firmware update. */
    public void onDeviceDiscover(MusicDeviceManager manager, UpdateInfo updateInfo) {
        if (mRunning != null && mDeviceLost && manager.deviceExist(mDevice.getMac()) != null) {
            mHandler.removeCallbacks(mPoll);
            mRunning = null;
            mDeviceLost = false;
            if (mObserver != null) {
                mObserver.fwUpdateEnd(0);
            }
        }
    }

    /** The screen has gone: nothing more is reported; an update already started goes on. */
    public void onDestroy() {
        mHandler.removeCallbacks(mPoll);
        mObserver = null;
    }
}
