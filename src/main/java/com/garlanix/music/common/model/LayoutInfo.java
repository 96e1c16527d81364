/*
 * One section of a server-built page, read by Gson and passed between screens as a Parcelable. Its
 * parcel holds two enums through ParcelableUtils, a title string, a nested LayoutText and a typed
 * list of MusicMenuData. The parcel constructor and writeToParcel must keep this exact order,
 * because each read consumes what the matching write produced.
 */
package com.garlanix.music.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.garlanix.common.utils.ParcelableUtils;
import com.google.gson.annotations.Expose;

import java.util.List;

/** One section of a server-laid-out page: its key, style, titles and the music menus it lists. */
public class LayoutInfo implements Parcelable {
    @Expose
    private LayoutKey layoutKey;
    @Expose
    private LayoutStyle layoutStyle;
    @Expose
    private String title;
    @Expose
    private LayoutText layoutTitle;
    @Expose
    private List<MusicMenuData> musicMenuDataList;

    /**
     * Each read below mirrors one write in writeToParcel, in the same position.
     */
    protected LayoutInfo(Parcel in) {
        layoutKey = ParcelableUtils.readEnum(in, LayoutKey.class);
        layoutStyle = ParcelableUtils.readEnum(in, LayoutStyle.class);
        title = in.readString();
        // The LayoutText class loader lets Android find the nested class when it rebuilds the
        // title.
        layoutTitle = in.readParcelable(LayoutText.class.getClassLoader());
        // Builds the list through MusicMenuData's CREATOR, matching writeTypedList.
        musicMenuDataList = in.createTypedArrayList(MusicMenuData.CREATOR);
    }

    public LayoutKey getLayoutKey() {
        return layoutKey;
    }

    public LayoutStyle getLayoutStyle() {
        return layoutStyle;
    }

    public String getTitle() {
        return title;
    }

    public LayoutText getLayoutTitle() {
        return layoutTitle;
    }

    public List<MusicMenuData> getMusicMenuDataList() {
        return musicMenuDataList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableUtils.writeEnum(dest, layoutKey);
        ParcelableUtils.writeEnum(dest, layoutStyle);
        dest.writeString(title);
        // Written with its class name, so readParcelable can rebuild it with the matching loader.
        dest.writeParcelable(layoutTitle, flags);
        // Writes each element without its class name; this matches createTypedArrayList, which is
        // told the element type.
        dest.writeTypedList(musicMenuDataList);
    }

    public static final Creator<LayoutInfo> CREATOR = new Creator<LayoutInfo>() {
        @Override
        public LayoutInfo createFromParcel(Parcel source) {
            return new LayoutInfo(source);
        }

        @Override
        public LayoutInfo[] newArray(int size) {
            return new LayoutInfo[size];
        }
    };
}
