/*
 * Serializable holder for one script album: two int ids, a name and a cover, with no logic beyond
 * accessors.
 */
package com.evlador.music.model.net;

import java.io.Serializable;

/**
 * Script album of a recitation category (3.0/script/album).
 */
public class RecitationCategoryBean implements Serializable {

    private int category_id;
    /**
     * Kept apart from category_id; both are ints that read 0 when unset, so a 0 here may mean the
     * value was missing.
     */
    private int type_id;
    private String name;
    private String cover;

    public int getCategory_id() {
        return category_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public int getType_id() {
        return type_id;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}
