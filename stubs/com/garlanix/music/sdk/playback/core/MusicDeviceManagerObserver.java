// Stand-in for the speaker SDK: what a device manager reports; written from this app's calls.
package com.garlanix.music.sdk.playback.core;

import com.garlanix.music.sdk.playback.model.MusicDevice;

import java.util.List;
import java.util.Map;

public interface MusicDeviceManagerObserver {
    void onDeviceDiscover(MusicDeviceManager manager, MusicDevice device);

    void onDeviceLost(MusicDeviceManager manager, MusicDevice device);

    void onDeviceStatusChanged(MusicDeviceManager manager, MusicDevice device);

    void onDeviceListChanged(MusicDeviceManager manager, Map<MusicDevice, List<MusicDevice>> allDeviceMap);

    void onScanDeviceStart(MusicDeviceManager manager);

    void onScanDeviceStop(MusicDeviceManager manager);
}
