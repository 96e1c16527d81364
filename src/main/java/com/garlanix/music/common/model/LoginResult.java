package com.garlanix.music.common.model;

import com.google.gson.annotations.Expose;

/** Answer to a login: the session token and the user's profile. */
public class LoginResult extends RestfulResult<DefaultCode> {
    @Expose
    private String token;
    @Expose
    private UserInfo userInfo;

    public String getToken() {
        return token;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
