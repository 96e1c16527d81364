// Stand-in for yanzhenjie Album: a picked media file. Written from this app's calls.
package com.yanzhenjie.album;

public class AlbumFile {
    private String path;

    public String getPath() {
        return path;
    }
}
