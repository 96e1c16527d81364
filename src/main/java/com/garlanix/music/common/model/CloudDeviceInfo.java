package com.garlanix.music.common.model;

import com.garlanix.music.sdk.playback.model.MusicDevice;

/** A speaker bound to the user's cloud account. */
public class CloudDeviceInfo extends MusicDevice {
    public CloudDeviceInfo(String name, String mac) {
        super(name, mac);
    }
}
