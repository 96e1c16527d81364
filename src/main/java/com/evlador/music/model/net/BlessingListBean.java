/*
 * Plain holder of id, title and body, each written by its setter and returned unchanged by its
 * getter; no field is checked.
 */
package com.evlador.music.model.net;

/**
 * Blessing text offered for recording (3.0/blessing, 3.0/blessing/my).
 */
public class BlessingListBean {

    private int id;
    private String title;
    private String body;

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

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
