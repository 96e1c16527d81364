package com.garlanix.music.common.model;

import com.google.gson.annotations.Expose;

/** Body of a request for a web-login code: the session token and the account (openid). */
public class ModifyWebLoginParam {
    @Expose
    private String token;
    @Expose
    private String openid;

    public void setToken(String token) {
        this.token = token;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }
}
