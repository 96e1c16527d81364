package com.garlanix.music.inland.audio.upload;

/** How an upload goes; called on the uploading thread. */
public interface UploadCallback {
    void onUploadProgress(ProgressData progressData);

    void onUploadSuccess();

    void onUploadFail(int errorCode, String msg);
}
