/*
 * A background track for recitation, read by Gson and passed as a Parcelable. The parcel holds
 * exactly two strings, title then mp3 address, and writeToParcel and the parcel constructor must
 * keep that order.
 */
package com.garlanix.music.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

/** A background music track for recitation: its title and mp3 address. */
public class KmzdMusicInfo implements Parcelable {
    @Expose
    private String title;
    @Expose
    private String mp3;

    /**
     * Reads title then mp3, matching writeToParcel.
     */
    protected KmzdMusicInfo(Parcel in) {
        title = in.readString();
        mp3 = in.readString();
    }

    public String getTitle() {
        return title;
    }

    /**
     * The address the track is played from, as the server sent it.
     */
    public String getMp3() {
        return mp3;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(mp3);
    }

    public static final Creator<KmzdMusicInfo> CREATOR = new Creator<KmzdMusicInfo>() {
        @Override
        public KmzdMusicInfo createFromParcel(Parcel source) {
            return new KmzdMusicInfo(source);
        }

        @Override
        public KmzdMusicInfo[] newArray(int size) {
            return new KmzdMusicInfo[size];
        }
    };
}
