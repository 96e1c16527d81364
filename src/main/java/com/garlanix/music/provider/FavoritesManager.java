/*
 * Calls the backend's favourites API for the signed-in user, and each call first takes one token
 * from LTAccountManager. Listing returns an observable that the caller subscribes to. Adding and
 * removing subscribe at once through CommonCallbackHelper and report to the callback on the main
 * thread. On success they also post an EventBus event so other screens can update their lists.
 */
package com.garlanix.music.provider;

import android.content.Context;

import com.garlanix.music.common.model.DefaultCode;
import com.garlanix.music.common.model.MusicMenuData;
import com.garlanix.music.common.model.RestfulResult;
import com.garlanix.music.common.response.HameNativeResponse;
import com.garlanix.music.common.restful.ApiServiceFactory;
import com.garlanix.music.common.restful.OperatorCheckResult;
import com.garlanix.music.common.restful.RxApiService;
import com.garlanix.music.event.AddFavoriteMusicMenuEvent;
import com.garlanix.music.event.RemoveFavoriteMusicMenuEvent;
import com.garlanix.music.inland.account.LTAccountManager;
import com.garlanix.music.sdk.observer.CommonCallback;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/** The signed-in user's favourite music menus. */
public final class FavoritesManager {
    private static FavoritesManager sInstance;
    private final Context mContext;
    private final RxApiService mApiService;

    private FavoritesManager(Context context) {
        mContext = context.getApplicationContext();
        // The service is fetched once and reused by every call.
        mApiService = ApiServiceFactory.getInstance(mContext).getRxApiService();
    }

    public static synchronized FavoritesManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FavoritesManager(context);
        }
        return sInstance;
    }

    /** One page (1-based, newest first), delivered on the main thread. */
    public Observable<List<MusicMenuData>> getFavoriteMusicMenuListObservable(int page, int size) {
        // first() takes one token so the request is made once. The list is never null, because a
        // missing data field becomes an empty list, and nothing is sent until the caller
        // subscribes.
        return LTAccountManager.getManager(mContext).getTokenObservable().first()
                .flatMap(token -> mApiService.getFavoriteMusicMenuList(token, page, size))
                .lift(OperatorCheckResult.<HameNativeResponse<List<MusicMenuData>>>instance())
                .map(response -> response.getData() == null ? new ArrayList<MusicMenuData>() : response.getData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /** Adds the playlist with this id; on success every list hears of the new entry through AddFavoriteMusicMenuEvent. */
    public void addMusicMenuToFavorite(String id, CommonCallback<HameNativeResponse<MusicMenuData>> callback) {
        // doOnNext sits ahead of the observeOn in CommonCallbackHelper, so the event is posted on
        // the request's thread before onSuccess reaches the callback. A failure posts nothing.
        Observable<HameNativeResponse<MusicMenuData>> observable = LTAccountManager.getManager(mContext).getTokenObservable().first()
                .flatMap(token -> mApiService.addMusicMenuToFavorite(token, id))
                .lift(OperatorCheckResult.<HameNativeResponse<MusicMenuData>>instance())
                .doOnNext(response -> EventBus.getDefault().post(new AddFavoriteMusicMenuEvent(response.getData())));
        CommonCallbackHelper.handler(mContext, observable, callback);
    }

    /** Removes the favourite entry; on success every list hears of it through RemoveFavoriteMusicMenuEvent. */
    public void removeMusicMenuFromFavorite(String menuId, CommonCallback<RestfulResult<DefaultCode>> callback) {
        Observable<RestfulResult<DefaultCode>> observable = LTAccountManager.getManager(mContext).getTokenObservable().first()
                .flatMap(token -> mApiService.removeMusicMenuFromFavorite(token, menuId))
                .lift(OperatorCheckResult.<RestfulResult<DefaultCode>>instance())
                .doOnNext(result -> {
                    // The event carries only the menu id, so listeners must match entries by id.
                    MusicMenuData removed = new MusicMenuData();
                    removed.setMenuId(menuId);
                    EventBus.getDefault().post(new RemoveFavoriteMusicMenuEvent(removed));
                });
        // As with adding, the event goes out before the callback's onSuccess.
        CommonCallbackHelper.handler(mContext, observable, callback);
    }
}
