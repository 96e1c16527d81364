// Stand-in for the speaker SDK: changes a speaker's settings (outdoor hotspot mode); the simulated
// speaker applies them at once and reports the status change; written from this app's calls.
package com.garlanix.music.sdk.playback.core;

import com.garlanix.music.sdk.observer.CommonCallback;
import com.garlanix.music.sdk.playback.model.MusicDevice;
import com.garlanix.music.sdk.playback.model.RemoteDevice;

public class MusicDeviceSettingController {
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
}
