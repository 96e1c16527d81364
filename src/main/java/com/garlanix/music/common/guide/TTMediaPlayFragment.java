package com.garlanix.music.common.guide;

/**
 * A guide step that works with the speaker: it reaches the device service through the container
 * (getMusicDeviceManagerDelegate, getParentContainerActivity) under the guide toolbar.
 */
public abstract class TTMediaPlayFragment extends GuideToolbarFragment {
}
