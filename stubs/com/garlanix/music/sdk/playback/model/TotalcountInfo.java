// Stand-in for the speaker SDK: out-parameter holding a folder's item count; written from this app's calls.
package com.garlanix.music.sdk.playback.model;

public class TotalcountInfo {
    private int mValue;

    public void setValue(int value) {
        mValue = value;
    }
}
