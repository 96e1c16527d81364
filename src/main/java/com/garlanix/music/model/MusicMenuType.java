package com.garlanix.music.model;

/** Where a music menu lives: on the user's cloud account or on the phone. */
public enum MusicMenuType {
    Cloud, Local
}
