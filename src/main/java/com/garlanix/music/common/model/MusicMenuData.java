/*
 * Models a playlist entry for list display; it is parsed from JSON and passed between components
 * as a Parcelable. Identity rests on menuId alone. equals and hashCode ignore every other field,
 * so two objects with different titles or counts but the same menuId compare equal, and sets and
 * list removal match them as one entry. transformToHameAlbumInfo copies the display fields into an
 * album view model keyed by the playlist id.
 */
package com.garlanix.music.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

/**
 * A music menu (playlist): id is the playlist's id, menuId the id of the user's entry for it (what
 * favourites remove). Two entries with the same menuId are the same entry.
 */
public class MusicMenuData implements DynamicData, MusicMenuInfo, Parcelable {
    @Expose
    private String id;
    @Expose
    private String menuId;
    @Expose
    private String title;
    @Expose
    private String subTitle;
    @Expose
    private String picUrl;
    @Expose
    private String description;
    @Expose
    private int songCounts;
    @Expose
    private int playCounts;
    @Expose
    private int praiseCounts;
    @Expose
    private int collectsCounts;
    /**
     * Starts as true. When Gson builds the object through the no-argument constructor, JSON that
     * lacks this field keeps the default. Once canNotDelete clears it, nothing here sets it back,
     * and the cleared value survives parcelling.
     */
    @Expose
    private boolean canDelete = true;

    public MusicMenuData() {
    }

    /**
     * Reads in the same order writeToParcel writes: six strings, then four ints, then the delete
     * flag as a byte. Any change must be made on both sides.
     */
    protected MusicMenuData(Parcel in) {
        id = in.readString();
        menuId = in.readString();
        title = in.readString();
        subTitle = in.readString();
        picUrl = in.readString();
        description = in.readString();
        songCounts = in.readInt();
        playCounts = in.readInt();
        praiseCounts = in.readInt();
        collectsCounts = in.readInt();
        canDelete = in.readByte() != 0;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    @Override
    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getDescription() {
        return description;
    }

    public int getSongCounts() {
        return songCounts;
    }

    public void setSongCounts(int songCounts) {
        this.songCounts = songCounts;
    }

    public int getPlayCounts() {
        return playCounts;
    }

    public void setPlayCounts(int playCounts) {
        this.playCounts = playCounts;
    }

    public void setPraiseCounts(int praiseCounts) {
        this.praiseCounts = praiseCounts;
    }

    public void setCollectsCounts(int collectsCounts) {
        this.collectsCounts = collectsCounts;
    }

    public boolean canDelete() {
        return canDelete;
    }

    public void canNotDelete() {
        canDelete = false;
    }

    /**
     * Copies id, the playlist's own id, and not menuId. The description and all four counts are
     * not carried over.
     */
    public HameAlbumInfo transformToHameAlbumInfo() {
        HameAlbumInfo info = new HameAlbumInfo();
        info.setId(id);
        info.setTitle(title);
        info.setSubTitle(subTitle);
        info.setCoverUrl(picUrl);
        return info;
    }

    @Override
    public boolean equals(Object o) {
        // An object with a null menuId equals only itself. For example, two entries with menuId
        // "7" but different ids are equal, while two entries whose menuId is null are not.
        return this == o || o instanceof MusicMenuData && menuId != null && menuId.equals(((MusicMenuData) o).menuId);
    }

    @Override
    public int hashCode() {
        // Hashes menuId only, to match equals. A null menuId gives 0, which stays consistent
        // because such objects equal only themselves.
        return menuId == null ? 0 : menuId.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(menuId);
        dest.writeString(title);
        dest.writeString(subTitle);
        dest.writeString(picUrl);
        dest.writeString(description);
        dest.writeInt(songCounts);
        dest.writeInt(playCounts);
        dest.writeInt(praiseCounts);
        dest.writeInt(collectsCounts);
        // The flag is written as a byte of 1 or 0, and the reader treats any non-zero byte as
        // true.
        dest.writeByte((byte) (canDelete ? 1 : 0));
    }

    public static final Creator<MusicMenuData> CREATOR = new Creator<MusicMenuData>() {
        @Override
        public MusicMenuData createFromParcel(Parcel source) {
            return new MusicMenuData(source);
        }

        @Override
        public MusicMenuData[] newArray(int size) {
            return new MusicMenuData[size];
        }
    };
}
