/*
 * Each call builds one Rx chain. The chain gets the account token, calls the cloud API with it,
 * passes the response through OperatorCheckResult, and gives the resulting Observable to
 * CommonCallbackHelper, which reports to the caller's callback. Listing turns each JSON device
 * into a CloudDeviceInfo of name and MAC. Adding sends a RemoteDevice's name and MAC, and removing
 * sends only the MAC. Nothing is cached here, so every call makes a new request.
 */
package com.garlanix.music.inland;

import android.content.Context;

import com.garlanix.music.common.model.CloudDeviceInfo;
import com.garlanix.music.common.model.DefaultCode;
import com.garlanix.music.common.model.RestfulResult;
import com.garlanix.music.common.response.HameNativeResponse;
import com.garlanix.music.common.restful.ApiServiceFactory;
import com.garlanix.music.common.restful.OperatorCheckResult;
import com.garlanix.music.common.restful.RxApiService;
import com.garlanix.music.inland.account.LTAccountManager;
import com.garlanix.music.provider.CommonCallbackHelper;
import com.garlanix.music.sdk.observer.CommonCallback;
import com.garlanix.music.sdk.playback.model.RemoteDevice;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/** The speakers bound to the signed-in account, reachable through the cloud; callbacks hear on the main thread. */
public class HameP2PDeviceManager {
    private final Context mContext;
    private final RxApiService mApiService;
    private final LTAccountManager mAccountManager;

    public HameP2PDeviceManager(Context context) {
        // The application context lets the manager be kept longer than the Context passed in, such
        // as an activity, without holding on to it.
        mContext = context.getApplicationContext();
        mApiService = ApiServiceFactory.getInstance(mContext).getRxApiService();
        mAccountManager = LTAccountManager.getManager(mContext);
    }

    public void getCloudDeviceList(CommonCallback<List<CloudDeviceInfo>> callback) {
        // The token is requested first. flatMap passes it as the argument of getCloudDeviceList,
        // so the list call starts only once a token arrives.
        Observable<List<CloudDeviceInfo>> observable = mAccountManager.getTokenObservable()
                .flatMap(mApiService::getCloudDeviceList)
                .lift(OperatorCheckResult.<HameNativeResponse<List<JsonObject>>>instance())
                .map(response -> {
                    List<CloudDeviceInfo> devices = new ArrayList<>();
                    // Null data yields an empty list, not an error, so the callback receives an
                    // empty result.
                    if (response.getData() != null) {
                        for (JsonObject device : response.getData()) {
                            // Each entry needs name and mac members. If either is missing,
                            // JsonObject.get returns null and getAsString throws, and the
                            // exception inside map ends the chain with an error.
                            devices.add(new CloudDeviceInfo(device.get("name").getAsString(), device.get("mac").getAsString()));
                        }
                    }
                    return devices;
                });
        CommonCallbackHelper.handler(mContext, observable, callback);
    }

    public void addDeviceToCloud(RemoteDevice device, CommonCallback<RestfulResult<DefaultCode>> callback) {
        CommonCallbackHelper.handler(mContext, mAccountManager.getTokenObservable()
                .flatMap(token -> mApiService.addCloudDevice(token, device.getName(), device.getMac()))
                .lift(OperatorCheckResult.<RestfulResult<DefaultCode>>instance()), callback);
    }

    public void removeP2pDevice(CloudDeviceInfo device, CommonCallback<RestfulResult<DefaultCode>> callback) {
        // Only the MAC identifies the device to remove. The device name is not sent.
        CommonCallbackHelper.handler(mContext, mAccountManager.getTokenObservable()
                .flatMap(token -> mApiService.removeCloudDevice(token, device.getMac()))
                .lift(OperatorCheckResult.<RestfulResult<DefaultCode>>instance()), callback);
    }
}
