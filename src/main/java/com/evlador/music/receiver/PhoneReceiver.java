/*
 * Pauses or stops the app's audio and blocks touches while a phone call rings or is active. An
 * outgoing-call broadcast just pauses the playback service; any other broadcast registers
 * phoneStateListener for call-state changes, and that listener does the rest. Ringing and off-hook
 * block touches on the top window, halt service, background, release-screen and list playback, and
 * restart recording on the recitation screen; idle removes the touch block.
 */
package com.evlador.music.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import com.hjq.toast.ToastUtils;
import com.evlador.music.app.App;
import com.evlador.music.module.recitation.bg_music.BgMusicActivity;
import com.evlador.music.module.recitation.recitation_content.RecitationActivity;
import com.evlador.music.module.recitation.recitation_content.ReleaseActivity;
import com.evlador.music.music_player.AudioPlayService;
import com.evlador.music.music_player.MusicPlayer;
import com.evlador.music.music_player.MusicPlayerManager;

/**
 * 来电接收者
 */

public class PhoneReceiver extends BroadcastReceiver {
    /**
     * Created once per receiver, so repeated registrations hand the same listener object to
     * TelephonyManager.
     */
    PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            Activity topActivity = App.getTopActivity();
            switch (state) {
                //电话响铃或通话中
                case TelephonyManager.CALL_STATE_RINGING:
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    // Ringing and off-hook share this branch, so answering a ringing call runs the
                    // same stop steps a second time.
                    topActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    if(AudioPlayService.binder!=null && AudioPlayService.binder.isPlaying()) {
                        // 暂停其它音频播放
                        AudioPlayService.binder.pausePlayback();
                    }
                    //停止语音播放
                    if (MusicPlayer.getInstance().isPlaying() || MusicPlayer.getInstance().getState() == 1) {
                        if(topActivity.getClass() == BgMusicActivity.class){
                            BgMusicActivity bgMusicActivity = (BgMusicActivity) topActivity;
                            //停止背景列表播放
                            MusicPlayer.getInstance().release();
                            bgMusicActivity.notifyPlayStopped();
                        }else if (topActivity.getClass() == ReleaseActivity.class){
                            ReleaseActivity releaseActivity = (ReleaseActivity) topActivity;
                            MusicPlayer.getInstance().stopPrevious();
                            releaseActivity.resetPlayButton();
                        }

                    }
                    //停止列表播放
                    if ((MusicPlayerManager.getInstance().getType() == 2 || MusicPlayerManager.getInstance().getType() == 1)) {
                        MusicPlayerManager.getInstance().stop();
                    }

                    // Only the exact RecitationActivity class gets its recording restarted and the
                    // toast.
                    if(topActivity.getClass() == RecitationActivity.class){
                        RecitationActivity recitationActivity = (RecitationActivity) topActivity;
                        //暂停一下录音
                        recitationActivity.restartRecording();
                        ToastUtils.show("录音已暂停");
                    }
                    //通话结束前保持窗口不可触摸
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    // The flag is cleared on whichever activity is on top when the call ends.
                    topActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    break;
            }
        }
    };

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every action other than a new outgoing call only registers the listener; the call
        // handling itself happens in phoneStateListener.
        if (intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
            intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
            if(AudioPlayService.binder!=null && AudioPlayService.binder.isPlaying()) {
                // 暂停其它音频播放
                AudioPlayService.binder.pausePlayback();
            }
        } else {
            //监听来电状态
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // 设置一个监听器
            tm.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }

    }
}
