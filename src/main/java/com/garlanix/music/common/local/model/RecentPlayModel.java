/*
 * A DBFlow row for one recently played track, filled from the MusicInfo being played and stamped
 * with the current time. Its key is playbackId, so the track's identity decides which row it is.
 * toLocalMusicInfo turns a row back into something the local player can play.
 */
package com.garlanix.music.common.local.model;

import com.garlanix.music.common.dynamic.DynamicDatabase;
import com.garlanix.music.sdk.playback.model.MusicInfo;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.ModelContainer;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

/** A track played on the phone lately, one row per track; playTime is the last play (ms since 1970). */
@Table(database = DynamicDatabase.class)
@ModelContainer
public class RecentPlayModel extends BaseModel {
    /**
     * playbackId is the key, so a track saved again matches its earlier row instead of adding a
     * second one.
     */
    @PrimaryKey
    @Column
    String playbackId;
    @Column
    String name;
    @Column
    String singerName;
    @Column
    String playbackUrl;
    @Column
    String logoUrl;
    @Column
    long playTime;

    public RecentPlayModel() {
    }

    /** The track as played now. */
    public RecentPlayModel(MusicInfo musicInfo) {
        playbackId = musicInfo.getPlaybackId();
        name = musicInfo.getName();
        singerName = musicInfo.getSingerName();
        playbackUrl = musicInfo.getPlaybackUrl();
        logoUrl = musicInfo.getLogoUrl();
        // Wall-clock time of this construction, so saving a freshly built model records when the
        // track was played; ordering by this field gives the play order.
        playTime = System.currentTimeMillis();
    }

    public long getPlayTime() {
        return playTime;
    }

    /** The track's file, to play again. */
    public LocalMusicInfo toLocalMusicInfo() {
        // Only the name, the singer and the address carry over; playbackUrl becomes the file path,
        // and the id, the cover and the play time are dropped.
        LocalMusicInfo info = new LocalMusicInfo();
        info.setName(name);
        info.setSingerName(singerName);
        info.setData(playbackUrl);
        return info;
    }
}
