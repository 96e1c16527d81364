package com.garlanix.music.common.model;

/** The pages whose content the server lays out. */
public enum LayoutType {
    Mine, Sidebar
}
