/*
 * Keeps one HameAlbumInfo per process behind a lazily built singleton: one caller stores it with
 * setHameAlbumInfo and any later caller reads the same object back, which is null until set.
 */
package com.garlanix.music.inland.audio.provider;

import com.garlanix.music.common.model.HameAlbumInfo;

public class MyProductionInfoTemp {

    private static volatile MyProductionInfoTemp sInstance;
    private HameAlbumInfo mHameAlbumInfo;

    private MyProductionInfoTemp() {

    }

    public static MyProductionInfoTemp getInstance() {
        // Double-checked locking: the volatile field lets callers skip the lock once the instance
        // exists.
        if (sInstance == null) {
            synchronized (MyProductionInfoTemp.class) {
                if (sInstance == null) {
                    sInstance = new MyProductionInfoTemp();
                }
            }
        }
        return sInstance;
    }

    public void setHameAlbumInfo(HameAlbumInfo hameAlbumInfo){
        mHameAlbumInfo = hameAlbumInfo;
    }

    public HameAlbumInfo getHameAlbumInfo(){
        return mHameAlbumInfo;
    }

}
