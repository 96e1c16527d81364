package com.garlanix.music.common.restful;

import com.garlanix.music.common.model.DefaultCode;
import com.garlanix.music.common.model.DeviceTypeInfo;
import com.garlanix.music.common.model.GetODMListResult;
import com.garlanix.music.common.model.GetRelatedResult;
import com.garlanix.music.common.model.LoginParam;
import com.garlanix.music.common.model.LoginResult;
import com.garlanix.music.common.model.ModifyWebLoginParam;
import com.garlanix.music.common.model.ModifyWebLoginResult;
import com.garlanix.music.common.model.MusicMenuData;
import com.garlanix.music.common.model.RegisterForAppResult;
import com.garlanix.music.common.model.RestfulResult;
import com.garlanix.music.common.response.HameNativeResponse;
import com.garlanix.music.v7.net.HttpEngine;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import rx.Observable;

/** Calls of the main backend (account, playlists, layouts); each runs when subscribed. */
public class RxApiService {
    private static final Type DEFAULT_RESULT = new TypeToken<RestfulResult<DefaultCode>>() {
    }.getType();
    private final HttpEngine mEngine;

    RxApiService(HttpEngine engine) {
        mEngine = engine;
    }

    public Observable<LoginResult> login(LoginParam param) {
        return mEngine.postJson("user/login", param, LoginResult.class);
    }

    public Observable<ModifyWebLoginResult> modifyWebLogin(ModifyWebLoginParam param) {
        return mEngine.postJson("user/web_login", param, ModifyWebLoginResult.class);
    }

    /** Registers a QQ user (openid) or a WeChat user (the sign-in code) and answers the account's password. */
    public Observable<RegisterForAppResult> registerForApp(String type, String openid, String code) {
        return mEngine.postForm("user/register_for_app", RegisterForAppResult.class, "type", type, "openid", openid, "code", code);
    }

    public Observable<GetODMListResult> getOdmList() {
        return mEngine.get("config/odm_list", GetODMListResult.class);
    }

    public Observable<HameNativeResponse<List<DeviceTypeInfo>>> getDeviceTypeList() {
        return mEngine.get("device/type_list", new TypeToken<HameNativeResponse<List<DeviceTypeInfo>>>() {
        }.getType());
    }

    /** The sections of a laid-out page, as JSON objects (stored as they came). */
    public Observable<HameNativeResponse<List<JsonObject>>> getLayoutList(String token, String layoutType, String odm) {
        return mEngine.get("layout/list", new TypeToken<HameNativeResponse<List<JsonObject>>>() {
        }.getType(), "key", token, "type", layoutType, "odm", odm);
    }

    public Observable<GetRelatedResult> getRelateplaylist(int page, int size, String id) {
        return mEngine.get("playlist/related", GetRelatedResult.class, "id", id, "page", page, "size", size);
    }

    public Observable<HameNativeResponse<List<MusicMenuData>>> getFavoriteMusicMenuList(String token, int page, int size) {
        return mEngine.get("favorite/menu_list", new TypeToken<HameNativeResponse<List<MusicMenuData>>>() {
        }.getType(), "key", token, "page", page, "size", size);
    }

    public Observable<RestfulResult<DefaultCode>> removeMusicMenuFromFavorite(String token, String menuId) {
        return mEngine.postForm("favorite/remove_menu", DEFAULT_RESULT, "key", token, "menu_id", menuId);
    }

    public Observable<RestfulResult<DefaultCode>> deleteRecentMusic(String token, String rId) {
        return mEngine.postForm("recent/delete", DEFAULT_RESULT, "key", token, "rid", rId);
    }

    public Observable<RestfulResult<DefaultCode>> playrecordMusic(String token, String account, String os, String phoneModel,
                                                                 String platform, String appVersion, String packageName,
                                                                 String channel, String musicId, String musicName,
                                                                 String singerName, String url, String logo,
                                                                 String duration, String progress) {
        return mEngine.postForm("recent/play_record", DEFAULT_RESULT, "key", token, "account", account, "os", os,
                "phone_model", phoneModel, "platform", platform, "app_version", appVersion, "bag_name", packageName,
                "channel", channel, "music_id", musicId, "music_name", musicName, "singer_name", singerName,
                "url", url, "logo", logo, "play_time", duration, "progress", progress);
    }
}
