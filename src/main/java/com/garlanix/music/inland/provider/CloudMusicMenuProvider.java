/*
 * Adds tracks to a music menu stored on the user's cloud account through the REST API, reporting
 * to a callback. The account token is fetched first, and then one request carries the menu id and
 * all track ids.
 */
package com.garlanix.music.inland.provider;

import android.content.Context;
import android.text.TextUtils;

import com.garlanix.music.common.model.DefaultCode;
import com.garlanix.music.common.model.MusicMenuData;
import com.garlanix.music.common.model.RestfulResult;
import com.garlanix.music.common.restful.ApiServiceFactory;
import com.garlanix.music.common.restful.OperatorCheckResult;
import com.garlanix.music.inland.account.LTAccountManager;
import com.garlanix.music.provider.CommonCallbackHelper;
import com.garlanix.music.provider.MusicMenuProvider;
import com.garlanix.music.sdk.observer.CommonCallback;
import com.garlanix.music.sdk.playback.model.MusicInfo;

import java.util.ArrayList;
import java.util.List;

/** The music menus on the user's cloud account. */
public class CloudMusicMenuProvider implements MusicMenuProvider<MusicMenuData, MusicInfo> {
    /**
     * The application context, taken in the constructor so that an Activity passed in is not held.
     */
    private final Context mContext;

    public CloudMusicMenuProvider(Context context) {
        mContext = context.getApplicationContext();
    }

    @Override
    public void addMusicToMenu(List<MusicInfo> musicList, MusicMenuData musicMenu, CommonCallback<Void> callback) {
        // Playback ids are sent joined by commas, so ids a and b go as "a,b"; an empty musicList
        // sends an empty string.
        List<String> ids = new ArrayList<>();
        for (MusicInfo musicInfo : musicList) {
            ids.add(musicInfo.getPlaybackId());
        }
        // Each token the account manager emits starts one add request; the response passes through
        // OperatorCheckResult and is mapped to null, so the callback receives no data.
        CommonCallbackHelper.handler(mContext, LTAccountManager.getManager(mContext).getTokenObservable()
                .flatMap(token -> ApiServiceFactory.getInstance(mContext).getRxApiService()
                        .addMusicToCloudMenu(token, musicMenu.getId(), TextUtils.join(",", ids)))
                .lift(OperatorCheckResult.<RestfulResult<DefaultCode>>instance())
                .map(result -> (Void) null), callback);
    }
}
