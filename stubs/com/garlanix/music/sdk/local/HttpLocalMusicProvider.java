// Stand-in for the speaker SDK's local music server, which hands the phone's playlists to a speaker:
// keeps the inserted playlists under LOCAL ids; written from this app's calls.
package com.garlanix.music.sdk.local;

import com.garlanix.music.sdk.playback.model.MusicInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpLocalMusicProvider {
    private static final HttpLocalMusicProvider sInstance = new HttpLocalMusicProvider();
    private final Map<String, List<MusicInfo>> mPlaylists = new HashMap<>();
    private int mNextId;
    private int mTotalCount;

    public static HttpLocalMusicProvider getInstance() {
        return sInstance;
    }

    public synchronized String insertPlaylist(List<? extends MusicInfo> musicList) {
        String id = "LOCAL" + (++mNextId);
        mPlaylists.put(id, new ArrayList<MusicInfo>(musicList));
        return id;
    }

    /** One page (1-based) of a playlist; also sets the count getTotalCount reports. */
    public synchronized List<MusicInfo> getPlaylistByCloudId(String id, int page, int size) {
        List<MusicInfo> list = mPlaylists.containsKey(id) ? mPlaylists.get(id) : Collections.<MusicInfo>emptyList();
        mTotalCount = list.size();
        int from = Math.min(Math.max(page - 1, 0) * size, list.size());
        return new ArrayList<>(list.subList(from, Math.min(from + size, list.size())));
    }

    public synchronized int getTotalCount() {
        return mTotalCount;
    }
}
