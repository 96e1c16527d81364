package com.garlanix.music.inland.lygd;

import android.content.Context;

import com.garlanix.music.common.model.MusicMenuData;
import com.garlanix.music.common.response.HameNativeResponse;
import com.garlanix.music.common.restful.ApiServiceFactory;
import com.garlanix.music.common.restful.OperatorCheckResult;
import com.garlanix.music.common.restful.RxApiService;

import java.util.List;

import rx.Observable;

/** The recitation playlists, by an order the server knows (an empty order: its default). */
public class LygdDataProvider {
    private final RxApiService mApiService;

    public LygdDataProvider(Context context) {
        mApiService = ApiServiceFactory.getInstance(context).getRxApiService();
    }

    /** One page (1-based); runs when subscribed. */
    public Observable<List<MusicMenuData>> getLygdMusicList(String order, int page, int size) {
        return mApiService.getLygdList(order, page, size)
                .lift(OperatorCheckResult.<HameNativeResponse<List<MusicMenuData>>>instance())
                .map(HameNativeResponse::getData);
    }
}
