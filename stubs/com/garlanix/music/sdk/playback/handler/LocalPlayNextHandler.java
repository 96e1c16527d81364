// Stand-in for the speaker SDK: hook deciding the next track of a folder; written from this app's calls.
package com.garlanix.music.sdk.playback.handler;

import android.content.Context;

import com.garlanix.music.sdk.observer.CommonCallback;
import com.garlanix.music.sdk.playback.model.MusicInfo;
import com.garlanix.music.sdk.playback.model.PlayMode;

public interface LocalPlayNextHandler {
    boolean playNext(Context context, PlayMode mode, String folderId, MusicInfo curMusicInfo, CommonCallback<Void> callback);
}
