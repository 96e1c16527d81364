package com.garlanix.music.common.model;

import com.google.gson.annotations.Expose;

/** Answer to a web-login request: the code to type on the web page. */
public class ModifyWebLoginResult extends RestfulResult<DefaultCode> {
    @Expose
    private String webkey;

    public String getWebkey() {
        return webkey;
    }
}
