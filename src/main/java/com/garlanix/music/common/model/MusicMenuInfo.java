package com.garlanix.music.common.model;

/** A playlist as the music-menu lists show it. */
public interface MusicMenuInfo {
    String getTitle();

    String getPicUrl();
}
