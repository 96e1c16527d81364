package com.garlanix.music.common.guide;

import android.os.Bundle;

import com.garlanix.music.sdk.playback.core.MusicDeviceManager;
import com.garlanix.music.sdk.playback.model.MusicDevice;
import com.garlanix.music.sdk.playback.model.RemoteDevice;

/** Set-up step that plays the router's name and password as tones to the box, then waits for a speaker. */
public class GuideVoiceRecogProgressFragment extends GuideWifiProgressFragment {

    public static GuideVoiceRecogProgressFragment newInstance(String ssid, String pass) {
        Bundle args = new Bundle();
        args.putString("ssid", ssid);
        args.putString("pass", pass);
        GuideVoiceRecogProgressFragment fragment = new GuideVoiceRecogProgressFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void send() {
        getMusicDeviceManagerDelegate().callOnDeviceManager(manager -> manager.sendWifiBySound(
                getArguments().getString("ssid"), getArguments().getString("pass"), mSendCallback));
    }

    @Override
    protected boolean isBoxOnline(MusicDeviceManager manager) {
        for (MusicDevice device : manager.getAllMusicDevice().keySet()) {
            if (device instanceof RemoteDevice) {
                return true;
            }
        }
        return false;
    }
}
