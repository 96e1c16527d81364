/*
 * A DBFlow model of a recording kept on the phone, stored in the DynamicDatabase table with an
 * autoincrement id. Every field is a column with a plain getter and setter; duration is kept as
 * text and turned into display form only by getFormatDuration. createTime is kept as text exactly
 * as set.
 */
package com.garlanix.music.common.local.model;

import com.garlanix.music.common.dynamic.DynamicDatabase;
import com.garlanix.music.sdk.playback.model.MusicTime;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.ModelContainer;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

/** A recitation recorded and kept on the phone; duration is in seconds. */
@Table(database = DynamicDatabase.class)
@ModelContainer
public class DraftModel extends BaseModel {
    /**
     * Null until the row is first inserted; the autoincrement key is assigned by the database.
     */
    @PrimaryKey(autoincrement = true)
    @Column
    private Integer id;
    @Column
    private String path;
    @Column
    private String name;
    @Column
    private String displayName;
    @Column
    private String author;
    @Column
    private String nickName;
    @Column
    private String createTime;
    /**
     * Whole seconds as text; getFormatDuration parses it.
     */
    @Column
    private String duration;
    @Column
    private String format;
    /**
     * A primitive, so it reads 0 when never set.
     */
    @Column
    private long size;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    /** The duration as mm:ss. */
    public String getFormatDuration() {
        // Parses duration as whole seconds, e.g. "125" gives transformToMusicTime(125).
        try {
            return MusicTime.transformToMusicTime(Integer.parseInt(duration));
        } catch (NumberFormatException e) {
            // A null duration or text such as "2:05" makes parseInt throw, so both fall back to
            // zero seconds.
            return MusicTime.transformToMusicTime(0);
        }
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
