package com.garlanix.music.bean;

/** One lyric line and the time (ms from the start) it is sung at. */
public class LrcContent {
    public String lrcStr;
    private final int lrcTime;

    public LrcContent(String lrcStr, int lrcTime) {
        this.lrcStr = lrcStr;
        this.lrcTime = lrcTime;
    }

    public int getLrcTime() {
        return lrcTime;
    }
}
