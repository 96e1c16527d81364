/*
 * Wraps REST calls tied to the signed-in account: deleting a recently played entry, reporting a
 * playback record and fetching playlists related to an album. The first two take a tuple from
 * LTAccountManager's token-and-account-name observable, chain the API call with flatMap and pass
 * the resulting Observable to CommonCallbackHelper.handler with the app context. The related-list
 * call instead returns its Observable to the caller, with work on the io scheduler and results on
 * the main thread.
 */
package com.garlanix.music.inland;

import android.content.Context;

import com.garlanix.common.utils.AppUtils;
import com.garlanix.music.common.model.DefaultCode;
import com.garlanix.music.common.model.DynamicData;
import com.garlanix.music.common.model.HameAlbumInfo;
import com.garlanix.music.common.model.MusicData;
import com.garlanix.music.common.model.RelatedInfo;
import com.garlanix.music.common.model.RestfulResult;
import com.garlanix.music.common.restful.ApiServiceFactory;
import com.garlanix.music.common.restful.RxApiService;
import com.garlanix.music.inland.account.LTAccountManager;
import com.garlanix.music.provider.CommonCallbackHelper;
import com.garlanix.music.provider.DynamicLayoutManager;
import com.garlanix.music.sdk.observer.CommonCallback;
import com.garlanix.music.sdk.playback.model.MusicInfo;
import com.garlanix.music.sdk.playback.model.PlaybackInfo;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HameMusicManager {

    private Context mContext;
    private RxApiService mApiService;
    private LTAccountManager mLTAccountManager;

    public HameMusicManager(Context context) {
        // Keeps the application context, not the one passed in, so holding this manager does not
        // hold an activity.
        mContext = context.getApplicationContext();
        mLTAccountManager = LTAccountManager.getManager(mContext);
        mApiService = ApiServiceFactory.getInstance(mContext).getRxApiService();
    }

    /**
     * 删除最近播放
     *
     * @param dynamicData
     * @param callback
     */
    public void deleteRecentMusic(DynamicData dynamicData, Context context, CommonCallback<RestfulResult<DefaultCode>> callback) {
        // Only MusicData entries can be deleted; for any other DynamicData nothing is sent and the
        // callback is never called.
        if (dynamicData instanceof MusicData) {
            // The first tuple item and the entry's rId identify what to delete.
            Observable observable = mLTAccountManager.getTokenAndAccountNameObservable()
                    .flatMap(tuple2 -> mApiService.deleteRecentMusic(tuple2.getItem1(), ((MusicData) dynamicData).getrId()))
                    .doOnNext(defaultCodeRestfulResult -> {
                        // After a result arrives, the dynamic layout data is synced again, using
                        // the caller's context rather than the stored application context.
                        DynamicLayoutManager.getInstance(context).startSyncData();
                    });
            CommonCallbackHelper.handler(mContext, observable, callback);
        }
    }

    /**
     * 播放记录接口
     **/
    public void playRecord(PlaybackInfo playbackInfo) {
        // With no MusicInfo in the playback info, no record is sent.
        MusicInfo musicInfo = playbackInfo.getMusicInfo();
        if (musicInfo != null) {
            Observable observable = mLTAccountManager.getTokenAndAccountNameObservable()
                    .flatMap(stringStringTuple2 ->
                            mApiService.playrecordMusic(
                                    stringStringTuple2.getItem1(),
                                    stringStringTuple2.getItem2(),
                                    "android",
                                    AppUtils.getPhoneType().replace(" ", ""),
                                    AppUtils.getPlatform(),
                                    "1.005",
                                    "com.evlador.music",
                                    "",
                                    musicInfo.getPlaybackId(),
                                    musicInfo.getName(),
                                    musicInfo.getSingerName(),
                                    musicInfo.getPlaybackUrl(),
                                    musicInfo.getLogoUrl(),
                                    playbackInfo.getDurationTime().toString(),
                                    playbackInfo.getProgressTime().toString()));
            // A null callback means the result of the report is not passed back to any caller.
            CommonCallbackHelper.handler(mContext, observable, null);
        }
    }

    /**
     * 相关歌单
     * @param page
     * @param size
     * @param hameAlbumInfo
     * @return
     */
    public Observable<List<HameAlbumInfo>> getRelatedList(int page, int size, HameAlbumInfo hameAlbumInfo) {
        // Nothing is requested until the caller subscribes.
        return mApiService.getRelateplaylist(page, size, hameAlbumInfo.getId())
                .flatMap(relatedResultRestfulResult ->
                        Observable.<List<HameAlbumInfo>>create(subscriber -> {
                            List<HameAlbumInfo> relatedList = new ArrayList<>();
                            // Each RelatedInfo in the result is converted in order, and the whole
                            // list is then emitted as one item before completion.
                            for (RelatedInfo relatedInfo : relatedResultRestfulResult.getDate()) {
                                relatedList.add(relatedInfo.transformToHameAlbumInfo());
                            }
                            subscriber.onNext(relatedList);
                            subscriber.onCompleted();
                        }))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
