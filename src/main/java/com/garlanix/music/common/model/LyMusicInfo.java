/*
 * Describes one playlist entry as Gson reads it from the server: its id, name, picture, type, note
 * and four counters. It can also pass between Android components as a Parcelable. The Parcel
 * constructor and writeToParcel form a pair that must stay in step, and CREATOR connects Android's
 * unparceling to that constructor.
 */
package com.garlanix.music.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class LyMusicInfo implements Parcelable {
    @Expose
    private String playlistid;
    @Expose
    private String playlistname;
    @Expose
    private String pic;
    @Expose
    private String playlisttype;
    @Expose
    private String note;
    /**
     * GetLygdResult reads this value as the song count when building MusicMenuData.
     */
    @Expose
    private int music_count;
    @Expose
    private int nicetimes;
    @Expose
    private int collecttimes;
    @Expose
    private int playtimes;
    @Expose
    private int playlist_verion;

    /**
     * Reads five strings and then five ints, in the exact order writeToParcel writes them;
     * changing one side alone makes later fields read the wrong values. This is the only
     * constructor declared.
     */
    protected LyMusicInfo(Parcel in) {
        playlistid = in.readString();
        playlistname = in.readString();
        pic = in.readString();
        playlisttype = in.readString();
        note = in.readString();
        music_count = in.readInt();
        nicetimes = in.readInt();
        collecttimes = in.readInt();
        playtimes = in.readInt();
        playlist_verion = in.readInt();
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here is the wire format the Parcel constructor expects: playlistid, playlistname,
     * pic, playlisttype and note, then music_count, nicetimes, collecttimes, playtimes and
     * playlist_verion.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(playlistid);
        dest.writeString(playlistname);
        dest.writeString(pic);
        dest.writeString(playlisttype);
        dest.writeString(note);
        dest.writeInt(music_count);
        dest.writeInt(nicetimes);
        dest.writeInt(collecttimes);
        dest.writeInt(playtimes);
        dest.writeInt(playlist_verion);
    }

    /**
     * Android finds this static field by name when rebuilding a LyMusicInfo from a Parcel;
     * newArray only allocates an array of nulls of the given size.
     */
    public static final Creator<LyMusicInfo> CREATOR = new Creator<LyMusicInfo>() {
        @Override
        public LyMusicInfo createFromParcel(Parcel source) {
            return new LyMusicInfo(source);
        }

        @Override
        public LyMusicInfo[] newArray(int size) {
            return new LyMusicInfo[size];
        }
    };

    public String getPlaylistid() {
        return playlistid;
    }

    public void setPlaylistid(String playlistid) {
        this.playlistid = playlistid;
    }

    public String getPlaylistname() {
        return playlistname;
    }

    public void setPlaylistname(String playlistname) {
        this.playlistname = playlistname;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPlaylisttype() {
        return playlisttype;
    }

    public void setPlaylisttype(String playlisttype) {
        this.playlisttype = playlisttype;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getMusic_count() {
        return music_count;
    }

    public void setMusic_count(int music_count) {
        this.music_count = music_count;
    }

    public int getNicetimes() {
        return nicetimes;
    }

    public void setNicetimes(int nicetimes) {
        this.nicetimes = nicetimes;
    }

    public int getCollecttimes() {
        return collecttimes;
    }

    public void setCollecttimes(int collecttimes) {
        this.collecttimes = collecttimes;
    }

    public int getPlaytimes() {
        return playtimes;
    }

    public void setPlaytimes(int playtimes) {
        this.playtimes = playtimes;
    }

    public int getPlaylist_verion() {
        return playlist_verion;
    }

    public void setPlaylist_verion(int playlist_verion) {
        this.playlist_verion = playlist_verion;
    }
}
