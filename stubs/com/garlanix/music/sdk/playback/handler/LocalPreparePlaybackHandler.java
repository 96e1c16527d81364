// Stand-in for the speaker SDK: hook resolving a track before it plays; written from this app's calls.
package com.garlanix.music.sdk.playback.handler;

import android.content.Context;

import com.garlanix.music.sdk.playback.model.LocalMediaMusicInfo;
import com.garlanix.music.sdk.playback.model.MusicInfo;

public interface LocalPreparePlaybackHandler {
    boolean onPrepareMusic(Context context, String folderId, MusicInfo musicInfo, LocalMediaMusicInfo outLocalMusicInfo) throws Exception;
}
