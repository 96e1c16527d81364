/*
 * Carries one hot search keyword from the server's hot-search reply, read and written through a
 * plain getter and setter.
 */
package com.evlador.music.model.net;

/**
 * Hot search word (3.0/search/hot).
 */
public class SearchBean {

    private String keyword;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
