// Stand-in for yanzhenjie Album: holds the settings the app gives at start; the app opens no album
// screen. Written from this app's calls.
package com.yanzhenjie.album;

public class Album {
    private static AlbumConfig config;

    public static void initialize(AlbumConfig albumConfig) {
        config = albumConfig;
    }
}
