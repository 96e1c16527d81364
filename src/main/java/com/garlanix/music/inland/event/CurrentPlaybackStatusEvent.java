package com.garlanix.music.inland.event;

import com.garlanix.music.sdk.playback.model.PlayStatus;

/** Posted (sticky) when the current device's playback changes: the track at hand and the play state. */
public class CurrentPlaybackStatusEvent {
    private final String mPlaybackId;
    private final String mPlaybackUrl;
    private final PlayStatus mPlayStatus;

    public CurrentPlaybackStatusEvent(String playbackId, String playbackUrl, PlayStatus playStatus) {
        mPlaybackId = playbackId;
        mPlaybackUrl = playbackUrl;
        mPlayStatus = playStatus;
    }

    public String getPlaybackId() {
        return mPlaybackId;
    }

    public String getPlaybackUrl() {
        return mPlaybackUrl;
    }

    public PlayStatus getPlayStatus() {
        return mPlayStatus;
    }
}
