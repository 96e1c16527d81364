// Stand-in for OkGo's Progress: how far a download is and where its file goes.
package com.lzy.okgo.model;

public class Progress {
    public float fraction;
    public String filePath;
}
