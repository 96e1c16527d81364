/*
 * Presents local songs to a LocalSingleView: getLocalList reads them from the media store on an IO
 * thread and sends the result to the view on the main thread. delete removes a song's file and
 * media store row, then broadcasts ACTION_LIST_CHANGED. onLocalItemClick checks that the file
 * still exists before asking the view to play. Each view callback is skipped when no view is
 * attached.
 */
package com.garlanix.music.inland.myself.local.provider;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;

import com.garlanix.music.common.local.model.LocalMusicInfo;
import com.garlanix.music.common.model.DefaultCode;
import com.garlanix.music.common.model.LocalTypeMenu;
import com.garlanix.music.common.model.RefreshDirection;
import com.garlanix.music.common.mvp.AbsMvpPresenter;
import com.garlanix.music.inland.myself.local.view.LocalSingleView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The phone's songs from the media store, by singer, album or folder; deleting one removes its file
 * and entry and tells the local lists (broadcast ACTION_LIST_CHANGED).
 */
public class LocalMusicListProvider extends AbsMvpPresenter<LocalSingleView> {
    /**
     * Sent through LocalBroadcastManager after each delete, so only receivers in this app's
     * process hear it.
     */
    public static final String ACTION_LIST_CHANGED = "hame.local.list.changed.data";

    public LocalMusicListProvider(Context context) {
        super(context);
    }

    public void getLocalList(RefreshDirection direction, LocalTypeMenu menu, String key) {
        // Singer and Album match the column exactly. Any other menu, Folder included, matches the
        // file path with LIKE.
        String selection = menu == LocalTypeMenu.Singer ? MediaStore.Audio.Media.ARTIST + "=?"
                : menu == LocalTypeMenu.Album ? MediaStore.Audio.Media.ALBUM + "=?"
                : MediaStore.Audio.Media.DATA + " LIKE ?";
        // For Folder, key "/sdcard/Music" becomes "/sdcard/Music/%", which matches every file
        // under that folder, its subfolders included.
        String arg = menu == LocalTypeMenu.Folder ? key + "/%" : key;
        // fromCallable runs the query on the IO scheduler, and observeOn brings the list back to
        // the main thread for the view calls.
        Observable.fromCallable(() -> query(selection, arg))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> {
                    if (getView() != null) {
                        getView().getDataStart(direction);
                    }
                })
                .subscribe(list -> {
                    // The view may have been detached while the query ran, in which case the
                    // result is dropped.
                    if (getView() == null) {
                        return;
                    }
                    // An empty result goes to onNoDataLoad alone; getDataSuccess is never called
                    // with an empty list.
                    if (list.isEmpty()) {
                        getView().onNoDataLoad();
                    } else {
                        getView().getDataSuccess(direction, list);
                    }
                }, throwable -> {
                    // Any error from the query reaches the view as the generic FAILED code.
                    if (getView() != null) {
                        getView().getDataFailed(direction, DefaultCode.FAILED.getCode());
                    }
                });
    }

    private List<LocalMusicInfo> query(String selection, String arg) {
        List<LocalMusicInfo> list = new ArrayList<>();
        try (Cursor cursor = getContext().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
                MediaStore.Audio.Media.IS_MUSIC + "!=0 AND " + selection, new String[]{arg}, MediaStore.Audio.Media.TITLE)) {
            // A null cursor skips the loop, so the result is an empty list.
            while (cursor != null && cursor.moveToNext()) {
                LocalMusicInfo info = new LocalMusicInfo();
                info.setId(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID)));
                info.setName(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE)));
                info.setDisplayName(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME)));
                info.setSingerName(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST)));
                info.setAlbumName(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM)));
                info.setData(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)));
                // DURATION is in milliseconds; 215400 becomes "215", because integer division
                // drops the fraction.
                info.setDuration(String.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION)) / 1000));
                info.setSize(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE)));
                list.add(info);
            }
        }
        return list;
    }

    /**
     * Works on the file path in getData(). The media store row is matched by that same path, not
     * by id.
     */
    public void delete(LocalMusicInfo info) {
        new File(info.getData()).delete();
        getContext().getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Audio.Media.DATA + "=?", new String[]{info.getData()});
        // Sent after the removal, so receivers that reload the list no longer see this song.
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent(ACTION_LIST_CHANGED));
    }

    /** A song whose file has gone is offered for deleting instead of playing. */
    public void onLocalItemClick(LocalMusicInfo info, List<LocalMusicInfo> data) {
        if (getView() == null) {
            return;
        }
        if (new File(info.getData()).exists()) {
            getView().play(info, data);
        } else {
            getView().playDeleteDialog(info);
        }
    }
}
