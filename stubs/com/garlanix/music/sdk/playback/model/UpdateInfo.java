// Stand-in for the speaker SDK: an app or firmware upgrade and its progress; written from this app's calls.
package com.garlanix.music.sdk.playback.model;

import java.io.Serializable;

public class UpdateInfo implements Serializable {
    public String version;
    public String note;
    /** "FW" for firmware, "ANDROID..." for the app. */
    public String plat;
    public int status;
    public int progress;

    @Override
    public String toString() {
        return "UpdateInfo{version=" + version + ", plat=" + plat + ", status=" + status + ", progress=" + progress + "}";
    }
}
