/*
 * The item a comment list is about, read by Gson and passed between screens as a Parcelable. There
 * are only getters and a parcel constructor, so the values come from the server or from a parcel.
 */
package com.garlanix.music.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

/** The album (or other item) a comment list belongs to. */
public class ItemDataInfo implements Parcelable {
    @Expose
    private String id;
    @Expose
    private String title;

    /**
     * The only constructor, used by CREATOR; it reads id then title, the order writeToParcel
     * writes them.
     */
    protected ItemDataInfo(Parcel in) {
        id = in.readString();
        title = in.readString();
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
    }

    public static final Creator<ItemDataInfo> CREATOR = new Creator<ItemDataInfo>() {
        @Override
        public ItemDataInfo createFromParcel(Parcel source) {
            return new ItemDataInfo(source);
        }

        @Override
        public ItemDataInfo[] newArray(int size) {
            return new ItemDataInfo[size];
        }
    };
}
