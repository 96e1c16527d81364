/*
 * Maps a JSON response with snake_case keys, carrying album flags and counters, onto the fields of
 * a RestfulResult subclass, then turns it into an AlbumMoreInfo for use elsewhere. The two flags
 * arrive as ints and are exposed as booleans.
 */
package com.garlanix.music.common.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetAlbumMoreResult extends RestfulResult<DefaultCode> {
    @Expose
    @SerializedName("is_nice")
    private int isNice;
    @Expose
    @SerializedName("is_collect")
    private int isCollect;
    @Expose
    @SerializedName("collect_times")
    private int collectCount;
    @Expose
    @SerializedName("play_times")
    private int playCount;
    @Expose
    @SerializedName("nice_times")
    private int niceCount;
    @Expose
    @SerializedName("comment_times")
    private int commentCount;

    /**
     * Only the exact value 1 reads as true; 0, 2 and -1 all read as false.
     */
    public boolean isNice() {
        return isNice == 1;
    }

    public void setNice(boolean nice) {
        isNice = nice ? 1 : 0;
    }

    public boolean isCollect() {
        return isCollect == 1;
    }

    public void setCollect(boolean collect) {
        isCollect = collect ? 1 : 0;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public int getPlayCount() {
        return playCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public int getNiceCount() {
        return niceCount;
    }

    public void setNiceCount(int niceCount) {
        this.niceCount = niceCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    /**
     * Builds a new AlbumMoreInfo from the six values; the response has no track count, so
     * trackCount in the result is 0.
     */
    public AlbumMoreInfo getAlbumMoreInfo(){
        return new AlbumMoreInfo(isNice(),isCollect(),collectCount,playCount,niceCount,commentCount);
    }
}
