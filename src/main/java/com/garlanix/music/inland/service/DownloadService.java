package com.garlanix.music.inland.service;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.garlanix.music.sdk.playback.model.MusicInfo;

import java.util.ArrayList;

/** Downloads tracks through the system's download service into the app's music folder. */
public final class DownloadService {
    private DownloadService() {
    }

    /** Tracks without a web address (local or not yet resolved) are left out. */
    public static void downloadMusicInfo(Context context, ArrayList<MusicInfo> musicList) {
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        for (MusicInfo musicInfo : musicList) {
            String url = musicInfo.getPlaybackUrl();
            if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
                continue;
            }
            Uri uri = Uri.parse(url);
            downloadManager.enqueue(new DownloadManager.Request(uri)
                    .setTitle(musicInfo.getName())
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    .setDestinationInExternalFilesDir(context, Environment.DIRECTORY_MUSIC, uri.getLastPathSegment()));
        }
    }
}
