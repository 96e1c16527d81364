/*
 * Represents one cloud track as a MusicInfo. Gson fills it from JSON through the @Expose and
 * @SerializedName fields, and it passes between Android components as a Parcelable. The Parcel
 * constructor and writeToParcel read and write the same fields in the same order, and CREATOR
 * routes unparceling into that constructor. Several getters derive their value instead of
 * returning a field: getName falls back to cname, getUrl falls back to tmpurl, and getLogoUrl
 * picks the first non-empty of five image fields. Equality and hashing rest on id alone.
 */
package com.garlanix.music.common.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.garlanix.common.utils.ParcelableUtils;
import com.garlanix.music.api.HMIJni;
import com.garlanix.music.api.MusicSourceType;
import com.garlanix.music.sdk.playback.model.MusicInfo;
import com.garlanix.music.sdk.playback.model.MusicTime;

public class CloudMusicInfo implements MusicInfo {

    @Expose
    private String id;
    @Expose
    private String name;
    @Expose
    private String cname;
    @Expose
    private String albumId;
    @Expose
    private String albumName;
    @Expose
    private String singerId;
    @Expose
    private String singerName;
    @Expose
    private int playCount;
    @Expose
    private String recommends;
    /**
     * The JSON key "playbackUrl" lands here, while the key "url" lands in tmpurl; getUrl prefers
     * this field.
     */
    @Expose
    @SerializedName("playbackUrl")
    private String url;
    @Expose
    @SerializedName("url")
    private String tmpurl;
    @Expose
    private String lyric;
    /**
     * Deserialized from the JSON key "duration" into a MusicTime object, and parceled as a nested
     * Parcelable.
     */
    @Expose
    @SerializedName("duration")
    private MusicTime durationTime;
    @Expose
    private String logoSmall;
    @Expose
    private String logoMiddle;
    @Expose
    private String logoLarge;
    @Expose
    private String singerLogo;
    @Expose
    private boolean isVip;
    @Expose
    private boolean canReward;
    @Expose
    private String desc;
    @Expose
    private String size;
    @Expose
    private String format;
    @Expose
    private String albumLogo;
    @Expose
    private String createDate;
    
    private MusicSourceType musicSourceType;

    public CloudMusicInfo() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering
     * a field on one side without the other shifts every later read. Booleans travel as one byte
     * each, and any non-zero byte reads as true.
     */
    protected CloudMusicInfo(Parcel in) {
        id = in.readString();
        name = in.readString();
        cname = in.readString();
        albumId = in.readString();
        albumName = in.readString();
        singerId = in.readString();
        singerName = in.readString();
        playCount = in.readInt();
        recommends = in.readString();
        url = in.readString();
        tmpurl = in.readString();
        lyric = in.readString();
        // Passes MusicTime's class loader so the nested Parcelable's class can be resolved when
        // unparceling.
        durationTime = in.readParcelable(MusicTime.class.getClassLoader());
        logoSmall = in.readString();
        logoMiddle = in.readString();
        logoLarge = in.readString();
        singerLogo = in.readString();
        isVip = in.readByte() != 0;
        canReward = in.readByte() != 0;
        desc = in.readString();
        size = in.readString();
        format = in.readString();
        albumLogo = in.readString();
        createDate = in.readString();
        musicSourceType = ParcelableUtils.readEnum(in, MusicSourceType.class);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The playback id and id share one field, so setPlaybackId also changes the result of equals
     * and hashCode.
     */
    @Override
    public String getPlaybackId() {
        return id;
    }

    @Override
    public void setPlaybackId(String playbackId) {
        this.id = playbackId;
    }

    /**
     * Returns name unless it is empty or the literal text "null"; in that case it returns cname if
     * cname is non-empty, otherwise name as is. For name "null" and cname "Song", the result is
     * "Song"; for name null and cname empty, the result is null.
     */
    @Override
    public String getName() {
        return TextUtils.isEmpty(name) || "null".equals(name) ? TextUtils.isEmpty(cname) ? name : cname : name  ;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getSingerId() {
        return singerId;
    }

    public void setSingerId(String singerId) {
        this.singerId = singerId;
    }

    @Override
    public String getSingerName() {
        return singerName;
    }

    public void setMusicSourceType(MusicSourceType musicSourceType) {
        this.musicSourceType = musicSourceType;
    }

    @Override
    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    public int getPlayCount() {
        return playCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public String getRecommends() {
        return recommends;
    }

    public void setRecommends(String recommends) {
        this.recommends = recommends;
    }

    /**
     * Falls back to tmpurl only when url is null; an empty url string is returned as is.
     */
    public String getUrl() {
        return url == null ? tmpurl : url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLyric() {
        return lyric;
    }

    public void setLyric(String lyric) {
        this.lyric = lyric;
    }

    @Override
    public MusicTime getDurationTime() {
        return durationTime;
    }

    public void setDurationTime(MusicTime durationTime) {
        this.durationTime = durationTime;
    }

    public String getLogoSmall() {
        return logoSmall;
    }

    public void setLogoSmall(String logoSmall) {
        this.logoSmall = logoSmall;
    }

    public String getLogoMiddle() {
        return logoMiddle;
    }

    public void setLogoMiddle(String logoMiddle) {
        this.logoMiddle = logoMiddle;
    }

    public String getLogoLarge() {
        return logoLarge;
    }

    public void setLogoLarge(String logoLarge) {
        this.logoLarge = logoLarge;
    }

    public String getSingerLogo() {
        return singerLogo;
    }

    public void setSingerLogo(String singerLogo) {
        this.singerLogo = singerLogo;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    public boolean isCanReward() {
        return canReward;
    }

    public void setCanReward(boolean canReward) {
        this.canReward = canReward;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getAlbumLogo() {
        return albumLogo;
    }

    public void setAlbumLogo(String albumLogo) {
        this.albumLogo = albumLogo;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here is the wire contract with the Parcel constructor; the enum goes last,
     * through ParcelableUtils.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(cname);
        dest.writeString(albumId);
        dest.writeString(albumName);
        dest.writeString(singerId);
        dest.writeString(singerName);
        dest.writeInt(playCount);
        dest.writeString(recommends);
        dest.writeString(url);
        dest.writeString(tmpurl);
        dest.writeString(lyric);
        dest.writeParcelable(durationTime, flags);
        dest.writeString(logoSmall);
        dest.writeString(logoMiddle);
        dest.writeString(logoLarge);
        dest.writeString(singerLogo);
        dest.writeByte((byte) (isVip ? 1 : 0));
        dest.writeByte((byte) (canReward ? 1 : 0));
        dest.writeString(desc);
        dest.writeString(size);
        dest.writeString(format);
        dest.writeString(albumLogo);
        dest.writeString(createDate);
        ParcelableUtils.writeEnum(dest, musicSourceType);
    }

    /**
     * Two instances with the same id are equal even when every other field differs, so in a set or
     * map a later copy of a track matches the earlier one. Two null ids also count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CloudMusicInfo that = (CloudMusicInfo) o;

        return id != null ? id.equals(that.id) : that.id == null;

    }

    /**
     * Consistent with equals: hashes only the id, and a null id hashes to 0.
     */
    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    /**
     * Tries the large, middle and small logos, then the album logo, then the singer logo, keeping
     * the first that is neither null nor empty. With logoLarge empty and logoMiddle "m.png", it
     * returns "m.png"; with all five empty, it returns null.
     */
    @Override
    public String getLogoUrl() {
        String logoUrl = null;
        
        if (!TextUtils.isEmpty(logoLarge)) {
            logoUrl = logoLarge;
        } else if (!TextUtils.isEmpty(logoMiddle)) {
            logoUrl = logoMiddle;
        } else if (!TextUtils.isEmpty(logoSmall)) {
            logoUrl = logoSmall;
        } else if (!TextUtils.isEmpty(albumLogo)) {
            logoUrl = albumLogo;
        } else if (!TextUtils.isEmpty(singerLogo)) {
            logoUrl = singerLogo;
        }

        return logoUrl;
    }

    @Override
    public void setLogoUrl(String logoUrl) {

    }

    /**
     * Gives the same result as getUrl, including its fallback to tmpurl.
     */
    @Override
    public String getPlaybackUrl() {
        return getUrl();
    }

    /**
     * Passes the playback id, which is the id field, to HMIJni.isStream and returns its answer.
     */
    @Override
    public boolean isStream() {
        return HMIJni.isStream(getPlaybackId());
    }

    /**
     * Android looks up this static field by name to rebuild instances from a Parcel;
     * createFromParcel delegates to the protected constructor.
     */
    public static final Parcelable.Creator<CloudMusicInfo> CREATOR = new Parcelable.Creator<CloudMusicInfo>() {
        @Override
        public CloudMusicInfo createFromParcel(Parcel source) {
            return new CloudMusicInfo(source);
        }

        @Override
        public CloudMusicInfo[] newArray(int size) {
            return new CloudMusicInfo[size];
        }
    };

    @Override
    public String toString() {
        return "CloudMusicInfo{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", albumId='" + albumId + '\'' +
                ", albumName='" + albumName + '\'' +
                ", singerId='" + singerId + '\'' +
                ", singerName='" + singerName + '\'' +
                ", playCount=" + playCount +
                ", recommends='" + recommends + '\'' +
                ", url='" + url + '\'' +
                ", lyric='" + lyric + '\'' +
                ", durationTime=" + durationTime +
                ", logoSmall='" + logoSmall + '\'' +
                ", logoMiddle='" + logoMiddle + '\'' +
                ", logoLarge='" + logoLarge + '\'' +
                ", singerLogo='" + singerLogo + '\'' +
                ", isVip=" + isVip +
                ", canReward=" + canReward +
                ", desc='" + desc + '\'' +
                ", size='" + size + '\'' +
                ", format='" + format + '\'' +
                ", albumLogo='" + albumLogo + '\'' +
                ", createDate='" + createDate + '\'' +
                ", musicSourceType=" + musicSourceType +
                '}';
    }
}
