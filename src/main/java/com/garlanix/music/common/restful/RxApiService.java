/*
 * Wraps each main-backend endpoint as an Observable from HttpEngine: reads go through get with
 * query parameters, changes through postForm, a parameter object through postJson, and an upload
 * through postFile. Each call names a path, the Gson type to parse the answer into, and its
 * parameters as name, value pairs, and the calls that take a token send it as "key". Answers that
 * extend RestfulResult can be lifted through OperatorCheckResult so that a non-success code
 * becomes an error.
 */
package com.garlanix.music.common.restful;

import com.garlanix.music.common.model.CommentInfo;
import com.garlanix.music.common.model.DefaultCode;
import com.garlanix.music.common.model.DeviceTypeInfo;
import com.garlanix.music.common.model.GetODMListResult;
import com.garlanix.music.common.model.GetRelatedResult;
import com.garlanix.music.common.model.HameAlbumInfo;
import com.garlanix.music.common.model.HameGroupInfo;
import com.garlanix.music.common.model.HameMusicInfo;
import com.garlanix.music.common.model.LoginParam;
import com.garlanix.music.common.model.LoginResult;
import com.garlanix.music.common.model.ModifyWebLoginParam;
import com.garlanix.music.common.model.ModifyWebLoginResult;
import com.garlanix.music.common.model.MusicMenuData;
import com.garlanix.music.common.model.RegisterForAppResult;
import com.garlanix.music.common.model.RestfulResult;
import com.garlanix.music.common.model.UserInfo;
import com.garlanix.music.common.response.HameNativeResponse;
import com.garlanix.music.v7.net.HttpEngine;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.List;

import rx.Observable;

/** Calls of the main backend (account, playlists, layouts, speakers, comments, search, catalogue); each runs when subscribed. */
public class RxApiService {
    /**
     * The parsed shape of the calls that answer only code and message. It is built once and reused
     * rather than made per call; the anonymous subclass is how TypeToken keeps a generic type past
     * erasure.
     */
    private static final Type DEFAULT_RESULT = new TypeToken<RestfulResult<DefaultCode>>() {
    }.getType();
    /**
     * The shape of the calls that answer the changed profile (nickname and picture).
     */
    private static final Type USER_INFO = new TypeToken<HameNativeResponse<UserInfo>>() {
    }.getType();
    /**
     * The shape of paged music-menu lists: layout more, recitation playlists and cloud menus.
     */
    private static final Type MENU_LIST = new TypeToken<HameNativeResponse<List<MusicMenuData>>>() {
    }.getType();
    /**
     * The shape of the album lists answered by search and the catalogue calls.
     */
    private static final Type ALBUM_LIST = new TypeToken<HameNativeResponse<List<HameAlbumInfo>>>() {
    }.getType();
    /**
     * The shape of lists kept as raw JSON objects, used by the cloud speaker list.
     */
    private static final Type JSON_LIST = new TypeToken<HameNativeResponse<List<JsonObject>>>() {
    }.getType();
    private final HttpEngine mEngine;

    /**
     * Package-private, so the service is made by code in this package that holds the engine.
     */
    RxApiService(HttpEngine engine) {
        mEngine = engine;
    }

    public Observable<LoginResult> login(LoginParam param) {
        // The LoginParam object is sent as the JSON body, and the answer is parsed straight into
        // LoginResult; that is a plain class, so no TypeToken is needed.
        return mEngine.postJson("user/login", param, LoginResult.class);
    }

    public Observable<ModifyWebLoginResult> modifyWebLogin(ModifyWebLoginParam param) {
        return mEngine.postJson("user/web_login", param, ModifyWebLoginResult.class);
    }

    /** Registers a QQ user (openid) or a WeChat user (the sign-in code) and answers the account's password. */
    public Observable<RegisterForAppResult> registerForApp(String type, String openid, String code) {
        // Both openid and code go out as form fields, whatever the type.
        return mEngine.postForm("user/register_for_app", RegisterForAppResult.class, "type", type, "openid", openid, "code", code);
    }

    public Observable<GetODMListResult> getOdmList() {
        // Takes no token, so the call is not tied to a signed-in user.
        return mEngine.get("config/odm_list", GetODMListResult.class);
    }

    public Observable<HameNativeResponse<List<DeviceTypeInfo>>> getDeviceTypeList() {
        return mEngine.get("device/type_list", new TypeToken<HameNativeResponse<List<DeviceTypeInfo>>>() {
        }.getType());
    }

    /** The sections of a laid-out page, as JSON objects (stored as they came). */
    public Observable<HameNativeResponse<List<JsonObject>>> getLayoutList(String token, String layoutType, String odm) {
        // Has the same parsed shape as JSON_LIST but builds its own TypeToken. token, layoutType
        // and odm go out as key, type and odm.
        return mEngine.get("layout/list", new TypeToken<HameNativeResponse<List<JsonObject>>>() {
        }.getType(), "key", token, "type", layoutType, "odm", odm);
    }

    public Observable<GetRelatedResult> getRelateplaylist(int page, int size, String id) {
        // Takes its arguments as page, size, id, unlike most calls here, which take the id or
        // token first, so callers must keep to this order.
        return mEngine.get("playlist/related", GetRelatedResult.class, "id", id, "page", page, "size", size);
    }

    public Observable<HameNativeResponse<List<MusicMenuData>>> getFavoriteMusicMenuList(String token, int page, int size) {
        // One page of the favourite menus. It has the same shape as MENU_LIST but builds a
        // separate TypeToken.
        return mEngine.get("favorite/menu_list", new TypeToken<HameNativeResponse<List<MusicMenuData>>>() {
        }.getType(), "key", token, "page", page, "size", size);
    }

    public Observable<RestfulResult<DefaultCode>> removeMusicMenuFromFavorite(String token, String menuId) {
        // menuId goes out as menu_id, and the answer carries only code and message.
        return mEngine.postForm("favorite/remove_menu", DEFAULT_RESULT, "key", token, "menu_id", menuId);
    }

    public Observable<RestfulResult<DefaultCode>> deleteRecentMusic(String token, String rId) {
        // rId goes out as rid.
        return mEngine.postForm("recent/delete", DEFAULT_RESULT, "key", token, "rid", rId);
    }

    public Observable<RestfulResult<DefaultCode>> playrecordMusic(String token, String account, String os, String phoneModel,
                                                                 String platform, String appVersion, String packageName,
                                                                 String channel, String musicId, String musicName,
                                                                 String singerName, String url, String logo,
                                                                 String duration, String progress) {
        // Some parameters go out under other names: packageName as bag_name and duration as
        // play_time. duration and progress are passed on as the strings given, with no unit
        // conversion here.
        return mEngine.postForm("recent/play_record", DEFAULT_RESULT, "key", token, "account", account, "os", os,
                "phone_model", phoneModel, "platform", platform, "app_version", appVersion, "bag_name", packageName,
                "channel", channel, "music_id", musicId, "music_name", musicName, "singer_name", singerName,
                "url", url, "logo", logo, "play_time", duration, "progress", progress);
    }

    /** Sends a verification code by SMS; type 1 for registering, 0 for finding a password. */
    public Observable<RestfulResult<DefaultCode>> sendVerifyCode(String mobile, int type) {
        // type is sent as a number in the form.
        return mEngine.postForm("user/send_code", DEFAULT_RESULT, "mobile", mobile, "type", type);
    }

    /** password is the hex MD5, as for logins. */
    public Observable<RestfulResult<DefaultCode>> registerByMobile(String mobile, String code, String password) {
        return mEngine.postForm("user/register_by_mobile", DEFAULT_RESULT, "mobile", mobile, "code", code, "password", password);
    }

    /** The server mails a link that activates the account. */
    public Observable<RestfulResult<DefaultCode>> registerByEmail(String email, String password) {
        // Only the email and password are sent, with no verification code, unlike
        // registerByMobile.
        return mEngine.postForm("user/register_by_email", DEFAULT_RESULT, "email", email, "password", password);
    }

    public Observable<RestfulResult<DefaultCode>> findPasswordByMobile(String mobile, String code, String password) {
        // Uses the same form fields as registerByMobile; code is the SMS code, which
        // sendVerifyCode sends with type 0 for this flow.
        return mEngine.postForm("user/find_password_by_mobile", DEFAULT_RESULT, "mobile", mobile, "code", code, "password", password);
    }

    /** The server mails a link to set a new password. */
    public Observable<RestfulResult<DefaultCode>> findPasswordByEmail(String email) {
        return mEngine.postForm("user/find_password_by_email", DEFAULT_RESULT, "email", email);
    }

    public Observable<RestfulResult<DefaultCode>> modifyPassword(String token, String oldPassword, String newPassword) {
        // Nothing is hashed here; callers pass both passwords in the form the server expects.
        return mEngine.postForm("user/modify_password", DEFAULT_RESULT, "key", token, "old_password", oldPassword, "new_password", newPassword);
    }

    /** Answers the profile as changed. */
    public Observable<HameNativeResponse<UserInfo>> modifyNickname(String token, String nickname) {
        return mEngine.postForm("user/modify_nickname", USER_INFO, "key", token, "nickname", nickname);
    }

    /** Replaces the avatar (type "head") or the cover (type "background"); answers the profile as changed. */
    public Observable<HameNativeResponse<UserInfo>> modifyUserPicture(String token, String type, File picture) {
        // Uploads picture as the "file" part, with key and type as form fields. The answer's data
        // is the changed UserInfo, so callers can refresh the profile without another request.
        return mEngine.postFile("user/modify_pic", USER_INFO, "file", picture, "key", token, "type", type);
    }

    /** The speakers bound to the account, as {"name", "mac"} objects. */
    public Observable<HameNativeResponse<List<JsonObject>>> getCloudDeviceList(String token) {
        // Parsed as raw JsonObject items rather than a model class.
        return mEngine.get("device/cloud_list", JSON_LIST, "key", token);
    }

    public Observable<RestfulResult<DefaultCode>> addCloudDevice(String token, String name, String mac) {
        // mac identifies the speaker. removeCloudDevice removes by mac alone, so name matters only
        // when adding.
        return mEngine.postForm("device/cloud_add", DEFAULT_RESULT, "key", token, "name", name, "mac", mac);
    }

    public Observable<RestfulResult<DefaultCode>> removeCloudDevice(String token, String mac) {
        return mEngine.postForm("device/cloud_remove", DEFAULT_RESULT, "key", token, "mac", mac);
    }

    /** One page (1-based) of the music menus a layout section lists. */
    public Observable<HameNativeResponse<List<MusicMenuData>>> getLayoutMore(String token, String layoutKey, int page, int size) {
        // layoutKey names the section whose further menus are fetched.
        return mEngine.get("layout/more", MENU_LIST, "key", token, "layout_key", layoutKey, "page", page, "size", size);
    }

    /** One page (1-based) of the recitation playlists in the given order. */
    public Observable<HameNativeResponse<List<MusicMenuData>>> getLygdList(String order, int page, int size) {
        return mEngine.get("lygd/list", MENU_LIST, "order", order, "page", page, "size", size);
    }

    /** The user's cloud music menus, one page (1-based). */
    public Observable<HameNativeResponse<List<MusicMenuData>>> getCloudMusicMenuList(String token, int page, int size) {
        return mEngine.get("menu/list", MENU_LIST, "key", token, "page", page, "size", size);
    }

    public Observable<RestfulResult<DefaultCode>> createCloudMusicMenu(String token, String title) {
        // Answers only code and message, so a caller that needs the new menu has to list the menus
        // again.
        return mEngine.postForm("menu/create", DEFAULT_RESULT, "key", token, "title", title);
    }

    /** musicIds: the tracks' ids joined by commas. */
    public Observable<RestfulResult<DefaultCode>> addMusicToCloudMenu(String token, String menuId, String musicIds) {
        return mEngine.postForm("menu/add_music", DEFAULT_RESULT, "key", token, "menu_id", menuId, "music_ids", musicIds);
    }

    /** Answers the new favourite entry. */
    public Observable<HameNativeResponse<MusicMenuData>> addMusicMenuToFavorite(String token, String id) {
        // The one MusicMenuData comes back as data, unlike removeMusicMenuFromFavorite, which
        // answers only code and message.
        return mEngine.postForm("favorite/add_menu", new TypeToken<HameNativeResponse<MusicMenuData>>() {
        }.getType(), "key", token, "id", id);
    }

    /** One page (1-based) of an album's comments, newest first. */
    public Observable<HameNativeResponse<List<CommentInfo>>> getCommentList(String id, int page, int size) {
        return mEngine.get("comment/list", new TypeToken<HameNativeResponse<List<CommentInfo>>>() {
        }.getType(), "id", id, "page", page, "size", size);
    }

    public Observable<RestfulResult<DefaultCode>> addComment(String token, String id, String content) {
        // id is the album the comment is posted on, the same id that getCommentList takes.
        return mEngine.postForm("comment/add", DEFAULT_RESULT, "key", token, "id", id, "content", content);
    }

    public Observable<HameNativeResponse<List<String>>> getHotSearchWords() {
        // Takes no parameters; data is a plain list of words.
        return mEngine.get("search/hot_words", new TypeToken<HameNativeResponse<List<String>>>() {
        }.getType());
    }

    public Observable<HameNativeResponse<List<HameMusicInfo>>> searchMusic(String keyword, int page, int size) {
        // One page of the tracks that match keyword.
        return mEngine.get("search/music", new TypeToken<HameNativeResponse<List<HameMusicInfo>>>() {
        }.getType(), "keyword", keyword, "page", page, "size", size);
    }

    /** Albums (type "album") or singers (type "singer"), a singer listed like an album of their songs. */
    public Observable<HameNativeResponse<List<HameAlbumInfo>>> searchAlbum(String type, String keyword, int page, int size) {
        return mEngine.get("search/album", ALBUM_LIST, "type", type, "keyword", keyword, "page", page, "size", size);
    }

    public Observable<HameNativeResponse<List<HameGroupInfo<HameMusicInfo>>>> getRadioList() {
        // The tracks come in groups, each HameGroupInfo holding its HameMusicInfo items.
        return mEngine.get("xiami/radio_list", new TypeToken<HameNativeResponse<List<HameGroupInfo<HameMusicInfo>>>>() {
        }.getType());
    }

    /** count tracks picked for the listener, as one group. */
    public Observable<HameNativeResponse<HameGroupInfo<HameMusicInfo>>> getGuessRadio(int count) {
        return mEngine.get("xiami/guess_radio", new TypeToken<HameNativeResponse<HameGroupInfo<HameMusicInfo>>>() {
        }.getType(), "count", count);
    }

    public Observable<HameNativeResponse<List<HameAlbumInfo>>> getRecommendAlbumList(String type, int page, int size) {
        // type goes out as given and selects the recommendation list.
        return mEngine.get("xiami/recommend_albums", ALBUM_LIST, "type", type, "page", page, "size", size);
    }

    /** tag null: all collections. */
    public Observable<HameNativeResponse<List<HameAlbumInfo>>> getCollectionList(String tag, int page, int size) {
        // tag goes out as given, including null.
        return mEngine.get("xiami/collections", ALBUM_LIST, "tag", tag, "page", page, "size", size);
    }

    public Observable<HameNativeResponse<List<String>>> getCollectionTags() {
        // data is the plain list of tag strings that getCollectionList takes as tag.
        return mEngine.get("xiami/collection_tags", new TypeToken<HameNativeResponse<List<String>>>() {
        }.getType());
    }
}
