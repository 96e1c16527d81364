/*
 * Serializable holder for one script to recite: title, author id and name, and the body text, all
 * set and read through plain accessors.
 */
package com.evlador.music.model.net;

import java.io.Serializable;

/**
 * Script to recite (3.0/script/detail/{id}).
 */
public class RecitationContentBean implements Serializable {

    private String title;
    /**
     * Unlike the list entry type, this carries the author's int id; it reads 0 when absent.
     */
    private int author_id;
    private String author_name;
    private String body;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getAuthor_id() {
        return author_id;
    }

    public void setAuthor_id(int author_id) {
        this.author_id = author_id;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
