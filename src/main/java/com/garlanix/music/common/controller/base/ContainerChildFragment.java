package com.garlanix.music.common.controller.base;

import android.support.v4.app.Fragment;

import com.garlanix.music.sdk.playback.MusicDeviceManagerDelegate;

/** Fragment shown in a ContainerActivity: pushes the next screen there and uses its device service. */
public class ContainerChildFragment extends AbsFragment {

    public ContainerActivity getParentContainerActivity() {
        return (ContainerActivity) getActivity();
    }

    /** The host when it is the device (main) screen. */
    public DeviceActivity getDeviceActivity() {
        return (DeviceActivity) getActivity();
    }

    public void showFragment(Fragment fragment) {
        getParentContainerActivity().pushFragment(fragment);
    }

    public void finish() {
        getActivity().finish();
    }

    public MusicDeviceManagerDelegate getMusicDeviceManagerDelegate() {
        return ((AbsActivity) getActivity()).getMusicDeviceManagerDelegate();
    }
}
