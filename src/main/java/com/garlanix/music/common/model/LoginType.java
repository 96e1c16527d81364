package com.garlanix.music.common.model;

/** Password: the user's own account; APP: an account the server made for a QQ or WeChat login. */
public enum LoginType {
    Password, APP
}
