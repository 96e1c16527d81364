/*
 * One type covers two kinds of recommendation: the script fields (id, title, author_name, body,
 * category_name, view_total) and the user fields (user_id, nick_name, photo, relation). Any field
 * of a group that is not filled keeps its default of 0, false or null, so a reader must know which
 * kind it holds before using a field.
 */
package com.evlador.music.model.net;

/**
 * Recommended script (3.0/recitation/script_recommend) or reciter
 * (3.0/recitation/user_recommend, relation = followed).
 */
public class RecitationRecommendBean {

    private int id;
    private String title;
    private String author_name;
    private String body;
    private String category_name;
    private int view_total;
    /**
     * Separate from id, so a reciter row may read id 0 while user_id is set.
     */
    private int user_id;
    private String nick_name;
    private String photo;
    /**
     * A boolean here, unlike the int relation of the follow list, so it holds only followed or not
     * followed.
     */
    private boolean relation;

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

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public int getView_total() {
        return view_total;
    }

    public void setView_total(int view_total) {
        this.view_total = view_total;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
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

    public boolean isRelation() {
        return relation;
    }

    public void setRelation(boolean relation) {
        this.relation = relation;
    }
}
