package com.garlanix.music.inland.myself.localv2;

import android.content.Context;

import com.garlanix.music.common.local.model.LocalMusicInfo;
import com.garlanix.music.common.local.model.LocalMusicInfo_Table;
import com.garlanix.music.common.model.HameMusicInfo;
import com.garlanix.music.sdk.local.HttpLocalMusicProvider;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The phone's song files as the speaker SDK's local music server offers them: each file has an id
 * in the local music table (entered on first use) and plays as a track of a served playlist.
 */
public final class HttpLocalMusicManagerV2 {
    private static final HttpLocalMusicManagerV2 sInstance = new HttpLocalMusicManagerV2();

    private HttpLocalMusicManagerV2() {
    }

    public static HttpLocalMusicManagerV2 getInstance(Context context) {
        return sInstance;
    }

    public synchronized Integer getDbIdByUri(String path) {
        LocalMusicInfo info = SQLite.select().from(LocalMusicInfo.class).where(LocalMusicInfo_Table.data.eq(path)).querySingle();
        if (info == null) {
            info = new LocalMusicInfo();
            info.setData(path);
            info.insert();
            info = SQLite.select().from(LocalMusicInfo.class).where(LocalMusicInfo_Table.data.eq(path)).querySingle();
        }
        return Integer.valueOf(info.getPlaybackId());
    }

    /** The file as a track of a playlist of its own. */
    public HameMusicInfo getMusicInfoByMusicData(int dbId, String path) {
        HameMusicInfo musicInfo = toTrack(dbId, path);
        musicInfo.setPlaylistId(HttpLocalMusicProvider.getInstance().insertPlaylist(Collections.singletonList(musicInfo)));
        return musicInfo;
    }

    /** Serves the songs as a playlist and answers the track of it that is info. */
    public HameMusicInfo setupLocalPlaylist(LocalMusicInfo info, List<LocalMusicInfo> data) {
        List<HameMusicInfo> tracks = new ArrayList<>();
        HameMusicInfo current = null;
        for (LocalMusicInfo item : data) {
            HameMusicInfo track = toTrack(getDbIdByUri(item.getData()), item.getData());
            track.setName(item.getName());
            track.setSingerName(item.getSingerName());
            tracks.add(track);
            if (item.getData().equals(info.getData())) {
                current = track;
            }
        }
        String playlistId = HttpLocalMusicProvider.getInstance().insertPlaylist(tracks);
        for (HameMusicInfo track : tracks) {
            track.setPlaylistId(playlistId);
        }
        return current;
    }

    private HameMusicInfo toTrack(int dbId, String path) {
        HameMusicInfo musicInfo = new HameMusicInfo();
        musicInfo.setId(String.valueOf(dbId));
        musicInfo.setUrl(path);
        return musicInfo;
    }
}
