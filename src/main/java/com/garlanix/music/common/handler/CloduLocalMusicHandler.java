/*
 * Decides whether cloud-sourced tracks and folders are handled here for playback preparation,
 * playlist paging and next-track choice. Each method returns true when it took the request and
 * false to decline it. The source type comes from HMIJni.getMusicSourceType, applied to the
 * track's playback id in onPrepareMusic and playNext and to the folder id in getPlaylistById, and
 * HMIJni.isRadio on the folder id picks the radio paths. Track details are fetched through HMIApi
 * and copied into the caller's output objects, which are the only state these methods write.
 */
package com.garlanix.music.common.handler;

import android.content.Context;
import android.text.TextUtils;

import com.garlanix.music.api.HMIJni;
import com.garlanix.music.api.MusicSourceType;
import com.garlanix.music.common.helper.HMIApi;
import com.garlanix.music.common.model.CloudMusicInfo;
import com.garlanix.music.common.model.HameMusicInfo;
import com.garlanix.music.common.response.HameNativeResponse;
import com.garlanix.music.sdk.observer.CommonCallback;
import com.garlanix.music.sdk.playback.handler.LocalPlayNextHandler;
import com.garlanix.music.sdk.playback.handler.LocalPlaylistHandler;
import com.garlanix.music.sdk.playback.handler.LocalPreparePlaybackHandler;
import com.garlanix.music.sdk.playback.model.LocalMediaMusicInfo;
import com.garlanix.music.sdk.playback.model.MusicInfo;
import com.garlanix.music.sdk.playback.model.PlayMode;
import com.garlanix.music.sdk.playback.model.TotalcountInfo;

import java.util.List;

import rx.Observable;

public class CloduLocalMusicHandler implements LocalPreparePlaybackHandler, LocalPlaylistHandler, LocalPlayNextHandler {
    /**
     * For the four listed source types this fills outLocalMusicInfo with the playback id, name,
     * url, singer name and logo url, and returns true. Any other type leaves outLocalMusicInfo
     * untouched and returns false.
     */
    @Override
    public boolean onPrepareMusic(Context context, String folderId, MusicInfo musicInfo, LocalMediaMusicInfo outLocalMusicInfo) throws Exception {
        boolean isNeedSolve = true;
        String playbackId = musicInfo.getPlaybackId();
        MusicSourceType musicSourceType = HMIJni.getMusicSourceType(playbackId);
        switch (musicSourceType) {
            case Hame:
            case Xiami:
            case Kuke:
            case Ximalaya:
                // A one-element array lets the subscription lambdas assign the result, since a
                // captured local must be effectively final; null here means no result yet.
                final CloudMusicInfo[] respMusicInfo = new CloudMusicInfo[1];
                // Radio folders are resolved from the folder id with blocking calls, so the result
                // is already set when the wait loop below is reached and the loop exits at once.
                if (!TextUtils.isEmpty(folderId) && HMIJni.isRadio(folderId)) {
                    // For ids starting with "DY", the folder's record supplies a playback id, and
                    // that id is looked up a second time to get the record whose fields are copied
                    // out.
                    if (folderId.startsWith("DY")) {
                        respMusicInfo[0] = HMIApi.getMusicInfoById(folderId).toBlocking().single().getData();
                        // If the first lookup returns null data, the second lookup is skipped and
                        // the null check below applies.
                        if (respMusicInfo[0] != null) {
                            respMusicInfo[0] = HMIApi.getMusicInfoById(respMusicInfo[0].getPlaybackId()).toBlocking().single().getData();
                        }
                    } else {
                        respMusicInfo[0] = HMIApi.getMusicInfoById(folderId).toBlocking().single().getData();
                    }
                    // Any null outcome becomes an empty HameMusicInfo, so the output receives that
                    // empty object's values instead of the copy failing.
                    if (respMusicInfo[0] == null) {
                        respMusicInfo[0] = new HameMusicInfo();
                    }
                } else {
                    // Non-radio folders look up the track by its own playback id; both callbacks
                    // below set a non-null result, which is what ends the wait loop.
                    Observable<HameNativeResponse<HameMusicInfo>> observable = HMIApi.getMusicInfoById(musicInfo.getPlaybackId());
                    observable.subscribe((resp) -> {
                        // If the response carries null data, an empty HameMusicInfo keeps the wait
                        // loop below from spinning.
                        respMusicInfo[0] = resp.getData() != null ? resp.getData() : new HameMusicInfo();
                    }, (t) -> {
                        // On an error, the output is built from the caller's own MusicInfo, so it
                        // repeats the details that were passed in.
                        respMusicInfo[0] = new HameMusicInfo();
                        respMusicInfo[0].setPlaybackId(musicInfo.getPlaybackId());
                        respMusicInfo[0].setName(musicInfo.getName());
                        respMusicInfo[0].setUrl(musicInfo.getPlaybackUrl());
                        respMusicInfo[0].setSingerName(musicInfo.getSingerName());
                        respMusicInfo[0].setLogoUrl(musicInfo.getLogoUrl());
                    });
                }
                // Wait until the subscription above has filled in the result
                while (respMusicInfo[0] == null) {
                    Thread.yield();
                }
                outLocalMusicInfo.setPlaybackId(respMusicInfo[0].getPlaybackId());
                outLocalMusicInfo.setName(respMusicInfo[0].getName());
                outLocalMusicInfo.setUrl(respMusicInfo[0].getUrl());
                outLocalMusicInfo.setSingerName(respMusicInfo[0].getSingerName());

                outLocalMusicInfo.setLogoUrl(respMusicInfo[0].getLogoUrl());
                break;
            default:
                isNeedSolve = false;
                break;
        }
        return isNeedSolve;
    }

    /**
     * Pages through a cloud folder's track list for the five listed source types and returns true
     * for all of them. For a radio folder it still returns true but touches neither output; any
     * other type returns false.
     */
    @Override
    public boolean getPlaylistById(Context context, String folderId, MusicInfo curMusicInfo, int index, int count, TotalcountInfo outTotalcount, List<MusicInfo> outMusicList) throws Exception {
        boolean isNeedSolve = true;
        MusicSourceType folderSourceType = HMIJni.getMusicSourceType(folderId);

        switch (folderSourceType) {
            case Hame:
            case Xiami:
            case Kuke:
            case Ximalaya:
            case Kmzd:
                boolean isHandlePlaylist = !TextUtils.isEmpty(folderId) && HMIJni.isRadio(folderId);
                if (!isHandlePlaylist) {
                    // The request blocks until it completes. map records the response's total
                    // count as a side effect, flatMap splits its data list into single items, and
                    // toList gathers them back into one list.
                    List<CloudMusicInfo> results = HMIApi.getPlaylistById(folderId, index, count)
                            .map(resp -> {
                                outTotalcount.setValue(resp.getTotalCount());
                                return resp.getData();
                            })
                            .flatMap(Observable::from)
                            .toList()
                            .toBlocking()
                            .first();
                    // The output list is replaced rather than appended to, so a caller reusing it
                    // holds only the requested page.
                    outMusicList.clear();
                    outMusicList.addAll(results);
                }
                break;
            default:
                isNeedSolve = false;
                break;
        }
        return isNeedSolve;
    }


    /**
     * Returns true, taking over next-track handling, only when the current track's source type is
     * one of the two listed and the folder is a radio; every other case returns false.
     */
    @Override
    public boolean playNext(Context context, PlayMode mode, String folderId, MusicInfo curMusicInfo, CommonCallback<Void> callback) {
        boolean isNeedSolve = true;
        String playbackId = curMusicInfo.getPlaybackId();
        MusicSourceType musicSourceType = HMIJni.getMusicSourceType(playbackId);
        switch (musicSourceType) {
            case Hame:
            case Xiami:
                boolean isHandlePlaylist = !TextUtils.isEmpty(folderId) && HMIJni.isRadio(folderId);
                if (!isHandlePlaylist) {
                    isNeedSolve = false;
                }
                break;
            default:
                isNeedSolve = false;
                break;
        }
        return isNeedSolve;
    }
}
