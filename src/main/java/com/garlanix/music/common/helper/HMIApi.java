package com.garlanix.music.common.helper;

import com.garlanix.music.common.model.CloudMusicInfo;
import com.garlanix.music.common.model.HameMusicInfo;
import com.garlanix.music.common.response.HameNativeResponse;
import com.garlanix.music.v7.net.HttpEngine;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Observable;

/** Calls of the music cloud: tracks and playlists by id; each runs when subscribed. */
public final class HMIApi {
    private HMIApi() {
    }

    public static Observable<HameNativeResponse<HameMusicInfo>> getMusicInfoById(String id) {
        return HttpEngine.getInstance().get("music/info", new TypeToken<HameNativeResponse<HameMusicInfo>>() {
        }.getType(), "id", id);
    }

    /** count tracks of the playlist from position index (0-based); totalCount is the playlist's size. */
    public static Observable<HameNativeResponse<List<CloudMusicInfo>>> getPlaylistById(String id, int index, int count) {
        return HttpEngine.getInstance().get("music/playlist", new TypeToken<HameNativeResponse<List<CloudMusicInfo>>>() {
        }.getType(), "id", id, "index", index, "count", count);
    }
}
