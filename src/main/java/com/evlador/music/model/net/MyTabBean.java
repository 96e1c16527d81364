/*
 * One wide row type shared by several lists: each list fills only the fields its source provides,
 * and every other field keeps its default of 0, false or null. Callers must read the field group
 * that matches the list they show, such as the article_*, video_* or friend_* fields. The type is
 * Serializable, and every field is a primitive or a String, so a whole row goes through Java
 * serialization. No serialVersionUID is declared, so the default one is computed from the class
 * shape and changes when fields are added or removed.
 */
package com.evlador.music.model.net;

import java.io.Serializable;

/**
 * Row of collections (3.0/user/collection), play history (3.0/user/play_history) and messages
 * (3.0/message/lists); dates in seconds, select is the list's local edit selection.
 */
public class MyTabBean implements Serializable {

    /**
     * Separate from article_id, video_id, item_id, notify_id, data_id, comment_id and friend_id;
     * one row may carry several ids at once, and each reads 0 when its source omits it.
     */
    private int id;
    private String title;
    private String author;
    private String author_name;
    /**
     * Spelled as it stands, and a distinct field from cover, article_cover, video_cover and
     * listening_cover, so renaming it breaks any mapping that matches keys by field name.
     */
    private String ablum_cover;
    private String cover;
    private int article_id;
    private String article_title;
    private String article_cover;
    private int video_id;
    private String video_title;
    private String video_cover;
    private String listening_name;
    private String listening_cover;
    private int item_id;
    private String item_name;
    /**
     * Int code with no constants defined here; an absent value reads 0, so a missing value and a
     * code of 0 look the same.
     */
    private int fee_type;
    /**
     * Flag kept as an int, not a boolean; test it against a number such as 1, since Java does not
     * treat a non-zero int as true.
     */
    private int is_audition;
    /**
     * Counters are ints, ranging up to 2,147,483,647; they read 0 when the source omits them,
     * which looks the same as a real zero.
     */
    private int play_total;
    private int read_total;
    private int notify_id;
    private int send_user_id;
    private String nick_name;
    private String photo;
    private String content;
    /**
     * Kept beside content so a row can carry both texts; nothing here keeps them in step, so
     * editing one leaves the other unchanged.
     */
    private String origin_content;
    /**
     * String tag paired by name with data_id; as a String it must be compared with equals, not ==.
     */
    private String data_type;
    private int data_id;
    private int comment_id;
    /**
     * Separate from data_type; both are plain strings, and no allowed values are listed here.
     */
    private String type;
    /**
     * Another int flag; an absent value reads 0.
     */
    private int is_read;
    /**
     * Long, so second counts need no narrowing; multiply by 1000 before handing to java.util.Date,
     * so 1,500,000,000 s becomes 1,500,000,000,000 ms.
     */
    private long create_date;
    private long modify_date;
    private int friend_id;
    private String friend_name;
    private String friend_img;
    /**
     * Int count that reads 0 when absent, so a missing count shows the same as no unread messages.
     */
    private int unread_nums;
    /**
     * Local-only state set by the list rather than by the source data; it has no transient
     * modifier, so it is serialized with the rest of the row and a deserialized copy keeps the
     * selection.
     */
    private boolean select;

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

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
    }

    public String getAblum_cover() {
        return ablum_cover;
    }

    public void setAblum_cover(String ablum_cover) {
        this.ablum_cover = ablum_cover;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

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

    public int getVideo_id() {
        return video_id;
    }

    public void setVideo_id(int video_id) {
        this.video_id = video_id;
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

    public String getListening_name() {
        return listening_name;
    }

    public void setListening_name(String listening_name) {
        this.listening_name = listening_name;
    }

    public String getListening_cover() {
        return listening_cover;
    }

    public void setListening_cover(String listening_cover) {
        this.listening_cover = listening_cover;
    }

    public int getItem_id() {
        return item_id;
    }

    public void setItem_id(int item_id) {
        this.item_id = item_id;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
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

    public int getRead_total() {
        return read_total;
    }

    public void setRead_total(int read_total) {
        this.read_total = read_total;
    }

    public int getNotify_id() {
        return notify_id;
    }

    public void setNotify_id(int notify_id) {
        this.notify_id = notify_id;
    }

    public int getSend_user_id() {
        return send_user_id;
    }

    public void setSend_user_id(int send_user_id) {
        this.send_user_id = send_user_id;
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

    public String getOrigin_content() {
        return origin_content;
    }

    public void setOrigin_content(String origin_content) {
        this.origin_content = origin_content;
    }

    public String getData_type() {
        return data_type;
    }

    public void setData_type(String data_type) {
        this.data_type = data_type;
    }

    public int getData_id() {
        return data_id;
    }

    public void setData_id(int data_id) {
        this.data_id = data_id;
    }

    public int getComment_id() {
        return comment_id;
    }

    public void setComment_id(int comment_id) {
        this.comment_id = comment_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getIs_read() {
        return is_read;
    }

    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }

    public long getCreate_date() {
        return create_date;
    }

    public void setCreate_date(long create_date) {
        this.create_date = create_date;
    }

    public long getModify_date() {
        return modify_date;
    }

    public void setModify_date(long modify_date) {
        this.modify_date = modify_date;
    }

    public int getFriend_id() {
        return friend_id;
    }

    public void setFriend_id(int friend_id) {
        this.friend_id = friend_id;
    }

    public String getFriend_name() {
        return friend_name;
    }

    public void setFriend_name(String friend_name) {
        this.friend_name = friend_name;
    }

    public String getFriend_img() {
        return friend_img;
    }

    public void setFriend_img(String friend_img) {
        this.friend_img = friend_img;
    }

    public int getUnread_nums() {
        return unread_nums;
    }

    public void setUnread_nums(int unread_nums) {
        this.unread_nums = unread_nums;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
