/*
 * One type covers both kinds of row the class comment names, so any row may leave some fields at
 * 0, null or false. Getters and setters store and return values unchanged.
 */
package com.evlador.music.model.net;

/**
 * Background-music style (3.0/recitation/bgm_category) or track of a style (3.0/recitation/bgm);
 * status and downloaded are the list's local playing and download state.
 */
public class BgMusicCategoryBean {

    private int style_id;
    private String name;
    private int bgm_id;
    private String title;
    private String mp3;
    /**
     * status is a free string; any value is accepted, and it is null until a setter runs.
     */
    private String status;
    /**
     * downloaded defaults to false until setDownloaded is called.
     */
    private boolean downloaded;

    public int getStyle_id() {
        return style_id;
    }

    public void setStyle_id(int style_id) {
        this.style_id = style_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getBgm_id() {
        return bgm_id;
    }

    public void setBgm_id(int bgm_id) {
        this.bgm_id = bgm_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMp3() {
        return mp3;
    }

    public void setMp3(String mp3) {
        this.mp3 = mp3;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }
}
