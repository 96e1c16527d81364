package com.garlanix.music.common.controller.upgrade;

import com.garlanix.music.sdk.playback.model.UpdateInfo;

/** What an update reports while it runs. */
public interface UpdateObserver {
    /** A phone app package is ready (available) or turned out unusable. */
    void appUpdateStatus(UpdateInfo updateInfo, boolean available);

    /** Download state: info.status 4 while downloading (info.progress), 10 when it failed. */
    void downloadProgress(UpdateInfo info);

    void downloadFail();

    /** A firmware step (status text) and its progress. */
    void uploadProgress(String status, UpdateInfo updateInfo);

    void fwUploadFail(String info);

    /** 0 updated, 1 failed, 2 completed by the cloud. */
    void fwUpdateEnd(int result);
}
