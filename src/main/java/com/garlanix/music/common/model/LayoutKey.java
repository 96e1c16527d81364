package com.garlanix.music.common.model;

/** What a layout section shows: the user's recitation playlists (LYGD) or own music menus. */
public enum LayoutKey {
    LYGD, MyMusicMenu
}
