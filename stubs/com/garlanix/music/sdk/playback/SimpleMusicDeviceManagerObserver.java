// Stand-in for the speaker SDK: observer with empty callbacks to override; written from this app's calls.
package com.garlanix.music.sdk.playback;

import com.garlanix.music.sdk.playback.core.MusicDeviceManager;
import com.garlanix.music.sdk.playback.core.MusicDeviceManagerObserver;
import com.garlanix.music.sdk.playback.model.MusicDevice;

import java.util.List;
import java.util.Map;

public class SimpleMusicDeviceManagerObserver implements MusicDeviceManagerObserver {
    @Override
    public void onDeviceDiscover(MusicDeviceManager manager, MusicDevice device) {
    }

    @Override
    public void onDeviceLost(MusicDeviceManager manager, MusicDevice device) {
    }

    @Override
    public void onDeviceStatusChanged(MusicDeviceManager manager, MusicDevice device) {
    }

    @Override
    public void onDeviceListChanged(MusicDeviceManager manager, Map<MusicDevice, List<MusicDevice>> allDeviceMap) {
    }

    @Override
    public void onScanDeviceStart(MusicDeviceManager manager) {
    }

    @Override
    public void onScanDeviceStop(MusicDeviceManager manager) {
    }
}
