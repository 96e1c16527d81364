/*
 * Plain holder pairing a numeric category_id with its display name; the id is an int that reads 0
 * until set, and nothing validates either field.
 */
package com.evlador.music.model.net;

/**
 * Tag of the teaching/child home tabs (3.0/index/get_tags/{type}).
 */
public class HomeCategoryBean {

    private int category_id;
    private String category_name;

    public int getCategory_id() {
        return category_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }
}
