package com.garlanix.music.common.guide;

import android.os.Bundle;

import com.garlanix.music.sdk.playback.core.MusicDeviceManager;
import com.garlanix.music.sdk.playback.model.MusicDevice;

/**
 * Set-up step after the router was written to the box over Bluetooth: waits for the box, known by
 * its Wi-Fi MAC (12 lower-case hex digits), to come onto the network.
 */
public class GuideBleProgressFragment extends GuideWifiProgressFragment {

    public static GuideBleProgressFragment newInstance(String ssid, String boxWifiMac) {
        Bundle args = new Bundle();
        args.putString("mac", boxWifiMac);
        GuideBleProgressFragment fragment = new GuideBleProgressFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void send() {
        waitForBox();
    }

    @Override
    protected boolean isBoxOnline(MusicDeviceManager manager) {
        for (MusicDevice device : manager.getAllMusicDevice().keySet()) {
            if (device.getMac().replace(":", "").toLowerCase().equals(getArguments().getString("mac"))) {
                return true;
            }
        }
        return false;
    }
}
