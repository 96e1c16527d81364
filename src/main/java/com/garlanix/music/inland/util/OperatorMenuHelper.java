/*
 * Opens the bottom menu of actions for one track and runs the chosen one. Each item hands off
 * elsewhere: a cloud menu screen, a channel screen for the current device, the download service or
 * the share activity.
 */
package com.garlanix.music.inland.util;

import android.content.Context;

import com.garlanix.music.R;
import com.garlanix.music.common.controller.base.DeviceActivity;
import com.garlanix.music.common.setting.SetChannelActivity;
import com.garlanix.music.common.utils.ToastUtils;
import com.garlanix.music.common.widget.menu.BottomIconMenu;
import com.garlanix.music.inland.AddMusicToCloudMenuActivity;
import com.garlanix.music.inland.service.DownloadService;
import com.garlanix.music.inland.setting.ShareActivity;
import com.garlanix.music.inland.setting.ShareDateUtils;
import com.garlanix.music.sdk.playback.model.MusicInfo;
import com.garlanix.music.sdk.playback.model.RemoteDevice;

import java.util.ArrayList;
import java.util.Collections;

public final class OperatorMenuHelper {
    private OperatorMenuHelper() {
    }

    /**
     * The bottom menu of a track: add it to a cloud music menu, to a preset channel of the device
     * the main screen plays on, download it or share it.
     */
    public static void showMusicOperatorMenu(Context context, DeviceActivity deviceActivity, MusicInfo musicInfo) {
        BottomIconMenu menu = new BottomIconMenu(context, R.menu.cloud_recent_menu);
        // Returns true for every item, marking the click handled even for ids matching no case.
        menu.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.add_to_list:
                    AddMusicToCloudMenuActivity.launch(context, musicInfo);
                    break;
                case R.id.add_to_channel:
                    // A channel can be set only on a RemoteDevice; for any other current device
                    // the select_device message is shown instead.
                    deviceActivity.getMusicDeviceManagerDelegate().callOnCurrentDevice(musicDevice -> {
                        if (musicDevice instanceof RemoteDevice) {
                            // The channel screen gets the track's playback id and name.
                            SetChannelActivity.launch(context, musicDevice, musicInfo.getPlaybackId(), musicInfo.getName());
                        } else {
                            ToastUtils.show(context, R.string.select_device);
                        }
                    });
                    break;
                case R.id.download:
                    // downloadMusicInfo takes an ArrayList, so the single track is wrapped in one;
                    // a track with no web address is skipped there.
                    DownloadService.downloadMusicInfo(context, new ArrayList<>(Collections.singletonList(musicInfo)));
                    break;
                case R.id.share:
                    // Shares name, singer and playback address as title, text and link.
                    ShareActivity.launch(context, ShareDateUtils.transformToShareDataInfo(musicInfo));
                    break;
            }
            return true;
        });
        menu.show();
    }
}
