package com.garlanix.music.common.model;

/** An item of a server-laid-out section: a music menu, a track or a radio. */
public interface DynamicData {
    String getTitle();
}
