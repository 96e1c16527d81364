/*
 * Data holder for one album or hot-category entry: private fields, each read and written only
 * through its getter and setter, with no checks. Numbers default to 0 and strings to null until
 * set.
 */
package com.evlador.music.model.net;

/**
 * Album of the classics hall (3.0/album) and hot category (3.0/category/hot).
 */
public class AlbumCategoryBean {

    /**
     * id is an int, so 0 stands both for an unset value and for a real id of 0.
     */
    private int id;
    private String title;
    private String name;
    private String cover_big;
    private int total;
    /**
     * total and play_count are stored exactly as given; nothing here bounds or formats them.
     */
    private int play_count;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCover_big() {
        return cover_big;
    }

    public void setCover_big(String cover_big) {
        this.cover_big = cover_big;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPlay_count() {
        return play_count;
    }

    public void setPlay_count(int play_count) {
        this.play_count = play_count;
    }
}
