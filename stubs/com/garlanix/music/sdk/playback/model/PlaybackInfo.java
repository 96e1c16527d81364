// Stand-in for the speaker SDK: a snapshot of a player's state; written from this app's calls.
package com.garlanix.music.sdk.playback.model;

public class PlaybackInfo {
    private final MusicInfo mMusicInfo;
    private final PlayStatus mPlayStatus;
    private final MusicTime mProgressTime;
    private final MusicTime mDurationTime;

    public PlaybackInfo(MusicInfo musicInfo, PlayStatus playStatus, MusicTime progressTime, MusicTime durationTime) {
        mMusicInfo = musicInfo;
        mPlayStatus = playStatus;
        mProgressTime = progressTime;
        mDurationTime = durationTime;
    }

    public MusicInfo getMusicInfo() {
        return mMusicInfo;
    }

    public PlayStatus getPlayStatus() {
        return mPlayStatus;
    }

    public MusicTime getProgressTime() {
        return mProgressTime;
    }

    public MusicTime getDurationTime() {
        return mDurationTime;
    }
}
