// Stand-in for the speaker SDK: a speaker on the network, with its status settings; written from this
// app's calls.
package com.garlanix.music.sdk.playback.model;

import android.os.Parcel;

public class RemoteDevice extends MusicDevice {
    private String mIp;
    private final StatusInfo mStatusInfo;

    public RemoteDevice(String name, String mac, String ip) {
        super(name, mac);
        mIp = ip;
        mStatusInfo = new StatusInfo();
        mStatusInfo.mPowerPortStatus = Boolean.getBoolean("garlanix.speaker.onBattery") ? 1 : 0;
    }

    protected RemoteDevice(Parcel in) {
        super(in);
        mIp = in.readString();
        mStatusInfo = new StatusInfo();
        mStatusInfo.mOutdoor = in.readByte() != 0;
        mStatusInfo.mPowerPortStatus = in.readInt();
    }

    public String getIp() {
        return mIp;
    }

    public StatusInfo getRemoteDeviceStatusInfo() {
        return mStatusInfo;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mIp);
        dest.writeByte((byte) (mStatusInfo.mOutdoor ? 1 : 0));
        dest.writeInt(mStatusInfo.mPowerPortStatus);
    }

    public static final Creator<RemoteDevice> CREATOR = new Creator<RemoteDevice>() {
        @Override
        public RemoteDevice createFromParcel(Parcel source) {
            return new RemoteDevice(source);
        }

        @Override
        public RemoteDevice[] newArray(int size) {
            return new RemoteDevice[size];
        }
    };

    /**
     * Device settings the speaker reports: outdoor (hotspot) mode, power port (1 = on battery) and
     * the titles of what its preset channel keys play.
     */
    public static class StatusInfo {
        public static final int CHANNEL_COUNT = 6;
        boolean mOutdoor;
        int mPowerPortStatus;
        private final String[] mChannelIds = new String[CHANNEL_COUNT];
        private final String[] mChannelTitles = new String[CHANNEL_COUNT];

        public boolean isOutdoor() {
            return mOutdoor;
        }

        public void setOutdoor(boolean outdoor) {
            mOutdoor = outdoor;
        }

        public int getPowerPortStatus() {
            return mPowerPortStatus;
        }

        /** Null when the key is free. */
        public String getChannelTitle(int channel) {
            return mChannelTitles[channel];
        }

        public void setChannel(int channel, String id, String title) {
            mChannelIds[channel] = id;
            mChannelTitles[channel] = title;
        }
    }
}
