/*
 * A login request body that callers fill through setters and Gson serializes through its @Expose
 * fields. Without a @SerializedName on its constants, loginType goes out as the constant's name,
 * "Password" or "APP".
 */
package com.garlanix.music.common.model;

import com.google.gson.annotations.Expose;

/** Body of a login request; password is the hex MD5 for password logins. */
public class LoginParam {
    @Expose
    private String userName;
    /**
     * For a password login the caller sets the hex MD5 rather than the plain password.
     */
    @Expose
    private String password;
    @Expose
    private String imei;
    @Expose
    private String appVersion;
    @Expose
    private String packageName;
    @Expose
    private String phoneModel;
    /**
     * Chooses which account the server checks: the user's own, or one it made for a third-party
     * login.
     */
    @Expose
    private LoginType loginType;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public void setLoginType(LoginType loginType) {
        this.loginType = loginType;
    }
}
