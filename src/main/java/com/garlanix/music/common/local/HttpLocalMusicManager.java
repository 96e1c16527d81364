package com.garlanix.music.common.local;

import android.content.Context;

import com.garlanix.music.common.local.model.LocalMusicInfo;
import com.garlanix.music.sdk.local.HttpLocalMusicProvider;

import java.util.List;

/** Hands lists of the phone's songs to the speaker SDK's local music server as playlists. */
public final class HttpLocalMusicManager {
    private static final HttpLocalMusicManager sInstance = new HttpLocalMusicManager();

    private HttpLocalMusicManager() {
    }

    public static HttpLocalMusicManager getInstance(Context context) {
        return sInstance;
    }

    /** Returns the id of the new playlist, to start playing with. */
    public String insertLocalPlaylist(List<LocalMusicInfo> musicList) {
        return HttpLocalMusicProvider.getInstance().insertPlaylist(musicList);
    }
}
