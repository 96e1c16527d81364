// Stand-in for the speaker SDK's service connection helper that screens hold: connects to the device
// manager (at once, the simulated service being in-process), keeps an observer registered while
// connected, and runs calls on the manager, the current device or player, or a device's settings;
// written from this app's calls.
package com.garlanix.music.sdk.playback;

import android.content.Context;

import com.garlanix.music.sdk.playback.core.MusicDeviceManager;
import com.garlanix.music.sdk.playback.core.MusicDeviceManagerObserver;
import com.garlanix.music.sdk.playback.core.MusicDeviceSettingController;
import com.garlanix.music.sdk.playback.core.MusicPlayerController;
import com.garlanix.music.sdk.playback.model.MusicDevice;

import rx.functions.Action1;

public class MusicDeviceManagerDelegate {
    public interface ConnectionListener {
        void onMusicServiceConnected(MusicDeviceManager manager);

        void onMusicServiceDisconnected(MusicDeviceManager manager);
    }

    private final Context mContext;
    private final MusicDeviceManagerObserver mObserver;
    private final ConnectionListener mListener;
    private MusicDeviceManager mManager;

    /** observer may be null. */
    public MusicDeviceManagerDelegate(Context context, MusicDeviceManagerObserver observer, ConnectionListener listener) {
        mContext = context.getApplicationContext();
        mObserver = observer;
        mListener = listener;
    }

    public void doConnect() {
        if (mManager == null) {
            mManager = MusicDeviceManager.getInstance(mContext);
            if (mObserver != null) {
                mManager.registerObserver(mObserver);
            }
            mListener.onMusicServiceConnected(mManager);
        }
    }

    public void doDisconnect() {
        if (mManager != null) {
            MusicDeviceManager manager = mManager;
            if (mObserver != null) {
                manager.unregisterObserver(mObserver);
            }
            mManager = null;
            mListener.onMusicServiceDisconnected(manager);
        }
    }

    /** The manager while connected, else null. */
    public MusicDeviceManager getMusicPlayerManager() {
        return mManager;
    }

    public void callOnDeviceManager(Action1<MusicDeviceManager> action) {
        action.call(MusicDeviceManager.getInstance(mContext));
    }

    public void callOnCurrentDevice(Action1<MusicDevice> action) {
        action.call(MusicDeviceManager.getInstance(mContext).getCurrentMusicDevice());
    }

    public void callOnCurrentPlayer(Action1<MusicPlayerController> action) {
        action.call(MusicDeviceManager.getInstance(mContext).getCurrentPlayerController());
    }

    public void callOnDeviceSetting(MusicDevice device, Action1<MusicDeviceSettingController> action) {
        action.call(MusicDeviceManager.getInstance(mContext).settingController(device));
    }
}
