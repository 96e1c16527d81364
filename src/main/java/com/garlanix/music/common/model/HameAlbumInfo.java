/*
 * An album or playlist as Gson reads it from the music cloud, made Parcelable so a screen can pass
 * it to the playlist screen. The parcel constructor and writeToParcel must keep the same order,
 * id, title, subTitle and coverUrl, or the fields come back swapped.
 */
package com.garlanix.music.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

/** An album or playlist of the music cloud, as a playlist screen opens it. */
public class HameAlbumInfo implements Parcelable {
    @Expose
    private String id;
    @Expose
    private String title;
    @Expose
    private String subTitle;
    @Expose
    private String coverUrl;

    public HameAlbumInfo() {
    }

    /**
     * Reads the four strings in the order writeToParcel writes them.
     */
    protected HameAlbumInfo(Parcel in) {
        id = in.readString();
        title = in.readString();
        subTitle = in.readString();
        coverUrl = in.readString();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(subTitle);
        dest.writeString(coverUrl);
    }

    /**
     * Android looks this field up by name to rebuild the object from a parcel.
     */
    public static final Creator<HameAlbumInfo> CREATOR = new Creator<HameAlbumInfo>() {
        @Override
        public HameAlbumInfo createFromParcel(Parcel source) {
            return new HameAlbumInfo(source);
        }

        @Override
        public HameAlbumInfo[] newArray(int size) {
            return new HameAlbumInfo[size];
        }
    };
}
