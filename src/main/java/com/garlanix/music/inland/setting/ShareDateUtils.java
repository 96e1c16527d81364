/*
 * Builds ShareData from what a user can share, a music menu, a track or a radio, each reduced to a
 * title, a text line and a link.
 */
package com.garlanix.music.inland.setting;

import com.garlanix.music.common.model.DynamicData;
import com.garlanix.music.common.model.MusicData;
import com.garlanix.music.common.model.MusicMenuData;
import com.garlanix.music.common.model.RadioData;
import com.garlanix.music.sdk.playback.model.MusicInfo;

public final class ShareDateUtils {
    private ShareDateUtils() {
    }

    /** A music menu, track or radio of a laid-out section; null for anything else. */
    public static ShareData transformToShareDataInfo(DynamicData dynamicData) {
        if (dynamicData instanceof MusicMenuData) {
            // A menu has no link, and its subtitle serves as the text line.
            return new ShareData(dynamicData.getTitle(), ((MusicMenuData) dynamicData).getSubTitle(), null);
        } else if (dynamicData instanceof MusicData) {
            // A MusicData is treated as a MusicInfo and shared as a track.
            return transformToShareDataInfo((MusicInfo) dynamicData);
        } else if (dynamicData instanceof RadioData) {
            // A radio is turned into a cloud MusicInfo first and then shared like a track.
            return transformToShareDataInfo(((RadioData) dynamicData).transformToCloudMusicInfo());
        }
        return null;
    }

    public static ShareData transformToShareDataInfo(MusicInfo musicInfo) {
        // Song name, singer name and playback address become title, text and link.
        return new ShareData(musicInfo.getName(), musicInfo.getSingerName(), musicInfo.getPlaybackUrl());
    }
}
