/*
 * Keeps the words searched on the phone in a local database table and fetches the hot search words
 * from the server. Reads, clearing and the hot-word request go through CommonCallbackHelper with
 * the caller's callback. Adding a word runs on its own on the io scheduler, with no callback.
 */
package com.garlanix.music.inland.search;

import android.content.Context;

import com.garlanix.music.common.model.DefaultCode;
import com.garlanix.music.common.model.SearchHistory;
import com.garlanix.music.common.response.HameNativeResponse;
import com.garlanix.music.common.restful.ApiServiceFactory;
import com.garlanix.music.common.restful.OperatorCheckResult;
import com.garlanix.music.provider.CommonCallbackHelper;
import com.garlanix.music.sdk.observer.CommonCallback;
import com.garlanix.music.v7.bean.HotSearchBean;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.schedulers.Schedulers;

/** The words searched on the phone (oldest first) and the words searched most by everyone. */
public class HistoryDataManager {
    /**
     * Application context, so that an Activity passed in is not held.
     */
    private final Context mContext;

    public HistoryDataManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public void getHistory(CommonCallback<List<SearchHistory>> callback) {
        CommonCallbackHelper.handler(mContext, Observable.fromCallable(() -> {
            List<SearchHistory> history = SQLite.select().from(SearchHistory.class).queryList();
            // Oldest first, so words saved at times 200 and 100 come back 100, then 200.
            Collections.sort(history, (a, b) -> Long.compare(a.getTime(), b.getTime()));
            return history;
        }), callback);
    }

    /** A word searched again moves to the end. */
    public void addHistory(String word) {
        // The save runs lazily on the io scheduler; the caller gets no result, and a failure is
        // only printed.
        Observable.fromCallable(() -> {
            new SearchHistory(word).save();
            return word;
        }).subscribeOn(Schedulers.io()).subscribe(saved -> {
        }, Throwable::printStackTrace);
    }

    public void claerHistory(CommonCallback<Void> callback) {
        CommonCallbackHelper.handler(mContext, Observable.fromCallable(() -> {
            // Deletes every SearchHistory row; the callback then gets null as its Void result.
            SQLite.delete().from(SearchHistory.class).where().execute();
            return (Void) null;
        }), callback);
    }

    /** Most searched first; the degree is the rank (1 for the first). */
    public void getHotSearchWords(CommonCallback<List<HotSearchBean>> callback) {
        CommonCallbackHelper.handler(mContext, ApiServiceFactory.getInstance(mContext).getRxApiService().getHotSearchWords()
                .lift(OperatorCheckResult.<HameNativeResponse<List<String>>>instance())
                .map(response -> {
                    List<HotSearchBean> words = new ArrayList<>();
                    // A null data list gives an empty result instead of a failure.
                    List<String> data = response.getData() == null ? new ArrayList<>() : response.getData();
                    for (int i = 0; i < data.size(); i++) {
                        HotSearchBean bean = new HotSearchBean();
                        bean.setSearch_word(data.get(i));
                        bean.setDegree(i + 1);
                        words.add(bean);
                    }
                    return words;
                }), callback);
    }
}
