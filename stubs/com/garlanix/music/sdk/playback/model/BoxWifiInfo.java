// Stand-in for the speaker SDK: the router credentials sent to a box; written from this app's calls.
package com.garlanix.music.sdk.playback.model;

import java.io.Serializable;

public class BoxWifiInfo implements Serializable {
    public boolean isInputSSID;
    private String mSsid;
    private String mPassword;
    private int mEncryption;
    /** The line the box reads: ssid, password and encryption joined by tabs. */
    private String mSsidPassword;

    public void setSsidReplace(String ssid) {
        mSsid = ssid;
    }

    public String getSsid() {
        return mSsid;
    }

    public void setPassword(String password) {
        mPassword = password;
    }

    public void setEncryption(int encryption) {
        mEncryption = encryption;
    }

    public void setSsidPasswordReplace(String ssid, int encryption) {
        mSsidPassword = ssid + "\t" + mPassword + "\t" + encryption;
    }
}
