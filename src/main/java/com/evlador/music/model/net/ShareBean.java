/*
 * Carries one share request as plain string fields for the share helper. Nothing is checked or
 * defaulted here, so any field left unset stays null and the helper decides how to treat it.
 */
package com.evlador.music.model.net;

/**
 * What ShareHelper shares: the ShareSDK share fields.
 */
public class ShareBean {

    /**
     * Share kind as a free string; which values are accepted is decided by the code that reads it,
     * not by this class.
     */
    private String type;
    private String title;
    private String text;
    /**
     * Link attached to the shared title, kept apart from url, the page itself.
     */
    private String titleUrl;
    private String url;
    private String imageUrl;
    /**
     * Audio link for shares that carry music; stays null for other kinds.
     */
    private String musicUrl;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTitleUrl() {
        return titleUrl;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getMusicUrl() {
        return musicUrl;
    }

    public void setMusicUrl(String musicUrl) {
        this.musicUrl = musicUrl;
    }
}
