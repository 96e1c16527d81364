/*
 * Holds one small-classroom article as listed: id, title, cover image, read count and creation
 * time.
 */
package com.evlador.music.model.net;

/**
 * Small-classroom article (3.0/article); create_date in seconds.
 */
public class SmallClassroomBean {

    private int article_id;
    private String article_title;
    private String article_cover;
    /**
     * Seconds since the epoch, so multiply by 1000 before passing it to Date or other millisecond
     * APIs, e.g. 1,600,000,000 s becomes 1,600,000,000,000 ms; held as a long so that product does
     * not overflow.
     */
    private long create_date;
    private int read_total;

    public int getArticle_id() {
        return article_id;
    }

    public void setArticle_id(int article_id) {
        this.article_id = article_id;
    }

    public String getArticle_title() {
        return article_title;
    }

    public void setArticle_title(String article_title) {
        this.article_title = article_title;
    }

    public String getArticle_cover() {
        return article_cover;
    }

    public void setArticle_cover(String article_cover) {
        this.article_cover = article_cover;
    }

    public long getCreate_date() {
        return create_date;
    }

    public void setCreate_date(long create_date) {
        this.create_date = create_date;
    }

    public int getRead_total() {
        return read_total;
    }

    public void setRead_total(int read_total) {
        this.read_total = read_total;
    }
}
