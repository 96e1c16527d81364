package com.garlanix.music.common.model;

/** New reloads the newest page, Old loads the page after the ones shown. */
public enum RefreshDirection {
    New, Old
}
