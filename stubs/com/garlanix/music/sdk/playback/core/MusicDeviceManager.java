// Stand-in for the speaker SDK's device manager. It simulates one speaker, configured by the system
// properties garlanix.speaker.name / garlanix.speaker.mac / garlanix.speaker.ip (the ip defaults to
// the phone's Wi-Fi gateway, where a box in set-up mode sits) / garlanix.speaker.onBattery (its power
// port status 1); a scan finds it, unless it is a box in set-up mode (garlanix.speaker.setup) that
// has not yet been given a Wi-Fi network (it hears the tones of sendWifiBySound unless
// garlanix.speaker.hears is false); it, and observers hear of
// discoveries, losses, scans and status changes on the main thread. A speaker that restarts (after
// an upgrade or new Wi-Fi settings) is lost at once and found by scans again after RESTART_MILLIS;
// written from this app's calls.
package com.garlanix.music.sdk.playback.core;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.garlanix.common.wifi.WifiTool;
import com.garlanix.music.sdk.observer.CommonCallback;
import com.garlanix.music.sdk.playback.model.MusicDevice;
import com.garlanix.music.sdk.playback.model.RemoteDevice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import voice.encoder.DataEncoder;

public class MusicDeviceManager {
    private static final long SCAN_MILLIS = 2000;
    private static final long RESTART_MILLIS = 5000;
    private static final long SYMBOL_MILLIS = 50;
    private static MusicDeviceManager sInstance;

    private final Context mContext;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Map<MusicDevice, List<MusicDevice>> mDevices = new LinkedHashMap<>();
    private final List<MusicDeviceManagerObserver> mObservers = new CopyOnWriteArrayList<>();
    private final Runnable mScanEnd = () -> {
        mScanning = false;
        for (MusicDeviceManagerObserver o : mObservers) {
            o.onScanDeviceStop(this);
        }
    };
    private MusicDevice mCurrentDevice;
    private boolean mScanning;
    private long mRestartingUntil;
    private String mJoinedSsid;

    private MusicDeviceManager(Context context) {
        mContext = context.getApplicationContext();
        mCurrentDevice = new MusicDevice(Build.MODEL, "local");
        mDevices.put(mCurrentDevice, new ArrayList<>());
    }

    public static synchronized MusicDeviceManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new MusicDeviceManager(context);
        }
        return sInstance;
    }

    static synchronized MusicDeviceManager peek() {
        return sInstance;
    }

    public void registerObserver(MusicDeviceManagerObserver observer) {
        mObservers.add(observer);
    }

    public void unregisterObserver(MusicDeviceManagerObserver observer) {
        mObservers.remove(observer);
    }

    /** Finds the simulated speaker at once; the scan reports its end a moment later. */
    public void startScan() {
        String ip = System.getProperty("garlanix.speaker.ip", new WifiTool(mContext).getGateWayIp());
        RemoteDevice speaker = new RemoteDevice(System.getProperty("garlanix.speaker.name", "Speaker"),
                System.getProperty("garlanix.speaker.mac", "02:00:00:00:00:01"), ip == null ? "" : ip);
        boolean found;
        synchronized (mDevices) {
            boolean online = !Boolean.getBoolean("garlanix.speaker.setup") || mJoinedSsid != null;
            found = online && SystemClock.elapsedRealtime() >= mRestartingUntil && !mDevices.containsKey(speaker);
            if (found) {
                mDevices.put(speaker, new ArrayList<>());
            }
        }
        mMainHandler.post(() -> {
            if (!mScanning) {
                mScanning = true;
                for (MusicDeviceManagerObserver o : mObservers) {
                    o.onScanDeviceStart(this);
                }
            }
            if (found) {
                for (MusicDeviceManagerObserver o : mObservers) {
                    o.onDeviceDiscover(this, speaker);
                }
                notifyListChanged();
            }
            mMainHandler.removeCallbacks(mScanEnd);
            mMainHandler.postDelayed(mScanEnd, SCAN_MILLIS);
        });
    }

    public void stopScan() {
        mMainHandler.post(() -> {
            if (mScanning) {
                mMainHandler.removeCallbacks(mScanEnd);
                mScanEnd.run();
            }
        });
    }

    public Map<MusicDevice, List<MusicDevice>> getAllMusicDevice() {
        synchronized (mDevices) {
            return Collections.unmodifiableMap(new LinkedHashMap<>(mDevices));
        }
    }

    public MusicDevice getCurrentMusicDevice() {
        return mCurrentDevice;
    }

    public MusicDevice deviceExist(String mac) {
        synchronized (mDevices) {
            for (MusicDevice device : mDevices.keySet()) {
                if (device.getMac().equals(mac)) {
                    return device;
                }
            }
        }
        return null;
    }

    public void activateDevice(MusicDevice device) {
        mCurrentDevice = device;
        notifyStatusChanged(device);
    }

    public void removeMusicDevice(RemoteDevice device) {
        synchronized (mDevices) {
            if (mDevices.remove(device) == null) {
                return;
            }
            if (device.equals(mCurrentDevice)) {
                mCurrentDevice = mDevices.keySet().iterator().next();
            }
        }
        mMainHandler.post(() -> {
            for (MusicDeviceManagerObserver o : mObservers) {
                o.onDeviceLost(this, device);
            }
            notifyListChanged();
        });
    }

    /**
     * Plays the Wi-Fi name and password as tones (the DataEncoder symbols, SYMBOL_MILLIS each) to a
     * box in set-up mode, which then restarts to join that network; reported when the tones end.
     */
    public void sendWifiBySound(String ssid, String password, CommonCallback<Void> callback) {
        callback.onStart();
        long millis = DataEncoder.encodeSSIDWiFi(ssid, password).length() * SYMBOL_MILLIS;
        mMainHandler.postDelayed(() -> {
            if (!"false".equals(System.getProperty("garlanix.speaker.hears"))) {
                joinWifi(ssid);
            }
            mRestartingUntil = SystemClock.elapsedRealtime() + RESTART_MILLIS;
            callback.onSuccess(null);
        }, millis);
    }

    /** The Wi-Fi network the box was given (it joins it when it restarts), or null. */
    public String getJoinedWifi() {
        return mJoinedSsid;
    }

    void joinWifi(String ssid) {
        mJoinedSsid = ssid;
    }

    /** The speaker restarts: it leaves the network now and scans find it again once it is back. */
    void restart(MusicDevice device) {
        mRestartingUntil = SystemClock.elapsedRealtime() + RESTART_MILLIS;
        if (device instanceof RemoteDevice) {
            removeMusicDevice((RemoteDevice) device);
        }
    }

    public MusicPlayerController getCurrentPlayerController() {
        return MusicPlayerController.forDevice(mCurrentDevice);
    }

    public MusicDeviceSettingController settingController(MusicDevice device) {
        return new MusicDeviceSettingController(this, device);
    }

    /** The device as the manager holds it: status changes are made on that instance. */
    MusicDevice known(MusicDevice device) {
        MusicDevice known = deviceExist(device.getMac());
        return known == null ? device : known;
    }

    void notifyStatusChanged(MusicDevice device) {
        mMainHandler.post(() -> {
            for (MusicDeviceManagerObserver o : mObservers) {
                o.onDeviceStatusChanged(this, device);
            }
        });
    }

    private void notifyListChanged() {
        Map<MusicDevice, List<MusicDevice>> all = getAllMusicDevice();
        for (MusicDeviceManagerObserver o : mObservers) {
            o.onDeviceListChanged(this, all);
        }
    }
}
