package com.garlanix.music.common.controller.base;

import com.garlanix.music.common.model.HameAlbumInfo;

/** The main screen of a device: its fragments open an album's track list through it. */
public abstract class DeviceActivity extends ContainerActivity {

    public abstract void showPlaylistFragment(HameAlbumInfo albumInfo);
}
