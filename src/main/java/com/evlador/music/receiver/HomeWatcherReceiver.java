/*
 * Stops background-music and list playback when the Home key is pressed. In the background-music
 * screen the player is released and the screen told to refresh, and in the release screen the
 * previous track is stopped and its play button reset. Other top activities leave that player
 * running.
 */
package com.evlador.music.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.evlador.music.app.App;
import com.evlador.music.module.recitation.bg_music.BgMusicActivity;
import com.evlador.music.module.recitation.recitation_content.ReleaseActivity;
import com.evlador.music.music_player.MusicPlayer;
import com.evlador.music.music_player.MusicPlayerManager;

public class HomeWatcherReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.i("HomeReceiver", "onReceive: action: " + action);
        // This action is sent for the Home key and also whenever any system dialog closes, so
        // playback only stops when the reason extra names the Home key.
        if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
                && "homekey".equals(intent.getStringExtra("reason"))) {
            Activity topActivity = App.getTopActivity();
            //背景音乐播放时,按home键,切换到手机桌面时会调用
            if (MusicPlayer.getInstance().isPlaying() || MusicPlayer.getInstance().getState() == 1) {
                //通知背景音乐页面刷新UI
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
            //列表播放时,按home键,停止播放
            if ((MusicPlayerManager.getInstance().getType() == 2 || MusicPlayerManager.getInstance().getType() == 1)) {
                // Runs on every Home press whose manager type is 1 or 2, whether or not the player
                // check above matched.
                MusicPlayerManager.getInstance().stop();
            }
        }
    }
}
