/*
 * Keeps the app's audio route and the recitation screen's headset hint in step with wired and
 * Bluetooth headsets. onReceive reacts to Bluetooth headset connection changes, wired plug events
 * and the becoming-noisy broadcast, while syncHeadsetState reads the current state on demand. Both
 * set the shared headsetConnected flag, switch AudioRouteUtils between earpiece and speaker, and
 * pass the UI work to applyHeadsetStatus.
 */
package com.evlador.music.receiver;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;

import com.hjq.toast.ToastUtils;
import com.evlador.music.app.App;
import com.evlador.music.interfaces.Recorder;
import com.evlador.music.module.recitation.recitation_content.RecitationActivity;
import com.evlador.music.music_player.AudioPlayService;
import com.evlador.music.utils.audio.AudioRouteUtils;

/**
 * 监听耳机状态的广播接收者
 */

public class HeadsetReceiver extends BroadcastReceiver {
    /**
     * Starts false and is changed only by onReceive or syncHeadsetState, so it reads false until
     * one of them has run with a headset present.
     */
    private boolean headsetConnected;
    private Context context;

    /**
     * Initialises the route helper before its first use and starts on the speaker, so audio plays
     * aloud until a headset is detected.
     */
    public HeadsetReceiver(Context context) {
        this.context = context;
        AudioRouteUtils.init(context);
        // 设置当前音频模式为扬声器模式
        AudioRouteUtils.useSpeaker();
    }

    /**
     * Without a top activity the broadcast is dropped, so neither the flag nor the audio route
     * changes. A connected headset, wired or Bluetooth, routes to the earpiece; headsetConnected
     * goes back to false only in the becoming-noisy branch, which also pauses the playback
     * service.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // 获取代表当前设备正显示的activity，用于更新UI
        Activity activity = App.getTopActivity();
        if(activity == null){
            return;
        }
        String action;
        action = intent.getAction();
        if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
            // The new state is read from the adapter's headset profile, not from the intent's
            // extras.
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // 取得与蓝牙耳机的连接状态
            int a2dp = mBluetoothAdapter.getProfileConnectionState(BluetoothHeadset.HEADSET);
            // Any state other than disconnected or disconnecting counts as connected, including the
            // in-between connecting state.
            if (a2dp != BluetoothHeadset.STATE_DISCONNECTED && a2dp != BluetoothHeadset.STATE_DISCONNECTING) {
                // 将全局变量置为true，表示耳机已插入
                headsetConnected = true;

                // 耳机已连上，切换至听筒模式
                AudioRouteUtils.useEarpiece();
                applyHeadsetStatus(activity, true, View.VISIBLE, View.GONE, "耳机已连接");
            }

        } else if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
            // Only state 1 is acted on; an unplug with state 0 changes nothing here.
            if (intent.hasExtra("state")) {
                // 取得与有线耳机的连接状态
                if (1 == intent.getIntExtra("state", 0)) {
                    // 将全局变量置为true，表示耳机已插入
                    headsetConnected= true;
                    // 耳机已连上，切换至听筒模式
                    AudioRouteUtils.useEarpiece();
                    applyHeadsetStatus(activity, true, View.VISIBLE, View.GONE, "耳机已连接");
                }
            }
        } else if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(action)) {
            // 耳机断开，播放切回免提模式
            headsetConnected = false;
            AudioRouteUtils.useSpeaker();
            // Passes GONE then VISIBLE, the reverse of the connected case, so the recitation
            // screen swaps which hint it shows.
            applyHeadsetStatus(activity, true, View.GONE, View.VISIBLE, "耳机已断开");

            if(AudioPlayService.binder!=null && AudioPlayService.binder.isPlaying()) {
                // 暂停其它音频播放
                AudioPlayService.binder.pausePlayback();
            }
        }
    }
    /**
     * 同步耳机插拔的状态
     */
    public void syncHeadsetState() {
        // Wired headsets are checked first. For Bluetooth only STATE_CONNECTED counts here, unlike
        // onReceive, which also treats a connecting headset as connected, and a device with no
        // adapter counts as disconnected.
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        Activity  activity = App.getTopActivity();
        if (audioManager.isWiredHeadsetOn()) {
            // 有线耳机插入
            headsetConnected = true;
            // 设置音频模式为听筒模式
            AudioRouteUtils.useEarpiece();
            // Sync calls pass no toast flag and empty text, so they only update the hint bubbles
            // and never touch recording.
            applyHeadsetStatus(activity, false, View.VISIBLE, View.GONE,"");
        } else {
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            int a2dp = mBluetoothAdapter == null ? BluetoothProfile.STATE_DISCONNECTED
                    : mBluetoothAdapter.getProfileConnectionState(BluetoothHeadset.HEADSET);
            if (BluetoothProfile.STATE_CONNECTED == a2dp) {
                // 蓝牙耳机已连接
                headsetConnected = true;
                // 设置音频模式为听筒模式
                AudioRouteUtils.useEarpiece();
                applyHeadsetStatus(activity, false, View.VISIBLE, View.GONE,"");
            } else {
                // 无耳机插入
                headsetConnected = false;
                // 设置音频模式为扬声器模式
                AudioRouteUtils.useSpeaker();
                applyHeadsetStatus(activity, false, View.GONE, View.VISIBLE,"");
            }
        }
    }
    /**
     * 根据耳机状态进行相应的UI显示更新
     */
    private void applyHeadsetStatus(Activity activity,boolean isShowToast, int visible, int gone, String text) {
        // 如果当前活动是背诵界面的话，要显示或者隐藏不同气泡
        if (activity != null && activity.getClass() == RecitationActivity.class) {
            // The exact-class comparison means a subclass of RecitationActivity is not updated.
            RecitationActivity recitationActivity = (RecitationActivity) activity;
            // 修改气泡的显示状态
            recitationActivity.setHeadsetTipVisibility(visible, gone);
            // 如果需要显示提示
            if (isShowToast) {
                // While recording, a headset change restarts the recording and the toast gains a
                // suffix; empty text shows no toast at all.
                if(Recorder.getInstance().recording) {
                    recitationActivity.restartRecording();
                    if(!text.equals("")){
                        ToastUtils.show(text+",录音暂停");
                    }

                } else {
                    if(!text.equals("")){
                        ToastUtils.show(text);
                    }
                }
            }
        }
    }

    /**
     * 获取当前耳机的插拔状态
     * @return 耳机是否已连接
     */
    public boolean isHeadsetConnected() {
        return headsetConnected;
    }
}
