/*
 * Holds one catalogue search hit in a single flat class whose fields cover user, video and article
 * results alike, so one list type can feed a multi-layout adapter. The adapter library calls
 * getItemType on each entry to pick the row layout, so itemType must hold a type the adapter has
 * registered before the list is handed over. setItemType lets the caller assign or correct that
 * type after parsing. Fields that the hit's kind does not use keep their Java defaults, null for
 * strings and 0 for ints.
 */
package com.evlador.music.model.net;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Result of the catalogue search (3.0/search); the item type is the searched type.
 */
public class SearchHomeBean implements MultiItemEntity {

    /**
     * Layout key that getItemType returns; a value the adapter has no layout registered for cannot
     * be drawn.
     */
    private int itemType;
    /**
     * Id of the hit; what it refers to follows from the searched type held in itemType.
     */
    private int id;
    private String title;
    private String author_name;
    private String nick_name;
    private String photo;
    private String signature;
    private String sma;
    private int fee_type;
    private int is_audition;
    private int play_total;
    private int songs_total;
    /**
     * Video and article hits carry their own title and cover fields, apart from title and photo,
     * so a row reads the pair that matches its type.
     */
    private String video_title;
    private String video_cover;
    private String article_title;
    private String article_cover;
    private int read_total;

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

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getSma() {
        return sma;
    }

    public void setSma(String sma) {
        this.sma = sma;
    }

    public int getFee_type() {
        return fee_type;
    }

    public void setFee_type(int fee_type) {
        this.fee_type = fee_type;
    }

    public int getIs_audition() {
        return is_audition;
    }

    public void setIs_audition(int is_audition) {
        this.is_audition = is_audition;
    }

    public int getPlay_total() {
        return play_total;
    }

    public void setPlay_total(int play_total) {
        this.play_total = play_total;
    }

    public int getSongs_total() {
        return songs_total;
    }

    public void setSongs_total(int songs_total) {
        this.songs_total = songs_total;
    }

    public String getVideo_title() {
        return video_title;
    }

    public void setVideo_title(String video_title) {
        this.video_title = video_title;
    }

    public String getVideo_cover() {
        return video_cover;
    }

    public void setVideo_cover(String video_cover) {
        this.video_cover = video_cover;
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

    public int getRead_total() {
        return read_total;
    }

    public void setRead_total(int read_total) {
        this.read_total = read_total;
    }

    /**
     * Required by MultiItemEntity; returns what parsing or setItemType stored, 0 if neither set
     * it.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
