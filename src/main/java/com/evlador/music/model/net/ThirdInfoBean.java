package com.evlador.music.model.net;

/**
 * Tells which login methods are bound to an account.
 */
public class ThirdInfoBean {

    /**
     * Is_mobile, is_wechat, is_qq and is_set_password are int flags that read 0 when absent.
     */
    private int is_mobile;
    private int is_wechat;
    private int is_qq;
    /**
     * Mobile and register_way are strings stored as received, with no formatting or checks here.
     */
    private String mobile;
    private String register_way;
    private int is_set_password;

    public int getIs_mobile() {
        return is_mobile;
    }

    public void setIs_mobile(int is_mobile) {
        this.is_mobile = is_mobile;
    }

    public int getIs_wechat() {
        return is_wechat;
    }

    public void setIs_wechat(int is_wechat) {
        this.is_wechat = is_wechat;
    }

    public int getIs_qq() {
        return is_qq;
    }

    public void setIs_qq(int is_qq) {
        this.is_qq = is_qq;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRegister_way() {
        return register_way;
    }

    public void setRegister_way(String register_way) {
        this.register_way = register_way;
    }

    public int getIs_set_password() {
        return is_set_password;
    }

    public void setIs_set_password(int is_set_password) {
        this.is_set_password = is_set_password;
    }
}
