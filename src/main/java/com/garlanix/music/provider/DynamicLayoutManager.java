/*
 * Fetches the layout of each LayoutType from the server in declaration order and writes each into
 * the dynamic database as numbered JSON rows plus a count. Requests use the signed-in user's first
 * token, or an empty one when signed out, and the brand saved by setDevelopODM, or an empty one.
 * Only when every type has been stored does it send ACTION_LAYOUT_CHANGED, which
 * DynamicLayoutLoader listens for.
 */
package com.garlanix.music.provider;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.garlanix.music.common.database.DatabaseHelper;
import com.garlanix.music.common.dynamic.DynamicDatabase;
import com.garlanix.music.common.dynamic.LayoutIndexDB;
import com.garlanix.music.common.dynamic.LayoutInfoDB;
import com.garlanix.music.common.model.LayoutType;
import com.garlanix.music.common.response.HameNativeResponse;
import com.garlanix.music.common.restful.ApiServiceFactory;
import com.garlanix.music.common.restful.OperatorCheckResult;
import com.garlanix.music.common.restful.RxApiService;
import com.garlanix.music.inland.account.LTAccountManager;
import com.google.gson.JsonObject;

import java.util.List;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Downloads the server's layout of every page (for the signed-in user and the chosen brand) into the
 * database, then tells the loaders through a local broadcast (ACTION_LAYOUT_CHANGED).
 */
public final class DynamicLayoutManager {
    public static final String ACTION_LAYOUT_CHANGED = "com.garlanix.music.layout.changed";
    private static final String TAG = "DynamicLayoutManager";
    private static DynamicLayoutManager sInstance;
    private final Context mContext;
    private final SharedPreferences mPreferences;

    private DynamicLayoutManager(Context context) {
        mContext = context.getApplicationContext();
        mPreferences = mContext.getSharedPreferences("dynamic_layout", Context.MODE_PRIVATE);
    }

    public static synchronized DynamicLayoutManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DynamicLayoutManager(context);
        }
        return sInstance;
    }

    /** Shows the layouts of another brand (developer mode) from now on. */
    public void setDevelopODM(String odm) {
        // apply updates the in-memory preferences at once, so the sync started on the next line
        // already reads the new brand.
        mPreferences.edit().putString("odm", odm).apply();
        startSyncData();
    }

    public void startSyncData() {
        RxApiService api = ApiServiceFactory.getInstance(mContext).getRxApiService();
        LTAccountManager account = LTAccountManager.getManager(mContext);
        String odm = mPreferences.getString("odm", "");
        // first() takes a single token, so the chain completes instead of following later token
        // changes.
        Observable<String> token = account.isLogin() ? account.getTokenObservable().first() : Observable.just("");
        // concatMap requests a type only after the previous one has been stored. If any request
        // fails, the types already stored stay stored, the failure is only logged, and no
        // broadcast is sent.
        token.flatMap(key -> Observable.from(LayoutType.values())
                .concatMap(type -> api.getLayoutList(key, type.name(), odm)
                        .lift(OperatorCheckResult.<HameNativeResponse<List<JsonObject>>>instance())
                        .doOnNext(response -> store(type, response.getData()))))
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                }, throwable -> Log.w(TAG, "layout sync failed", throwable),
                        () -> LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(ACTION_LAYOUT_CHANGED)));
    }

    private void store(LayoutType type, List<JsonObject> layouts) {
        // Blocks until the transaction ends, so each type is fully saved before the next type is
        // requested and before the completion broadcast goes out.
        DatabaseHelper.transactionObservable(DynamicDatabase.class, () -> {
            // A null list counts as zero sections, so the page's index is still written and
            // loaders show the page empty. Rows above the new count are not deleted, but loaders
            // read only up to the index's count.
            int count = layouts == null ? 0 : layouts.size();
            for (int i = 0; i < count; i++) {
                new LayoutInfoDB(type.name(), i, layouts.get(i).toString()).save();
            }
            new LayoutIndexDB(type.name(), count).save();
            return count;
        }).toBlocking().single();
    }
}
