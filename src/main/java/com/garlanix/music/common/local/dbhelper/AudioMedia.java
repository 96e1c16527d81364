/*
 * Looks up one audio file in the external media store by its id on an io thread and builds a
 * LocalMusicInfo from its row. The result or any error reaches the caller's SubscriptionCallback
 * on the main thread. A single shared instance serves every caller.
 */
package com.garlanix.music.common.local.dbhelper;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.garlanix.music.common.local.model.LocalMusicInfo;

import java.io.FileNotFoundException;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/** Reads audio files from the phone's media store. */
public final class AudioMedia {
    private static final AudioMedia sInstance = new AudioMedia();

    private AudioMedia() {
    }

    public static AudioMedia getInstance() {
        return sInstance;
    }

    /** Looks up the audio file with this media-store id off the main thread. */
    public Subscription getLocalMusicInfo(Context context, String id, SubscriptionCallback<LocalMusicInfo> callback) {
        // Only the application context goes into the background work, so a closing activity is not
        // held by it.
        Context app = context.getApplicationContext();
        // The returned Subscription lets the caller unsubscribe, after which neither callback
        // runs.
        return Observable.fromCallable(() -> {
            // Try-with-resources closes the cursor on the success and the throw paths alike.
            try (Cursor cursor = app.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
                    MediaStore.Audio.Media._ID + "=?", new String[]{id}, null)) {
                // A null cursor or one with no row for this id ends in onFailed with
                // FileNotFoundException; a missing column throws from getColumnIndexOrThrow and
                // also lands in onFailed.
                if (cursor == null || !cursor.moveToFirst()) {
                    throw new FileNotFoundException("no audio with id " + id);
                }
                LocalMusicInfo info = new LocalMusicInfo();
                info.setId(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID)));
                info.setName(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE)));
                info.setDisplayName(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME)));
                info.setSingerName(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST)));
                info.setAlbumName(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM)));
                info.setData(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)));
                // The media store gives milliseconds; this stores whole seconds as text, e.g.
                // 215400 ms becomes "215", which LocalMusicInfo reads back as 215 s.
                info.setDuration(String.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION)) / 1000));
                info.setSize(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE)));
                return info;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, callback::onFailed);
    }
}
