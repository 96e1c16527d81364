/*
 * Holds a title, a text line and an optional link, carried between screens as a Parcelable and
 * joined into one string for sharing.
 */
package com.garlanix.music.inland.setting;

import android.os.Parcel;
import android.os.Parcelable;

/** What is shared: a title, a line about it and, when there is one, a link. */
public class ShareData implements Parcelable {
    private final String mTitle;
    private final String mText;
    private final String mUrl;

    public ShareData(String title, String text, String url) {
        mTitle = title;
        mText = text;
        mUrl = url;
    }

    /**
     * Reads in the order writeToParcel writes; changing one order without the other swaps the
     * fields.
     */
    protected ShareData(Parcel in) {
        mTitle = in.readString();
        mText = in.readString();
        mUrl = in.readString();
    }

    public String getTitle() {
        return mTitle;
    }

    /** The text sent: the line about it and the link, each when given. */
    public String getShareText() {
        // Title "Song", text "Singer" and link "u" give "Song - Singer" with "u" on the next line;
        // a null title starts from an empty string.
        StringBuilder text = new StringBuilder(mTitle == null ? "" : mTitle);
        if (mText != null && !mText.isEmpty()) {
            text.append(" - ").append(mText);
        }
        if (mUrl != null && !mUrl.isEmpty()) {
            text.append('\n').append(mUrl);
        }
        return text.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are allowed here, and readString gives them back as null.
        dest.writeString(mTitle);
        dest.writeString(mText);
        dest.writeString(mUrl);
    }

    /**
     * Rebuilds a ShareData from a Parcel, as getParcelableExtra in ShareActivity needs.
     */
    public static final Creator<ShareData> CREATOR = new Creator<ShareData>() {
        @Override
        public ShareData createFromParcel(Parcel source) {
            return new ShareData(source);
        }

        @Override
        public ShareData[] newArray(int size) {
            return new ShareData[size];
        }
    };
}
