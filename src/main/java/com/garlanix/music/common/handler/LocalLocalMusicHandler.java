/*
 * Serves playlist pages for folders whose source type is Local or Kmzd from the
 * HttpLocalMusicProvider given at construction, and declines every track-preparation request.
 */
package com.garlanix.music.common.handler;

import android.content.Context;

import com.garlanix.music.api.HMIJni;
import com.garlanix.music.api.MusicSourceType;
import com.garlanix.music.sdk.local.HttpLocalMusicProvider;
import com.garlanix.music.sdk.playback.handler.LocalPlaylistHandler;
import com.garlanix.music.sdk.playback.handler.LocalPreparePlaybackHandler;
import com.garlanix.music.sdk.playback.model.LocalMediaMusicInfo;
import com.garlanix.music.sdk.playback.model.MusicInfo;
import com.garlanix.music.sdk.playback.model.TotalcountInfo;

import java.util.List;

public class LocalLocalMusicHandler implements LocalPreparePlaybackHandler, LocalPlaylistHandler {
    private HttpLocalMusicProvider mHttpLocalMusicProvider;

    public LocalLocalMusicHandler(HttpLocalMusicProvider httpLocalMusicProvider) {
        mHttpLocalMusicProvider = httpLocalMusicProvider;
    }

    /**
     * Always returns false and leaves outLocalMusicInfo untouched.
     */
    @Override
    public boolean onPrepareMusic(Context context, String folderId, MusicInfo musicInfo, LocalMediaMusicInfo outLocalMusicInfo) throws Exception {
        return false;
    }

    /**
     * For a handled folder, the total count comes from the provider's getTotalCount, which takes
     * no folder id. The page is appended to outMusicList without clearing it first.
     */
    @Override
    public boolean getPlaylistById(Context context, String folderId, MusicInfo curMusicInfo, int index, int count, TotalcountInfo outTotalcount, List<MusicInfo> outMusicList) throws Exception {
        MusicSourceType folderSourceType = HMIJni.getMusicSourceType(folderId);
        boolean handle = folderSourceType == MusicSourceType.Local || folderSourceType == MusicSourceType.Kmzd;
        if (handle) {
            outTotalcount.setValue(mHttpLocalMusicProvider.getTotalCount());
            // The index is shifted by one before it reaches the provider, so a request for index 0
            // asks the provider for 1.
            List<MusicInfo> data = mHttpLocalMusicProvider.getPlaylistByCloudId(folderId, index + 1, count);
            outMusicList.addAll(data);
        }
        return handle;
    }
}
