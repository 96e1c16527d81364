// Stand-in for the speaker SDK: out-parameter a prepare handler fills with the playable track; written
// from this app's calls.
package com.garlanix.music.sdk.playback.model;

public class LocalMediaMusicInfo {
    private String mPlaybackId;
    private String mName;
    private String mSingerName;
    private String mUrl;
    private String mLogoUrl;

    public void setPlaybackId(String playbackId) {
        mPlaybackId = playbackId;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setSingerName(String singerName) {
        mSingerName = singerName;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setLogoUrl(String logoUrl) {
        mLogoUrl = logoUrl;
    }
}
