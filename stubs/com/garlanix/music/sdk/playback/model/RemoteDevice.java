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

    /** Device settings the speaker reports: outdoor (hotspot) mode and power port (1 = on battery). */
    public static class StatusInfo {
        boolean mOutdoor;
        int mPowerPortStatus;

        public boolean isOutdoor() {
            return mOutdoor;
        }

        public void setOutdoor(boolean outdoor) {
            mOutdoor = outdoor;
        }

        public int getPowerPortStatus() {
            return mPowerPortStatus;
        }
    }
}
