package com.garlanix.music.v7.bean;

/** Catalogues a cloud track can come from, by the code StringUtil.getMusicFromById returns. */
public enum MusicFrom {
    HAME(1), XIAMI(2), XIMALAYA(3);

    private final int mFrom;

    MusicFrom(int from) {
        mFrom = from;
    }

    public int getFrom() {
        return mFrom;
    }
}
