/*
 * Holds one recitation text parsed from JSON and carries it between Android components as a
 * Parcelable; the four strings travel in the fixed order id, title, name, body.
 */
package com.garlanix.music.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

/** A text to recite: its title, its author (name) and the text itself (body). */
public class LrcItemInfo implements Parcelable {
    @Expose
    private String id;
    @Expose
    private String title;
    @Expose
    private String name;
    @Expose
    private String body;

    /**
     * Reads the fields in the same order writeToParcel writes them, so changing the order on one
     * side only would put values into the wrong fields.
     */
    protected LrcItemInfo(Parcel in) {
        id = in.readString();
        title = in.readString();
        name = in.readString();
        body = in.readString();
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getBody() {
        return body;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(name);
        dest.writeString(body);
    }

    /**
     * Android uses CREATOR to rebuild single objects and arrays when it reads them back from a
     * parcel.
     */
    public static final Creator<LrcItemInfo> CREATOR = new Creator<LrcItemInfo>() {
        @Override
        public LrcItemInfo createFromParcel(Parcel source) {
            return new LrcItemInfo(source);
        }

        @Override
        public LrcItemInfo[] newArray(int size) {
            return new LrcItemInfo[size];
        }
    };
}
