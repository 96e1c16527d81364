/*
 * Carries the same comment fields as CommentBean except user_id, as private fields with
 * pass-through getters and setters; no logic, and no shared type links the two classes.
 */
package com.evlador.music.model.net;

/**
 * The comment a message points at (3.0/message/current_comment).
 */
public class CommentCurrentBean {

    /**
     * comment_id is 0 until set.
     */
    private int comment_id;
    private String nick_name;
    private String photo;
    private String content;
    /**
     * create_date is a long stored exactly as given.
     */
    private long create_date;
    private int good_total;
    /**
     * re_nick_name and re_content stay null until set.
     */
    private String re_nick_name;
    private String re_content;

    public int getComment_id() {
        return comment_id;
    }

    public void setComment_id(int comment_id) {
        this.comment_id = comment_id;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreate_date() {
        return create_date;
    }

    public void setCreate_date(long create_date) {
        this.create_date = create_date;
    }

    public int getGood_total() {
        return good_total;
    }

    public void setGood_total(int good_total) {
        this.good_total = good_total;
    }

    public String getRe_nick_name() {
        return re_nick_name;
    }

    public void setRe_nick_name(String re_nick_name) {
        this.re_nick_name = re_nick_name;
    }

    public String getRe_content() {
        return re_content;
    }

    public void setRe_content(String re_content) {
        this.re_content = re_content;
    }
}
