package com.garlanix.music.common.model;

import com.google.gson.annotations.Expose;

/** The signed-in user's profile; lygdId is the playlist holding the user's uploaded recitations. */
public class UserInfo {
    @Expose
    private String nickname;
    @Expose
    private String headPicUrl;
    @Expose
    private String backgroundPicUrl;
    @Expose
    private String lygdId;

    public String getNickname() {
        return nickname;
    }

    public String getHeadPicUrl() {
        return headPicUrl;
    }

    public String getBackgroundPicUrl() {
        return backgroundPicUrl;
    }

    public String getLygdId() {
        return lygdId;
    }
}
