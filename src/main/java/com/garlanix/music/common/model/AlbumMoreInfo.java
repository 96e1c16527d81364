/*
 * Holds the per-album social and play statistics as a mutable holder with two per-user flags and
 * five counters. Values usually arrive through the six-argument constructor. Afterwards, update
 * copies every field from another instance onto this one, so a single object can be kept and
 * refreshed in place.
 */
package com.garlanix.music.common.model;

public class AlbumMoreInfo {
    private boolean isNice;
    private boolean isCollect;
    //收藏次数
    private int collectCount;
    //播放次数
    private int playCount;
    //点赞/喜爱次数
    private int niceCount;
    //评论次数
    private int commentCount;
    // 声音数量
    private int trackCount;

    public AlbumMoreInfo() {
    }

    /**
     * Leaves trackCount at its default of 0 because there is no parameter for it; call
     * setTrackCount afterwards if a value is needed.
     */
    public AlbumMoreInfo(boolean isNice, boolean isCollect, int collectCount, int playCount, int niceCount, int commentCount) {
        this.isNice = isNice;
        this.isCollect = isCollect;
        this.collectCount = collectCount;
        this.playCount = playCount;
        this.niceCount = niceCount;
        this.commentCount = commentCount;
    }

    public boolean isNice() {
        return isNice;
    }

    public void setNice(boolean nice) {
        isNice = nice;
    }

    public boolean isCollect() {
        return isCollect;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }

    /**
     * Adds a delta rather than replacing the value, so a negative count lowers the total; for
     * example, 10 plus -1 gives 9. This is plain int arithmetic, so going past Integer.MAX_VALUE
     * wraps to a negative number.
     */
    public void addCollectCount(int count){
        collectCount += count;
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

    public int getTrackCount() {
        return trackCount;
    }

    public void setTrackCount(int trackCount) {
        this.trackCount = trackCount;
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
     * Copies all seven fields, trackCount included, and returns this so the call can be chained.
     */
    public AlbumMoreInfo update(AlbumMoreInfo albumMoreInfo){
        isNice = albumMoreInfo.isNice();
        isCollect = albumMoreInfo.isCollect();
        collectCount = albumMoreInfo.getCollectCount();
        playCount = albumMoreInfo.getPlayCount();
        niceCount = albumMoreInfo.getNiceCount();
        trackCount = albumMoreInfo.getTrackCount();
        commentCount = albumMoreInfo.getCommentCount();
        return this;
    }
}
