package com.garlanix.music.common.model;

import com.google.gson.annotations.Expose;

/** Answer to registering a QQ or WeChat user: the password of the account made for it, and the user's id (openid). */
public class RegisterForAppResult extends RestfulResult<DefaultCode> {
    @Expose
    private String password;
    @Expose
    private String openid;

    public String getPassword() {
        return password;
    }

    public String getOpenid() {
        return openid;
    }
}
