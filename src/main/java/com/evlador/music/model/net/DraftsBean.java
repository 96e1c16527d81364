/*
 * Saved draft held as private fields with pass-through getters and setters. It implements
 * Serializable, so a whole draft can go through Java serialization, for example in an Intent
 * extra; that needs every field to be serializable, which these ints, Strings and one double are.
 */
package com.evlador.music.model.net;

import java.io.Serializable;

/**
 * Saved recording draft (3.0/user/drafts); size is the duration in seconds.
 */
public class DraftsBean implements Serializable {

    private int drafts_id;
    private String title;
    private int author_id;
    private String author_name;
    /**
     * script_id and author_id are ints that stay 0 until set.
     */
    private int script_id;
    private String body;
    private String url;
    /**
     * size is a double, so fractions of a second are kept, e.g. 12.5 for twelve and a half
     * seconds.
     */
    private double size;

    public int getDrafts_id() {
        return drafts_id;
    }

    public void setDrafts_id(int drafts_id) {
        this.drafts_id = drafts_id;
    }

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

    public int getScript_id() {
        return script_id;
    }

    public void setScript_id(int script_id) {
        this.script_id = script_id;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public double getSize() {
        return size;
    }

    public void setSize(double size) {
        this.size = size;
    }
}
