/*
 * A section title with its text, colour and icon, read by Gson and passed inside LayoutInfo
 * parcels. It holds three strings in the order text, color, icon, which the parcel constructor and
 * writeToParcel must share. getIconUri turns the icon address into a Uri only when one is present.
 */
package com.garlanix.music.common.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;

/** A styled title of a layout section: text, colour (#rrggbb) and an optional icon. */
public class LayoutText implements Parcelable {
    @Expose
    private String text;
    @Expose
    private String color;
    @Expose
    private String icon;

    /**
     * Reads text, color and icon in writeToParcel's order.
     */
    protected LayoutText(Parcel in) {
        text = in.readString();
        color = in.readString();
        icon = in.readString();
    }

    public String getText() {
        return text;
    }

    public String getColor() {
        return color;
    }

    public Uri getIconUri() {
        return TextUtils.isEmpty(icon) ? null : Uri.parse(icon);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the parcel constructor.
        dest.writeString(text);
        dest.writeString(color);
        dest.writeString(icon);
    }

    public static final Creator<LayoutText> CREATOR = new Creator<LayoutText>() {
        @Override
        public LayoutText createFromParcel(Parcel source) {
            return new LayoutText(source);
        }

        @Override
        public LayoutText[] newArray(int size) {
            return new LayoutText[size];
        }
    };
}
