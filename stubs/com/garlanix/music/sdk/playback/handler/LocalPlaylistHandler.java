// Stand-in for the speaker SDK: hook filling a folder's play queue; written from this app's calls.
package com.garlanix.music.sdk.playback.handler;

import android.content.Context;

import com.garlanix.music.sdk.playback.model.MusicInfo;
import com.garlanix.music.sdk.playback.model.TotalcountInfo;

import java.util.List;

public interface LocalPlaylistHandler {
    boolean getPlaylistById(Context context, String folderId, MusicInfo curMusicInfo, int index, int count,
                            TotalcountInfo outTotalcount, List<MusicInfo> outMusicList) throws Exception;
}
