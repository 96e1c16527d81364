/*
 * A cloud track that also records the playlist it is played from. It extends CloudMusicInfo's
 * parcel format by appending playlistId after the parent's data.
 */
package com.garlanix.music.common.model;

import android.os.Parcel;

import com.google.gson.annotations.Expose;

/** A track of the music cloud, with the playlist it is played from. */
public class HameMusicInfo extends CloudMusicInfo {
    @Expose
    private String playlistId;

    public HameMusicInfo() {
    }

    protected HameMusicInfo(Parcel in) {
        // The parent reads its fields first because writeToParcel writes them first, so playlistId
        // is the last string in the parcel.
        super(in);
        playlistId = in.readString();
    }

    public String getPlaylistId() {
        return playlistId;
    }

    public void setPlaylistId(String playlistId) {
        this.playlistId = playlistId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(playlistId);
    }

    /**
     * Its own CREATOR hides the parent's, so unparceling through HameMusicInfo builds a
     * HameMusicInfo and reads playlistId.
     */
    public static final Creator<HameMusicInfo> CREATOR = new Creator<HameMusicInfo>() {
        @Override
        public HameMusicInfo createFromParcel(Parcel source) {
            return new HameMusicInfo(source);
        }

        @Override
        public HameMusicInfo[] newArray(int size) {
            return new HameMusicInfo[size];
        }
    };
}
