/*
 * Three fields with plain getters and setters; body and url are strings kept as given, and id is
 * an int that is 0 until set.
 */
package com.evlador.music.model.net;

/**
 * One blessing (3.0/blessing/{id}): its text and recorded audio.
 */
public class BlessingDetailsBean {

    private int id;
    private String body;
    private String url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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
}
