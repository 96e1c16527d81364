/*
 * Toggles outdoor mode on a remote speaker. Once the music service connects, the device's status
 * picks the path: a device already in outdoor mode is closed directly, otherwise a confirmation
 * dialog asks to open it. After a successful open, the app saves hotspot credentials and opens the
 * system Settings screen. A hotspot-state receiver, registered in onCreate and unregistered in
 * onDestroy, then starts an Rx chain: wait, turn Wi-Fi off, wait again, require mobile data, and
 * poll once a second until the device reappears in outdoor mode or the attempts run out. Every
 * outcome of that chain, success included, arrives as an OutdoorSetThrowable through onError.
 */
package com.garlanix.music.common.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.Toast;

import com.garlanix.common.wifi.HMConnectivityManager;
import com.garlanix.common.wifi.HMWifiManager;
import com.garlanix.music.common.AppConfig;
import com.garlanix.music.common.R;
import com.garlanix.music.common.controller.base.AbsActivity;
import com.garlanix.music.common.model.OutdoorSetErrorType;
import com.garlanix.music.common.outdoormodel.OpenMobileErrorActivity;
import com.garlanix.music.common.outdoormodel.OutdoorSetThrowable;
import com.garlanix.music.common.utils.ToastUtils;
import com.garlanix.music.sdk.observer.CommonCallback;
import com.garlanix.music.sdk.playback.core.MusicDeviceManager;
import com.garlanix.music.sdk.playback.model.MusicDevice;
import com.garlanix.music.sdk.playback.model.P2PDevice;
import com.garlanix.music.sdk.playback.model.RemoteDevice;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;

/**
 *
 * 开启户外模式或者关闭户外模式
 */

public class OutdoorSettingActivity2 extends AbsActivity {

    /**
     * Of these codes, only REQUEST_CODE_OPEN_MOBILE is passed anywhere in the shown code, to the
     * mobile-data error screen.
     */
    private static int REQUEST_CODE_OPEN_MOBILE = 3;
    private static int REQUEST_CODE_SET_AP = 4;
    private static int REQUEST_CODE_PERMISSION = 5;
    private RemoteDevice mMusicDevice;
    /**
     * Both are singletons fetched in onCreate; openMobile and isWifiApOpen rely on them.
     */
    private HMConnectivityManager mHMConnectivityManager;
    private HMWifiManager mHMWifiManager;

    /**
     * Writes a forcedOpen extra as well, but onCreate here reads only "device".
     */
    public static void launch(Activity context, boolean forcedOpen, RemoteDevice musicDevice, int requestCode){
        Intent intent = new Intent(context, OutdoorSettingActivity2.class);
        intent.putExtra("device", musicDevice);
        intent.putExtra("forcedOpen", forcedOpen);
        context.startActivityForResult(intent, requestCode);
    }

    public static void launch(Fragment context, boolean forcedOpen, RemoteDevice musicDevice, int requestCode){
        Intent intent = new Intent(context.getContext(), OutdoorSettingActivity2.class);
        intent.putExtra("device", musicDevice);
        intent.putExtra("forcedOpen", forcedOpen);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Reacts only when the hotspot state extra equals 13. It subscribes to the setup chain and
     * then calls finish() right away, without waiting for the chain's outcome.
     */
    private BroadcastReceiver wifiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if ("android.net.wifi.WIFI_AP_STATE_CHANGED".equals(action)) {
                int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
                Log.i("xiang", "热点 state= " + state);
                if (state == 13) {
                    // The onNext handler does nothing, because results come through onError. The
                    // cast assumes every error is an OutdoorSetThrowable. Only OPEN_MOBILE_ERROR
                    // opens a screen; SET_OK and SET_TIME_OUT are only logged.
                    searchOutdoorDeviceObservable().subscribe(aLong -> {

                    }, throwable -> {
                        Log.i("xiang", "设置户外模式失败" + ((OutdoorSetThrowable) throwable).getErrorType());
                        if (((OutdoorSetThrowable) throwable).getErrorType().equals(OutdoorSetErrorType.OPEN_MOBILE_ERROR)) {
                            OpenMobileErrorActivity.launch(OutdoorSettingActivity2.this, REQUEST_CODE_OPEN_MOBILE);
                        }
                    });
                    finish();
                }
            }
        }
    };
    /**
     * Caps checkBox at this many one-second polls; with 40, the tick indices run 0 to 39, and
     * index 39 without a match yields SET_TIME_OUT.
     */
    private int takeNum = 40;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMusicDevice = getIntent().getParcelableExtra("device");
        getMusicDeviceManagerDelegate().doConnect();
        mHMConnectivityManager = HMConnectivityManager.getInstance(this);
        mHMWifiManager = HMWifiManager.getInstance(this);
        // Must stay paired with unregisterReceiver in onDestroy.
        registerReceiver(wifiReceiver, new IntentFilter("android.net.wifi.WIFI_AP_STATE_CHANGED"));
    }

    @Override
    protected void onMusicServiceConnected(MusicDeviceManager musicDeviceManager) {
        super.onMusicServiceConnected(musicDeviceManager);
        // The instanceof test only rules out null here. With no device, neither branch runs and
        // the activity simply stays open.
        if(mMusicDevice != null && mMusicDevice instanceof RemoteDevice){
            if(((RemoteDevice)mMusicDevice).getRemoteDeviceStatusInfo().isOutdoor()){
                closeOutdoorModel();
            }else{
                showOpenOutdoorModelDialog();
            }
        }
    }

    /**
     * Shows loading when the close starts; both outcomes finish the activity, and a failure also
     * shows a toast.
     */
    private void closeOutdoorModel() {
        if(getMusicDeviceManagerDelegate() != null){
            getMusicDeviceManagerDelegate().callOnDeviceSetting(mMusicDevice,
                    deviceSettingController -> deviceSettingController.closeOutdoorMode(new CommonCallback<Void>() {
                            @Override
                            public void onStart() {
                                showLoadingDialog();
                            }

                            @Override
                            public void onFailed(int i, String msg) {
                                Toast.makeText(OutdoorSettingActivity2.this, "关闭户外模式失败", Toast.LENGTH_SHORT).show();
                                OutdoorSettingActivity2.this.finish();
                            }

                            @Override
                            public void onSuccess(Void aVoid) {
                                OutdoorSettingActivity2.this.finish();
                            }
                        }));
        }

    }

    /**
     * Confirm dismisses the dialog and asks the device to open outdoor mode; cancel finishes. On
     * failure the activity stays open with a toast. On success the SSID and password are saved and
     * system Settings is opened, after which the hotspot broadcast continues the flow.
     */
    private void showOpenOutdoorModelDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.set_outdoor_model))
                .setMessage(R.string.set_outdoor_model_tips)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        getMusicDeviceManagerDelegate().callOnDeviceSetting(mMusicDevice,
                                deviceSettingController -> deviceSettingController.openOutdoorMode(new CommonCallback<Void>() {
                                    @Override
                                    public void onStart() {
                                        showLoadingDialog();
                                        Log.i("xiang", "openOutdoorMode onStart");
                                    }

                                    @Override
                                    public void onFailed(int i, String msg) {
                                        Log.i("xiang", "openOutdoorMode onFailed");
                                        dismissLoadingDialog();
                                        ToastUtils.show(OutdoorSettingActivity2.this, R.string.open_outdoor_model_fail);
                                    }

                                    @Override
                                    public void onSuccess(Void aVoid) {
                                        Log.i("xiang", "openOutdoorMode onSuccess");
                                        dismissLoadingDialog();
                                        AppConfig.saveOutdoorSsidAndPass(OutdoorSettingActivity2.this, "OutdoorSpeaker", "HOTSPOT_PASSWORD_PLACEHOLDER");
                                        startActivity(new Intent(Settings.ACTION_SETTINGS));

                                    }
                                }));

                    }

                }).setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });

        AlertDialog dialog = builder.create();
        dialog.show();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with doConnect in onCreate.
        getMusicDeviceManagerDelegate().doDisconnect();
        unregisterReceiver(wifiReceiver);
        Log.i("xiang", "onDestroy");
    }

    //设置户外模式流程
    private Observable<Object> searchOutdoorDeviceObservable() {
        return Observable.timer(1, TimeUnit.SECONDS)
                .flatMap(aLong -> {
                            return closeWifi();
                        }
                ).flatMap(aBoolean -> {
                    return delay();
                })
                .flatMap(aLong -> {
                    return isMobileDataOpen();
                })
                .flatMap(aBoolean -> {
                    return checkBox();
                });
    }


    //延时3秒
    private Observable<Long> delay(){
        // Gives the network time to settle after Wi-Fi is switched off, before the mobile-data
        // check.
        return Observable.timer(3, TimeUnit.SECONDS);
    }

    /**
     * Emits true only while the active network is mobile; otherwise it fails with
     * OPEN_MOBILE_ERROR, which the receiver turns into the error screen.
     */
    private Observable<Boolean> isMobileDataOpen(){
        return Observable.create(subscriber -> {
            Log.i("xiang", "isMobileDateOpen");
            if (isMobileNetwork()) {
                subscriber.onNext(true);
                subscriber.onCompleted();
            } else {
                subscriber.onError(new OutdoorSetThrowable(OutdoorSettingActivity2.this, OutdoorSetErrorType.OPEN_MOBILE_ERROR));
            }
        });
    }



    /**
     * Emits false when Wi-Fi was already off or the toggle was refused; the next step ignores the
     * value, so the chain goes on either way.
     */
    private Observable<Boolean> closeWifi(){
        return Observable.create(subscriber -> {
            WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            boolean result = false;
            if (wifiManager.isWifiEnabled()) {
                result = wifiManager.setWifiEnabled(false);
                Log.i("xiang", "关闭wifi:" + result);
            }
            subscriber.onNext(result);
            subscriber.onCompleted();
        });
    }

    private Observable<Object> checkBox(){
        // interval(0, 1s) emits 0, 1, 2, … and take(takeNum) stops after takeNum ticks; each tick
        // becomes one device check.
        return Observable.interval(0, 1, TimeUnit.SECONDS).take(takeNum).flatMap(this::chekDeviceNumberObservable);
    }


    /**
     * Each call restarts the scan and counts found devices that are RemoteDevice but not
     * P2PDevice. If the target, looked up by MAC, reports outdoor mode, it is activated and SET_OK
     * ends the chain. Otherwise the tick is passed on, unless it is the last one (aLong >= takeNum
     * - 1), which fails with SET_TIME_OUT.
     */
    private Observable<Long>  chekDeviceNumberObservable(Long aLong){
        return Observable.create(subscriber -> {
            int number =  0;
            MusicDeviceManager deviceManager = getMusicDeviceManagerDelegate().getMusicPlayerManager();
            if (deviceManager != null) {
                deviceManager.startScan();
                Map<MusicDevice, List<MusicDevice>> devices = deviceManager.getAllMusicDevice();
                for (MusicDevice tmpMusicDevice : devices.keySet()) {
                    if (tmpMusicDevice instanceof RemoteDevice && !(tmpMusicDevice instanceof P2PDevice)) {
                        number++;
                    }
                }
            }
            if(number > 0 ){
                // deviceManager is non-null here, since number can be above zero only when it was
                // non-null.
                MusicDevice musicDevice = deviceManager.deviceExist(mMusicDevice.getMac());
                if(musicDevice != null && musicDevice instanceof RemoteDevice && ((RemoteDevice) musicDevice).getRemoteDeviceStatusInfo() != null && ((RemoteDevice) musicDevice).getRemoteDeviceStatusInfo().isOutdoor()){
                    deviceManager.activateDevice(musicDevice);
                    subscriber.onError(new OutdoorSetThrowable(OutdoorSettingActivity2.this, OutdoorSetErrorType.SET_OK));
                }else{
                    if (aLong >= (takeNum - 1)) {
                        subscriber.onError(new OutdoorSetThrowable(OutdoorSettingActivity2.this, OutdoorSetErrorType.SET_TIME_OUT));
                    } else {
                        subscriber.onNext(aLong);
                    }
                }
            }else{
                if (aLong >= (takeNum - 1)) {
                    subscriber.onError(new OutdoorSetThrowable(OutdoorSettingActivity2.this, OutdoorSetErrorType.SET_TIME_OUT));
                } else {
                    subscriber.onNext(aLong);
                }
            }
        });
    }
    /**
     * Returns true at once if mobile data is already active. Otherwise, where
     * HMConnectivityManager reports reflective support, it enables mobile data, spins for 5000 ms
     * on the calling thread, and returns true if mobile is now the network or data reads as
     * enabled. In every other case it returns false.
     */
    private boolean openMobile(){
        boolean result = false;
        if(!isMobileNetwork()){
            if(mHMConnectivityManager.isMobileDataReflectSupport()){
                mHMConnectivityManager.setMobileDataEnabled(true);
                long oldTime = System.currentTimeMillis();
                while(System.currentTimeMillis() - oldTime < 5000){}
                if(isMobileNetwork() || mHMConnectivityManager.getMobileDataEnabled()){
                    result = true;
                }
            }
        }else{
            result = true;
        }
        return result;
    }

    /**
     * Emits an empty string when openMobile succeeds, and OPEN_MOBILE_ERROR otherwise.
     */
    private Observable<String> openMobileObservable(){
        return Observable.create(subscriber -> {
            if(openMobile()){
                subscriber.onNext("");
                subscriber.onCompleted();
            }else{
                subscriber.onError(new OutdoorSetThrowable(OutdoorSettingActivity2.this, OutdoorSetErrorType.OPEN_MOBILE_ERROR));
            }
        });
    }


    /**
     * When the hotspot is on, it stops scanning, drops the target device from the manager and
     * emits true. A disabled hotspot or any exception yields SET_AP_ERROR.
     */
    private Observable<Boolean> isWifiApOpen(){
        return Observable.create(subscriber -> {
            try{
                boolean result = mHMWifiManager.isWifiApEnabled();
                Log.i("xiang", "isWifiApOpen...");
                if(result){
                    if(getMusicDeviceManagerDelegate() != null){
                        MusicDeviceManager musicDeviceManager = getMusicDeviceManagerDelegate().getMusicPlayerManager();
                        if(musicDeviceManager != null){
                            musicDeviceManager.stopScan();
                            musicDeviceManager.removeMusicDevice(mMusicDevice);
                        }
                    }
                    subscriber.onNext(true);
                    subscriber.onCompleted();
                }else{
                    subscriber.onError(new OutdoorSetThrowable(OutdoorSettingActivity2.this, OutdoorSetErrorType.SET_AP_ERROR));
                }
            }catch(Exception e){
                subscriber.onError(new OutdoorSetThrowable(OutdoorSettingActivity2.this, OutdoorSetErrorType.SET_AP_ERROR));
            }
        });
    }



    /**
     * False when there is no active network, since getActiveNetworkInfo can return null, and false
     * for any type other than TYPE_MOBILE.
     */
    private boolean isMobileNetwork(){
        boolean result = false;
        ConnectivityManager cm = (ConnectivityManager)getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if(ni != null){
            int type = ni.getType();
            Log.i("xiang", "type--->" + type);
            if(type == ConnectivityManager.TYPE_MOBILE){
                result = true;
            }
        }
        return result;
    }



}
