// Stand-in for yanzhenjie Album: a picked media file; a() = getPath(). Written from this app's calls.
package com.yanzhenjie.album;

public class AlbumFile {
    private String path;

    public String a() {
        return path;
    }
}
