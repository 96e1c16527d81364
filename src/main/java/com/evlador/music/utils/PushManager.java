/*
 * Keeps a local record of push tags and alias in the "push" preferences, and forwards analytics
 * events to MobclickAgent. init stores the context and, when both meta-data keys exist, registers
 * the device. The registered flag gates each call to the push SDK, while the tag and alias methods
 * update the record whether or not it is set. On a successful registration the record is replayed
 * to the SDK, so changes made earlier are not lost. The analytics methods call MobclickAgent
 * whatever the registration state.
 */
package com.evlador.music.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.evlador.music.app.App;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.tag.TagManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Push tags and alias of the signed-in user, and the analytics events of sign-in, sign-up and
 * updates (Umeng). Tags and alias are recorded in the "push" preferences; they are handed to
 * Umeng push only once the device is registered there, which needs the UMENG_APPKEY and
 * UMENG_MESSAGE_SECRET meta-data in the manifest. Without them nothing reaches the push SDK
 * (its registration starts native network code).
 */
public class PushManager {

    /**
     * The same alias type is used to bind, replay and delete, so a delete matches what was bound.
     */
    private static final String ALIAS_TYPE = "user_id";
    private static final PushManager INSTANCE = new PushManager();

    /**
     * Set by init before the meta-data check, so preferences work even when push is never
     * configured. init must run before any tag or alias method.
     */
    private Context context;
    /**
     * Stays false until registration succeeds. While false, the methods change only the local
     * record.
     */
    private boolean registered;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void init(App app) {
        context = app;
        Bundle meta = null;
        try {
            ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            meta = info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String appKey = meta == null ? null : meta.getString("UMENG_APPKEY");
        String secret = meta == null ? null : meta.getString("UMENG_MESSAGE_SECRET");
        // Either key missing leaves registered false for the rest of the process.
        if (appKey == null || secret == null) {
            return;
        }
        // The arguments are the app key, channel name, device type and push secret.
        UMConfigure.init(app, appKey, "umeng", UMConfigure.DEVICE_TYPE_PHONE, secret);
        PushAgent.getInstance(app).register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                registered = true;
                // Replays what was recorded before registration finished, such as tags set at
                // sign-in during a slow start.
                List<String> tags = getTags();
                if (!tags.isEmpty()) {
                    PushAgent.getInstance(context).getTagManager().addTags(IGNORE_RESULT, tags.toArray(new String[0]));
                }
                String alias = getAlias();
                if (alias != null) {
                    PushAgent.getInstance(context).setAlias(alias, ALIAS_TYPE, IGNORE_ALIAS);
                }
            }

            @Override
            public void onFailure(String code, String message) {
                registered = false;
            }
        });
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("push", Context.MODE_PRIVATE);
    }

    private List<String> getTags() {
        // A missing "tags" entry gives null, which becomes a new empty list that callers may
        // change.
        List<String> tags = JSON.parseArray(prefs().getString("tags", null), String.class);
        return tags == null ? new ArrayList<String>() : tags;
    }

    private void saveTags(List<String> tags) {
        prefs().edit().putString("tags", JSON.toJSONString(tags)).apply();
    }

    private String getAlias() {
        return prefs().getString("alias", null);
    }

    /**
     * The user's tags from the server ("user_tags", comma separated) and the sex tag replace the
     * recorded ones.
     */
    public void addUserTags() {
        List<String> tags = new ArrayList<>();
        // An empty preference splits into one blank entry, which the trim check drops. For
        // example, "a, b,,c" gives the tags a, b and c.
        for (String tag : SPUtils.getInstance().getString("user_tags", "").split(",")) {
            if (tag.trim().length() > 0) {
                tags.add(tag.trim());
            }
        }
        // The sex tag is always added. For example, user_sex 2 gives "sex_2", and a missing value
        // gives "sex_0".
        tags.add("sex_" + SPUtils.getInstance().getInt("user_sex", 0));
        List<String> stale = getTags();
        // Stale means recorded tags absent from the new set. For example, recorded a and sex_1
        // against new a and sex_2 leaves sex_1 to delete.
        stale.removeAll(tags);
        if (registered) {
            TagManager tagManager = PushAgent.getInstance(context).getTagManager();
            if (!stale.isEmpty()) {
                tagManager.deleteTags(IGNORE_RESULT, stale.toArray(new String[0]));
            }
            // Every new tag is sent again, including tags already on the server.
            tagManager.addTags(IGNORE_RESULT, tags.toArray(new String[0]));
        }
        // Saved even when not registered, so the registration callback can replay them.
        saveTags(tags);
    }

    public void deleteUserTags() {
        List<String> tags = getTags();
        if (registered && !tags.isEmpty()) {
            PushAgent.getInstance(context).getTagManager().deleteTags(IGNORE_RESULT, tags.toArray(new String[0]));
        }
        // The record is cleared even when not registered, so nothing is replayed later.
        saveTags(new ArrayList<String>());
    }

    /**
     * Replaces the recorded tags with the ones the push server holds for this device.
     */
    public void fetchTags() {
        if (registered) {
            PushAgent.getInstance(context).getTagManager().getTags(new TagManager.TagListCallBack() {
                @Override
                public void onMessage(boolean success, List<String> tags) {
                    // A failed or empty reply keeps the existing record.
                    if (success && tags != null) {
                        saveTags(tags);
                    }
                }
            });
        }
    }

    public void bindAlias() {
        // A missing user_id gives the alias "0".
        String alias = String.valueOf(SPUtils.getInstance().getInt("user_id", 0));
        if (registered) {
            PushAgent.getInstance(context).setAlias(alias, ALIAS_TYPE, IGNORE_ALIAS);
        }
        // Recorded in every case for replay and for unbindAlias.
        prefs().edit().putString("alias", alias).apply();
    }

    public void unbindAlias() {
        String alias = getAlias();
        // With no recorded alias there is nothing to delete on the server.
        if (registered && alias != null) {
            PushAgent.getInstance(context).deleteAlias(alias, ALIAS_TYPE, IGNORE_ALIAS);
        }
        prefs().edit().remove("alias").apply();
    }

    public void onProfileSignIn(String loginWay, String userId) {
        MobclickAgent.onProfileSignIn(loginWay, userId);
    }

    public void onProfileSignOff() {
        MobclickAgent.onProfileSignOff();
    }

    public void trackLogin(Activity activity, String loginWay, boolean success) {
        // The event id depends on success, and the login way is sent as the event label.
        MobclickAgent.onEvent(activity, success ? "login_success" : "login_failure", loginWay);
    }

    public void trackRegister(Activity activity, boolean success) {
        MobclickAgent.onEvent(activity, success ? "register_success" : "register_failure");
    }

    public void trackVersionUpdate(Activity activity, String versionNo, boolean success) {
        // The version number is sent as the event label.
        MobclickAgent.onEvent(activity, success ? "update_success" : "update_failure", versionNo);
    }

    /**
     * Shared callbacks that discard results. A failed tag or alias call is not retried, and the
     * local record is not corrected.
     */
    private static final TagManager.TCallBack IGNORE_RESULT = new TagManager.TCallBack() {
        @Override
        public void onMessage(boolean success, ITagManager.Result result) {
        }
    };

    private static final UTrack.ICallBack IGNORE_ALIAS = new UTrack.ICallBack() {
        @Override
        public void onMessage(boolean success, String message) {
        }
    };
}
