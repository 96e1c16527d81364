/*
 * Flat holder for one user row of a follow or fan list: id, nickname, photo, signature and an int
 * relation code, with plain accessors and no logic.
 */
package com.evlador.music.model.net;

/**
 * Followed user or fan (3.0/user/follow, 3.0/user/fans); relation 1 follows, 2 mutual.
 */
public class MyOperationBean {

    private int user_id;
    private String nick_name;
    private String photo;
    private String signature;
    /**
     * Kept as an int rather than a boolean so it can hold more than two states; an unset value
     * reads 0, which is neither of the codes named above.
     */
    private int relation;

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

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public int getRelation() {
        return relation;
    }

    public void setRelation(int relation) {
        this.relation = relation;
    }
}
