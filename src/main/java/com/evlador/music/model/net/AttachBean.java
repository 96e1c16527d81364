package com.evlador.music.model.net;

/**
 * Plain data holder for what is attached to a shared item; each int field defaults to 0 when the
 * value is absent.
 */
public class AttachBean {

    private int share_song;

    /**
     * 专辑主题
     */
    private String theme;
    /**
     * 分享指定id的用户
     */
    private int share;
    /**
     * 分享指定id的视频
     */
    private int video;

    /**
     * 分享指定id的文章
     */
    private int article;


    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public int getVideo() {
        return video;
    }

    public void setVideo(int video) {
        this.video = video;
    }

    public int getArticle() {
        return article;
    }

    public void setArticle(int article) {
        this.article = article;
    }

    public int getShare() {
        return share;
    }

    public void setShare(int share) {
        this.share = share;
    }

    /**
     * Getter and setter keep the underscore spelling of the share_song field as it stands.
     */
    public int getShare_song() {
        return share_song;
    }

    public void setShare_song(int share_song) {
        this.share_song = share_song;
    }
}
