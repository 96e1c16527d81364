/*
 * The three kinds of thing a search can look for: songs, albums or singers.
 */
package com.garlanix.music.common.model;

public enum SearchType {
    Song, Album, Singer
}
