// Stand-in for the speaker SDK: changes a speaker's settings (outdoor hotspot mode, preset channels,
// alarms, the Wi-Fi it joins) and upgrades it. The simulated speaker applies settings at once and
// reports the status change; an upgrade downloads over a few seconds, after which a speaker installs
// it and restarts, as does a speaker given new Wi-Fi settings; written from this app's calls.
package com.garlanix.music.sdk.playback.core;

import android.os.Handler;
import android.os.Looper;

import com.garlanix.music.sdk.observer.CommonCallback;
import com.garlanix.music.sdk.playback.model.BoxWifiInfo;
import com.garlanix.music.sdk.playback.model.MusicDevice;
import com.garlanix.music.sdk.playback.model.MusicInfo;
import com.garlanix.music.sdk.playback.model.RemoteDevice;
import com.garlanix.music.sdk.playback.model.UpdateInfo;

import java.util.Calendar;

public class MusicDeviceSettingController {
    private static final int STATUS_DOWNLOADING = 4;
    private static final int STATUS_FAILED = 10;
    private static final long STEP_MILLIS = 100;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final MusicDeviceManager mManager;
    private final MusicDevice mDevice;

    MusicDeviceSettingController(MusicDeviceManager manager, MusicDevice device) {
        mManager = manager;
        mDevice = manager.known(device);
    }

    public void openOutdoorMode(CommonCallback<Void> callback) {
        setOutdoor(true, callback);
    }

    public void closeOutdoorMode(CommonCallback<Void> callback) {
        setOutdoor(false, callback);
    }

    private void setOutdoor(boolean outdoor, CommonCallback<Void> callback) {
        callback.onStart();
        if (!(mDevice instanceof RemoteDevice)) {
            callback.onFailed(-1, "not a speaker");
            return;
        }
        ((RemoteDevice) mDevice).getRemoteDeviceStatusInfo().setOutdoor(outdoor);
        mManager.notifyStatusChanged(mDevice);
        callback.onSuccess(null);
    }

    /** Binds a preset channel key (0-based, below StatusInfo.CHANNEL_COUNT) to a track or playlist. */
    public void setChannel(int channel, String id, String title, CommonCallback<Void> callback) {
        callback.onStart();
        if (!(mDevice instanceof RemoteDevice)) {
            callback.onFailed(-1, "not a speaker");
            return;
        }
        ((RemoteDevice) mDevice).getRemoteDeviceStatusInfo().setChannel(channel, id, title);
        mManager.notifyStatusChanged(mDevice);
        callback.onSuccess(null);
    }

    /** An alarm: the speaker starts playing the track at the next hour:minute. */
    public void addAlarm(int hour, int minute, MusicInfo musicInfo, CommonCallback<Void> callback) {
        callback.onStart();
        if (!(mDevice instanceof RemoteDevice)) {
            callback.onFailed(-1, "not a speaker");
            return;
        }
        Calendar at = Calendar.getInstance();
        at.set(Calendar.HOUR_OF_DAY, hour);
        at.set(Calendar.MINUTE, minute);
        at.set(Calendar.SECOND, 0);
        long delay = at.getTimeInMillis() - System.currentTimeMillis();
        if (delay <= 0) {
            delay += 24L * 3600 * 1000;
        }
        mMainHandler.postDelayed(() -> MusicPlayerController.forDevice(mDevice).startPlay(musicInfo), delay);
        callback.onSuccess(null);
    }

    /** The router a box joins: it restarts to do so. */
    public void setBoxWifi(BoxWifiInfo boxWifiInfo, CommonCallback<Void> callback) {
        callback.onStart();
        if (!(mDevice instanceof RemoteDevice)) {
            callback.onFailed(-1, "not a speaker");
            return;
        }
        mManager.joinWifi(boxWifiInfo.getSsid());
        mManager.restart(mDevice);
        callback.onSuccess(null);
    }

    /**
     * Downloads the update, keeping info.status and info.progress current (status 4 while
     * downloading, up to 300 for firmware and 100 for the app; 10 when failed), answers with it when
     * it is in, and a speaker then restarts. A speaker that leaves the network meanwhile fails it.
     */
    public void startUpdate(UpdateInfo info, CommonCallback<UpdateInfo> callback) {
        boolean firmware = "FW".equals(info.plat);
        int end = firmware ? 300 : 100;
        info.status = STATUS_DOWNLOADING;
        callback.onStart();
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (firmware && mManager.deviceExist(mDevice.getMac()) == null) {
                    info.status = STATUS_FAILED;
                    callback.onFailed(STATUS_FAILED, "device lost");
                } else if (info.progress < end) {
                    info.progress = Math.min(end, info.progress + end / 50);
                    mMainHandler.postDelayed(this, STEP_MILLIS);
                } else {
                    callback.onSuccess(info);
                    if (firmware) {
                        mManager.restart(mDevice);
                    }
                }
            }
        });
    }
}
