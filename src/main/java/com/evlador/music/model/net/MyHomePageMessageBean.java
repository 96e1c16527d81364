package com.evlador.music.model.net;

/**
 * @desc 个人主页数据
 */
public class MyHomePageMessageBean {

    /**
     * Vip is an int flag and vip_exp_date a string, so neither is checked or parsed here.
     */
    private int vip;

    private String vip_exp_date;

    private String nick_name;
    private String signature;
    /**
     * Level and user_exp are stored as separate values; this class does not derive one from the
     * other.
     */
    private int level;
    private int user_exp;
    /**
     * Sign_count, follow_total, fans_total and record_total are plain ints that read 0 when
     * absent.
     */
    private int sign_count;
    private String photo;
    private int follow_total;
    private int fans_total;
    private int record_total;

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

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getUser_exp() {
        return user_exp;
    }

    public void setUser_exp(int user_exp) {
        this.user_exp = user_exp;
    }

    public int getSign_count() {
        return sign_count;
    }

    public void setSign_count(int sign_count) {
        this.sign_count = sign_count;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public int getFollow_total() {
        return follow_total;
    }

    public void setFollow_total(int follow_total) {
        this.follow_total = follow_total;
    }

    public int getFans_total() {
        return fans_total;
    }

    public void setFans_total(int fans_total) {
        this.fans_total = fans_total;
    }

    public int getRecord_total() {
        return record_total;
    }

    public void setRecord_total(int record_total) {
        this.record_total = record_total;
    }
}
