// Stand-in for the speaker SDK: a device that plays music (the phone itself or a speaker), known by
// its MAC; written from this app's calls.
package com.garlanix.music.sdk.playback.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.garlanix.music.sdk.playback.core.MusicPlayerController;

public class MusicDevice implements Parcelable {
    private String mName;
    private String mMac;

    public MusicDevice() {
    }

    public MusicDevice(String name, String mac) {
        mName = name;
        mMac = mac;
    }

    protected MusicDevice(Parcel in) {
        mName = in.readString();
        mMac = in.readString();
    }

    public String getName() {
        return mName;
    }

    public String getMac() {
        return mMac;
    }

    public PlaybackInfo getPlaybackInfo() {
        return MusicPlayerController.forDevice(this).getPlaybackInfo();
    }

    /** A detached copy, made through a parcel. */
    public MusicDevice objClone() {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeParcelable(this, 0);
            parcel.setDataPosition(0);
            return parcel.readParcelable(getClass().getClassLoader());
        } finally {
            parcel.recycle();
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MusicDevice && mMac != null && mMac.equals(((MusicDevice) o).mMac);
    }

    @Override
    public int hashCode() {
        return mMac == null ? 0 : mMac.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mName);
        dest.writeString(mMac);
    }

    public static final Creator<MusicDevice> CREATOR = new Creator<MusicDevice>() {
        @Override
        public MusicDevice createFromParcel(Parcel source) {
            return new MusicDevice(source);
        }

        @Override
        public MusicDevice[] newArray(int size) {
            return new MusicDevice[size];
        }
    };
}
