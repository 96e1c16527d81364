/*
 * Serializable holder for one category header: int id, display name and icon string, read and
 * written through plain accessors with no validation.
 */
package com.evlador.music.model.net;

import java.io.Serializable;

/**
 * Recitation category (3.0/script/category).
 */
public class RecitationHeaderCategoryBean implements Serializable {

    private int category_id;
    private String category_name;
    /**
     * The icon is a String, not a drawable; turning it into an image is left to the caller.
     */
    private String category_icon;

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

    public String getCategory_icon() {
        return category_icon;
    }

    public void setCategory_icon(String category_icon) {
        this.category_icon = category_icon;
    }
}
