/*
 * Wraps the recitation endpoints as Observables from HttpEngine. Each call names a path, the Gson
 * type to parse the answer into, and its query parameters as name, value pairs. The text list,
 * search and detail calls share one parsed shape, and the category and background-music style
 * lists share another.
 */
package com.garlanix.music.common.restful;

import com.garlanix.music.common.model.KmzdMusicInfo;
import com.garlanix.music.common.model.LrcItemInfo;
import com.garlanix.music.common.model.LrcTypeInfo;
import com.garlanix.music.common.response.HameNativeResponse;
import com.garlanix.music.v7.net.HttpEngine;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import rx.Observable;

/** Calls of the recitation backend: texts to recite, their categories and background music. Pages are 1-based. */
public class KmzdApiService {
    /**
     * Shared by the list, search and detail calls, which all answer a HameNativeResponse of
     * LrcItemInfo items. The anonymous TypeToken subclass keeps the generic type that erasure
     * would otherwise lose.
     */
    private static final Type LRC_LIST = new TypeToken<HameNativeResponse<List<LrcItemInfo>>>() {
    }.getType();
    private final HttpEngine mEngine;

    /**
     * Package-private, so instances are made by code in this package that holds the engine.
     */
    KmzdApiService(HttpEngine engine) {
        mEngine = engine;
    }

    public Observable<HameNativeResponse<List<LrcTypeInfo>>> getLrcTypeList() {
        return mEngine.get("kmzd/lrc_types", new TypeToken<HameNativeResponse<List<LrcTypeInfo>>>() {
        }.getType());
    }

    public Observable<HameNativeResponse<List<LrcItemInfo>>> getLrcItemList(String typeId, int page, int size) {
        // typeId picks the category; page counts from 1 and size is the number of items per page.
        return mEngine.get("kmzd/lrc_list", LRC_LIST, "type_id", typeId, "page", page, "size", size);
    }

    public Observable<HameNativeResponse<List<LrcItemInfo>>> searchLrcItemList(String key, int page, int size) {
        return mEngine.get("kmzd/lrc_search", LRC_LIST, "key", key, "page", page, "size", size);
    }

    /** The text with this id, as a one-item list. */
    public Observable<HameNativeResponse<List<LrcItemInfo>>> getLrcItemDetail(String id) {
        return mEngine.get("kmzd/lrc_detail", LRC_LIST, "id", id);
    }

    /** The styles of background music, as id (type_id) and name. */
    public Observable<HameNativeResponse<List<LrcTypeInfo>>> getKmzdMusicTypeList() {
        // Parsed with the same LrcTypeInfo shape as the text categories.
        return mEngine.get("kmzd/bg_music_types", new TypeToken<HameNativeResponse<List<LrcTypeInfo>>>() {
        }.getType());
    }

    public Observable<HameNativeResponse<List<KmzdMusicInfo>>> getKmzdMusicList(String styleId, int page, int size) {
        // styleId goes out as style_id, while the style list above names its ids type_id; page
        // counts from 1.
        return mEngine.get("kmzd/bg_music_list", new TypeToken<HameNativeResponse<List<KmzdMusicInfo>>>() {
        }.getType(), "style_id", styleId, "page", page, "size", size);
    }
}
