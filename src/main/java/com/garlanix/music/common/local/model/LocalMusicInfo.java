/*
 * An audio file on the phone, kept as a DBFlow row keyed by its media-store id and playable
 * through the MusicInfo interface. The playback id is the numeric id as text, the playback URL is
 * the file path in data, and getDurationTime turns the duration text into a MusicTime. The class
 * is Parcelable, and the constructor that reads a Parcel must take fields in the order
 * writeToParcel writes them. It has no cover image and is never a stream.
 */
package com.garlanix.music.common.local.model;

import android.os.Parcel;

import com.garlanix.music.common.dynamic.DynamicDatabase;
import com.garlanix.music.sdk.playback.model.MusicInfo;
import com.garlanix.music.sdk.playback.model.MusicTime;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * An audio file on the phone: id is its media-store id (also its playback id), data its path (also
 * its playback URL); duration is seconds or mm:ss.
 */
@Table(database = DynamicDatabase.class)
public class LocalMusicInfo extends BaseModel implements MusicInfo {
    /**
     * Not autoincrement: the id comes from the media store and is also inserted explicitly by the
     * adapter.
     */
    @PrimaryKey
    @Column
    Integer id;
    @Column
    String name;
    @Column
    String displayName;
    @Column
    String singerName;
    @Column
    String albumName;
    @Column
    String data;
    @Column
    String format;
    @Column
    String duration;
    @Column
    long size;

    public LocalMusicInfo() {
    }

    protected LocalMusicInfo(Parcel in) {
        // readValue pairs with writeValue, so a null id survives the trip; the reads below follow
        // writeToParcel's order.
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        name = in.readString();
        displayName = in.readString();
        singerName = in.readString();
        albumName = in.readString();
        data = in.readString();
        format = in.readString();
        duration = in.readString();
        size = in.readLong();
    }

    public void setId(Integer id) {
        this.id = id;
    }

    @Override
    public String getPlaybackId() {
        // A null id gives a null playback id rather than the text "null".
        return id == null ? null : String.valueOf(id);
    }

    @Override
    public void setPlaybackId(String playbackId) {
        // Expects decimal digits; other text makes Integer.valueOf throw NumberFormatException.
        id = playbackId == null ? null : Integer.valueOf(playbackId);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    @Override
    public String getSingerName() {
        return singerName;
    }

    @Override
    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    /** Local files have no cover. */
    @Override
    public String getLogoUrl() {
        // Always null; setLogoUrl ignores what it is given.
        return null;
    }

    @Override
    public void setLogoUrl(String logoUrl) {
    }

    @Override
    public String getPlaybackUrl() {
        // The file path doubles as the playback URL.
        return data;
    }

    @Override
    public MusicTime getDurationTime() {
        // Stays 0 when duration is null or unreadable.
        int seconds = 0;
        try {
            if (duration != null) {
                int colon = duration.indexOf(':');
                // Text without a colon is whole seconds; with one it is minutes:seconds, e.g.
                // "3:35" gives 3 * 60 + 35 = 215, the same as "215".
                seconds = colon < 0 ? Integer.parseInt(duration)
                        : Integer.parseInt(duration.substring(0, colon)) * 60 + Integer.parseInt(duration.substring(colon + 1));
            }
        } catch (NumberFormatException ignored) {
            // unreadable duration: unknown, 0
        }
        // MusicTime.create takes milliseconds, so 215 s becomes 215000.
        return MusicTime.create(seconds * 1000);
    }

    @Override
    public boolean isStream() {
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every write here must be matched, in the same order, by a read in the Parcel
        // constructor.
        dest.writeValue(id);
        dest.writeString(name);
        dest.writeString(displayName);
        dest.writeString(singerName);
        dest.writeString(albumName);
        dest.writeString(data);
        dest.writeString(format);
        dest.writeString(duration);
        dest.writeLong(size);
    }

    /**
     * Rebuilds instances from a Parcel through the protected constructor.
     */
    public static final Creator<LocalMusicInfo> CREATOR = new Creator<LocalMusicInfo>() {
        @Override
        public LocalMusicInfo createFromParcel(Parcel source) {
            return new LocalMusicInfo(source);
        }

        @Override
        public LocalMusicInfo[] newArray(int size) {
            return new LocalMusicInfo[size];
        }
    };

    @Override
    public String toString() {
        return "LocalMusicInfo{id=" + id + ", name='" + name + "', singerName='" + singerName + "', albumName='" + albumName
                + "', data='" + data + "', format='" + format + "', duration='" + duration + "', size=" + size + "}";
    }
}
