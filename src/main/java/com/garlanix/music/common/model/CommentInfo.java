/*
 * One comment as Gson reads it from a server answer: who wrote it, their picture address, the text
 * and when it was made.
 */
package com.garlanix.music.common.model;

import com.google.gson.annotations.Expose;

/** One comment on an album. */
public class CommentInfo {
    @Expose
    private String nickname;
    @Expose
    private String headPicUrl;
    @Expose
    private String content;
    /**
     * Kept as the string the server sends; it is not parsed into a date here.
     */
    @Expose
    private String createTime;

    public String getNickname() {
        return nickname;
    }

    public String getHeadPicUrl() {
        return headPicUrl;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }
}
