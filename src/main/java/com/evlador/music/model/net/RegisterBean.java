/*
 * Single holder for account answers: the session token and user id, profile values, binding and
 * other int flags, VIP state and a separate key. Each answer fills only what it sends; every int
 * left unset reads 0 and every String null, so a 0 flag cannot be told from a missing one.
 */
package com.evlador.music.model.net;

/**
 * Account answer of login (3.0/login/*) and register (3.0/register/phone); key of
 * 3.0/forget/validate_captcha.
 */
public class RegisterBean {

    /**
     * Kept as received; storing it or attaching it to later requests is left to callers.
     */
    private String token;
    private int user_id;
    private String nick_name;
    private int sex;
    private int level;
    /**
     * Binding flags are ints; compare them with a number rather than treating them as booleans.
     */
    private int bound_wechat;
    private int bound_qq;
    /**
     * Int flag; an absent value reads 0, the same as an explicit 0.
     */
    private int perfect_info;
    /**
     * All tags travel in one String; splitting it, if needed, is up to the caller.
     */
    private String user_tags;
    private String register_way;
    private String photo;
    private int user_type;
    private String login_way;
    /**
     * vip is an int and vip_exp_date a String, so any expiry check must parse the text first.
     */
    private int vip;
    private String vip_exp_date;
    /**
     * Independent of token; a login answer and this key share one type but are separate fields.
     */
    private String key;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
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

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getBound_wechat() {
        return bound_wechat;
    }

    public void setBound_wechat(int bound_wechat) {
        this.bound_wechat = bound_wechat;
    }

    public int getBound_qq() {
        return bound_qq;
    }

    public void setBound_qq(int bound_qq) {
        this.bound_qq = bound_qq;
    }

    public int getPerfect_info() {
        return perfect_info;
    }

    public void setPerfect_info(int perfect_info) {
        this.perfect_info = perfect_info;
    }

    public String getUser_tags() {
        return user_tags;
    }

    public void setUser_tags(String user_tags) {
        this.user_tags = user_tags;
    }

    public String getRegister_way() {
        return register_way;
    }

    public void setRegister_way(String register_way) {
        this.register_way = register_way;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public int getUser_type() {
        return user_type;
    }

    public void setUser_type(int user_type) {
        this.user_type = user_type;
    }

    public String getLogin_way() {
        return login_way;
    }

    public void setLogin_way(String login_way) {
        this.login_way = login_way;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public String getVip_exp_date() {
        return vip_exp_date;
    }

    public void setVip_exp_date(String vip_exp_date) {
        this.vip_exp_date = vip_exp_date;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
