/*
 * Holds one script or classic returned by the recitation or sinology search: its id, title, author
 * name and text body.
 */
package com.evlador.music.model.net;

/**
 * Script or classic found by 3.0/search/{recitation|sinology}.
 */
public class SearchRecitationBean {

    private int id;
    private String title;
    private String author_name;
    /**
     * Text of the work as sent with the hit; null if the reply leaves it out.
     */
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
