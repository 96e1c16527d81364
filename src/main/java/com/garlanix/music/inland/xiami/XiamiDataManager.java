/*
 * Wraps the backend's catalogue calls for the online music sections in one app-wide object. Each
 * request goes through OperatorCheckResult and is then reduced to the response's data, so callers
 * see only the payload. All methods except getGuessRadio return the observable unsubscribed,
 * leaving threads and subscription to the caller.
 */
package com.garlanix.music.inland.xiami;

import android.content.Context;

import com.garlanix.music.common.model.HameAlbumInfo;
import com.garlanix.music.common.model.HameGroupInfo;
import com.garlanix.music.common.model.HameMusicInfo;
import com.garlanix.music.common.response.HameNativeResponse;
import com.garlanix.music.common.restful.ApiServiceFactory;
import com.garlanix.music.common.restful.OperatorCheckResult;
import com.garlanix.music.common.restful.RxApiService;
import com.garlanix.music.provider.CommonCallbackHelper;
import com.garlanix.music.sdk.observer.CommonCallback;

import java.util.List;

import rx.Observable;

/** The online music catalogue: radio groups, recommended albums and collections; observables run when subscribed. */
public class XiamiDataManager {
    /**
     * Created once by getInstance and kept for the life of the process.
     */
    private static XiamiDataManager sInstance;
    private final Context mContext;
    private final RxApiService mApiService;

    private XiamiDataManager(Context context) {
        // Keeps the application context so the held instance does not hold on to the activity that
        // first asked for it.
        mContext = context.getApplicationContext();
        mApiService = ApiServiceFactory.getInstance(mContext).getRxApiService();
    }

    /**
     * Synchronized so two threads asking at the same moment cannot create two instances.
     */
    public static synchronized XiamiDataManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new XiamiDataManager(context);
        }
        return sInstance;
    }

    public Observable<List<HameGroupInfo<HameMusicInfo>>> getRadioInfo() {
        return mApiService.getRadioList()
                .lift(OperatorCheckResult.<HameNativeResponse<List<HameGroupInfo<HameMusicInfo>>>>instance())
                .map(HameNativeResponse::getData);
    }

    /** count tracks picked for the listener, reported on the main thread. */
    public void getGuessRadio(int count, CommonCallback<HameGroupInfo<HameMusicInfo>> callback) {
        // Unlike the other methods, this one subscribes at once through CommonCallbackHelper. The
        // request starts now on an io thread, and the callback, which may be null, hears the
        // result on the main thread.
        CommonCallbackHelper.handler(mContext, mApiService.getGuessRadio(count)
                .lift(OperatorCheckResult.<HameNativeResponse<HameGroupInfo<HameMusicInfo>>>instance())
                .map(HameNativeResponse::getData), callback);
    }

    /** type: a language code, or "all". */
    public Observable<List<HameAlbumInfo>> getRecommendAlbumListByType(String type, int page, int size) {
        return albums(mApiService.getRecommendAlbumList(type, page, size));
    }

    /** tag: a collection tag, or null for all. */
    public Observable<List<HameAlbumInfo>> getCollectionListByType(String tag, int page, int size) {
        return albums(mApiService.getCollectionList(tag, page, size));
    }

    public Observable<List<String>> getCollectionTags() {
        return mApiService.getCollectionTags()
                .lift(OperatorCheckResult.<HameNativeResponse<List<String>>>instance())
                .map(HameNativeResponse::getData);
    }

    /**
     * Shared by both album calls so they unwrap their responses the same way.
     */
    private Observable<List<HameAlbumInfo>> albums(Observable<HameNativeResponse<List<HameAlbumInfo>>> request) {
        return request.lift(OperatorCheckResult.<HameNativeResponse<List<HameAlbumInfo>>>instance())
                .map(HameNativeResponse::getData);
    }
}
