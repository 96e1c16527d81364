/*
 * Plain holder for one album entry: an int id, a title and a cover_big string, each read and
 * written through its own getter and setter with no checks.
 */
package com.evlador.music.model.net;

/**
 * Album of a home tag (3.0/index/get_tags_album/{category_id}).
 */
public class HomeCategoryAlbumBean {

    private int id;
    private String title;
    private String cover_big;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover_big() {
        return cover_big;
    }

    public void setCover_big(String cover_big) {
        this.cover_big = cover_big;
    }
}
