package com.garlanix.music.common.outdoormodel;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.garlanix.common.wifi.HMWifiManager;
import com.garlanix.common.wifi.WifiTool;
import com.garlanix.music.common.model.OutdoorSetErrorType;
import com.garlanix.music.sdk.observer.CommonCallback;
import com.garlanix.music.sdk.playback.MusicDeviceManagerDelegate;
import com.garlanix.music.sdk.playback.core.MusicDeviceManager;
import com.garlanix.music.sdk.playback.model.MusicDevice;
import com.garlanix.music.sdk.playback.model.RemoteDevice;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;

/**
 * Switches a speaker into outdoor mode, where it joins the phone's hotspot, or back. Opening asks
 * the speaker, needs the hotspot on (else SET_AP_ERROR), then turns the phone's Wi-Fi off, needs
 * mobile data (else OPEN_MOBILE_ERROR) and looks for the speaker in outdoor mode once a second
 * (SET_TIME_OUT when it does not show up). Results come on the main thread.
 */
public class SetOutdoorModelManager {
    private static final long SETTLE_SECONDS = 3;
    private static final int SEARCH_SECONDS = 40;

    private final Context mContext;
    private final SetHotspotCallback mCallback;
    private MusicDeviceManagerDelegate mDelegate;
    private RemoteDevice mDevice;

    public interface SetHotspotCallback {
        void onStartSetHotSpot(boolean outdoor);

        void onSuccess(boolean outdoor);

        void onFailed(OutdoorSetErrorType errorType);
    }

    public SetOutdoorModelManager(Context context, SetHotspotCallback callback) {
        mContext = context.getApplicationContext();
        mCallback = callback;
    }

    /**
     * A speaker already in outdoor mode is switched back unless opening is forced. Opening first
     * runs permissionCheck; when it returns false the caller gets the permission and then calls
     * setOutdoor.
     */
    public void accessibilityAndOutdoorSet(MusicDeviceManagerDelegate delegate, boolean forcedOpen, RemoteDevice device,
                                           Func0<Boolean> permissionCheck) {
        mDelegate = delegate;
        mDevice = device;
        if (!forcedOpen && device.getRemoteDeviceStatusInfo().isOutdoor()) {
            mCallback.onStartSetHotSpot(false);
            delegate.callOnDeviceSetting(device, controller -> controller.closeOutdoorMode(new Result(false)));
        } else if (permissionCheck.call()) {
            setOutdoor(delegate, device);
        }
    }

    public void setOutdoor(MusicDeviceManagerDelegate delegate, RemoteDevice device) {
        mDelegate = delegate;
        mDevice = device;
        mCallback.onStartSetHotSpot(true);
        delegate.callOnDeviceSetting(device, controller -> controller.openOutdoorMode(new Result(true)));
    }

    /** Goes on from a hotspot that is on (or mobile data that was turned on). */
    public void searchOutdoorDevice() {
        WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(false);
        }
        Observable.timer(SETTLE_SECONDS, TimeUnit.SECONDS)
                .flatMap(t -> new WifiTool(mContext).isMobileNetwork()
                        ? Observable.interval(0, 1, TimeUnit.SECONDS).take(SEARCH_SECONDS)
                        : Observable.<Long>error(new OutdoorSetThrowable(mContext, OutdoorSetErrorType.OPEN_MOBILE_ERROR)))
                .observeOn(AndroidSchedulers.mainThread())
                .map(tick -> findOutdoorDevice())
                .firstOrDefault(null, device -> device != null)
                .subscribe(device -> {
                    if (device == null) {
                        mCallback.onFailed(OutdoorSetErrorType.SET_TIME_OUT);
                    } else {
                        mDelegate.getMusicPlayerManager().activateDevice(device);
                        mCallback.onSuccess(true);
                    }
                }, throwable -> mCallback.onFailed(throwable instanceof OutdoorSetThrowable
                        ? ((OutdoorSetThrowable) throwable).getErrorType() : OutdoorSetErrorType.SET_TIME_OUT));
    }

    /** Scans again and returns the speaker once it is back in outdoor mode, else null. */
    private MusicDevice findOutdoorDevice() {
        MusicDeviceManager manager = mDelegate.getMusicPlayerManager();
        if (manager == null) {
            return null;
        }
        manager.startScan();
        MusicDevice device = manager.deviceExist(mDevice.getMac());
        return device instanceof RemoteDevice && ((RemoteDevice) device).getRemoteDeviceStatusInfo().isOutdoor() ? device : null;
    }

    private class Result implements CommonCallback<Void> {
        private final boolean mOpen;

        Result(boolean open) {
            mOpen = open;
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(Void result) {
            if (!mOpen) {
                mCallback.onSuccess(false);
            } else if (HMWifiManager.getInstance(mContext).isWifiApEnabled()) {
                searchOutdoorDevice();
            } else {
                mCallback.onFailed(OutdoorSetErrorType.SET_AP_ERROR);
            }
        }

        @Override
        public void onFailed(int errorCode, String errorMessage) {
            mCallback.onFailed(OutdoorSetErrorType.SET_TIME_OUT);
        }
    }
}
