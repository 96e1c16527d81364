package com.garlanix.music.v7.bean;

/** A hot search word with how often it was searched and its rank degree. */
public class HotSearchBean {
    private String search_word;
    private int count;
    private int degree;

    public String getSearch_word() {
        return search_word;
    }

    public void setSearch_word(String search_word) {
        this.search_word = search_word;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDegree(int degree) {
        this.degree = degree;
    }
}
