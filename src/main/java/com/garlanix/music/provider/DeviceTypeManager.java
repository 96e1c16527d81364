/*
 * Keeps the list of speaker kinds as one JSON string in its own SharedPreferences file and parses
 * it back into objects on each read. checkData downloads a fresh list and overwrites the stored
 * JSON before reporting, so a getDeviceTypeList call made after onSuccess sees the same list.
 */
package com.garlanix.music.provider;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.garlanix.music.common.model.DeviceTypeInfo;
import com.garlanix.music.common.restful.ApiServiceFactory;
import com.garlanix.music.common.restful.GsonCreator;
import com.garlanix.music.common.restful.OperatorCheckResult;
import com.garlanix.music.common.response.HameNativeResponse;
import com.garlanix.music.sdk.observer.CommonCallback;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/** The kinds of speaker the set-up guide offers, as last downloaded (kept across starts). */
public final class DeviceTypeManager {
    /**
     * The single key under which the whole list is stored as JSON.
     */
    private static final String KEY_DEVICE_TYPES = "device_types";
    private static DeviceTypeManager sInstance;
    private final Context mContext;
    private final SharedPreferences mPreferences;

    private DeviceTypeManager(Context context) {
        mContext = context.getApplicationContext();
        mPreferences = mContext.getSharedPreferences("device_type", Context.MODE_PRIVATE);
    }

    public static synchronized DeviceTypeManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DeviceTypeManager(context);
        }
        return sInstance;
    }

    /** A new list of the kept kinds; empty before the first download. */
    public List<DeviceTypeInfo> getDeviceTypeList() {
        // The "[]" default makes a read before any download give an empty list. The string is
        // parsed afresh on every call, so no two callers share a list.
        List<DeviceTypeInfo> list = GsonCreator.getGsonInstance().fromJson(mPreferences.getString(KEY_DEVICE_TYPES, "[]"),
                new TypeToken<List<DeviceTypeInfo>>() {
                }.getType());
        return list == null ? new ArrayList<>() : list;
    }

    /** Downloads the kinds, keeps them and reports the new list. */
    public void checkData(CommonCallback<List<DeviceTypeInfo>> callback) {
        Observable<List<DeviceTypeInfo>> observable = ApiServiceFactory.getInstance(mContext).getRxApiService().getDeviceTypeList()
                .lift(OperatorCheckResult.<HameNativeResponse<List<DeviceTypeInfo>>>instance())
                .map(response -> {
                    // A missing list is stored and reported as empty, so a later read never meets
                    // a stored null.
                    List<DeviceTypeInfo> list = response.getData() == null ? new ArrayList<>() : response.getData();
                    // apply writes to disk in the background, but the in-memory preferences change
                    // at once. The new list can therefore be read before the callback runs.
                    mPreferences.edit().putString(KEY_DEVICE_TYPES, GsonCreator.getGsonInstance().toJson(list)).apply();
                    return list;
                });
        CommonCallbackHelper.handler(mContext, observable, callback);
    }

    /** The set-up picture of a kind, or null when it has none. */
    public Uri getCacheSetPictureUri(DeviceTypeInfo deviceTypeInfo) {
        String picture = deviceTypeInfo.getNext_img();
        // Both null and an empty string count as no picture.
        return TextUtils.isEmpty(picture) ? null : Uri.parse(picture);
    }
}
