// Stand-in for the speaker SDK: a playable track; written from this app's calls.
package com.garlanix.music.sdk.playback.model;

import android.os.Parcelable;

public interface MusicInfo extends Parcelable {
    String getPlaybackId();

    void setPlaybackId(String playbackId);

    String getName();

    void setName(String name);

    String getSingerName();

    void setSingerName(String singerName);

    String getLogoUrl();

    void setLogoUrl(String logoUrl);

    String getPlaybackUrl();

    MusicTime getDurationTime();

    boolean isStream();
}
