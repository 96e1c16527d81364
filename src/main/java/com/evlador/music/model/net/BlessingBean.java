/*
 * Holds the blessing-entrance settings as private fields with matching getters and setters that
 * store and return values unchanged; nothing validates or combines them.
 */
package com.evlador.music.model.net;

/**
 * Blessing entrance settings of the home page (3.0/index/blessing).
 */
public class BlessingBean {

    /**
     * An int, not a boolean; this class does not say which values mean public, it only stores the
     * number.
     */
    private int is_blessing_slog_public;
    private int config_id;
    /**
     * album_id and config_id are ints, so 0 stands both for unset and for an id of 0.
     */
    private int album_id;
    /**
     * The four string fields that follow are each stored as given and stay null until set.
     */
    private String index_title_icon;
    private String entrance_cover;
    private String interact_cover;
    private String txt_box_cover;
    /**
     * content is a plain string passed through unchanged, null until set.
     */
    private String content;

    public int getIs_blessing_slog_public() {
        return is_blessing_slog_public;
    }

    public void setIs_blessing_slog_public(int is_blessing_slog_public) {
        this.is_blessing_slog_public = is_blessing_slog_public;
    }

    public int getConfig_id() {
        return config_id;
    }

    public void setConfig_id(int config_id) {
        this.config_id = config_id;
    }

    public int getAlbum_id() {
        return album_id;
    }

    public void setAlbum_id(int album_id) {
        this.album_id = album_id;
    }

    public String getIndex_title_icon() {
        return index_title_icon;
    }

    public void setIndex_title_icon(String index_title_icon) {
        this.index_title_icon = index_title_icon;
    }

    public String getEntrance_cover() {
        return entrance_cover;
    }

    public void setEntrance_cover(String entrance_cover) {
        this.entrance_cover = entrance_cover;
    }

    public String getInteract_cover() {
        return interact_cover;
    }

    public void setInteract_cover(String interact_cover) {
        this.interact_cover = interact_cover;
    }

    public String getTxt_box_cover() {
        return txt_box_cover;
    }

    public void setTxt_box_cover(String txt_box_cover) {
        this.txt_box_cover = txt_box_cover;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
