// Stand-in for the speaker SDK: a play time in milliseconds, shown as mm:ss; written from this app's calls.
package com.garlanix.music.sdk.playback.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

public class MusicTime implements Parcelable {
    private final int mMillis;

    private MusicTime(int millis) {
        mMillis = millis;
    }

    public static MusicTime create(int millis) {
        return new MusicTime(millis);
    }

    /** mm:ss text of a duration in seconds. */
    public static String transformToMusicTime(int seconds) {
        return create(seconds * 1000).toString();
    }

    public int toInt() {
        return mMillis;
    }

    @Override
    public String toString() {
        int seconds = mMillis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mMillis);
    }

    public static final Creator<MusicTime> CREATOR = new Creator<MusicTime>() {
        @Override
        public MusicTime createFromParcel(Parcel source) {
            return new MusicTime(source.readInt());
        }

        @Override
        public MusicTime[] newArray(int size) {
            return new MusicTime[size];
        }
    };
}
