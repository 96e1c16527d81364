/*
 * Runs a draft upload as a started service. startUpload sends an intent with the upload action and
 * a LocalMusicInfo extra, and onStartCommand passes that extra to UploadAudioManager. When the
 * upload ends, the callback posts an UploadAudioEvent and stops the service.
 */
package com.garlanix.music.inland.audio.upload;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.garlanix.music.common.local.model.LocalMusicInfo;
import com.garlanix.music.inland.event.UploadAudioEvent;

import org.greenrobot.eventbus.EventBus;

public class UploadAudioService extends Service {
    public static final String ACTION_UPLOAD_MY_DRAFT = "com.evlador.music.upload_my_draft";
    public static final String EXTRA_MUSIC_INFO = "musicInfo";

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so the service is used only through startService.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("xiang","UploadAudioService onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("xiang","UploadAudioService onStartCommand");
        // A null intent from a system restart of a sticky service carries no action and is
        // ignored.
        String action = intent != null ? intent.getAction() : null;
        if (ACTION_UPLOAD_MY_DRAFT.equals(action)){
            LocalMusicInfo localMusicInfo = intent.getParcelableExtra(EXTRA_MUSIC_INFO);
            UploadAudioManager.getInstance(UploadAudioService.this).startUploadAudio(localMusicInfo, new UploadCallback() {
                @Override
                public void onUploadProgress(ProgressData progressData) {

                }

                @Override
                public void onUploadSuccess() {
                    Log.i("xiang","------onUploadSuccess-------");
                    // Subscribers tell the outcome from this int: 2 here, 3 on failure.
                    EventBus.getDefault().post(new UploadAudioEvent(2));
                    // Stops the service once the result is posted, so it does not keep running
                    // after the upload.
                    UploadAudioService.this.stopSelf();
                }

                @Override
                public void onUploadFail(int errorCode, String msg) {
                    Log.i("xiang","------onUploadFail-------");
                    EventBus.getDefault().post(new UploadAudioEvent(3));
                    UploadAudioService.this.stopSelf();
                }
            });
        }
        // The default result asks for a sticky restart, which is why the null intent above has to
        // be tolerated.
        return super.onStartCommand(intent,flags,startId);
    }


    /**
     * Entry point for callers. LocalMusicInfo must be parcelable, because onStartCommand reads it
     * back with getParcelableExtra under the same key.
     */
    public static void startUpload(Context context, LocalMusicInfo localMusicInfo){
        Intent intent = new Intent(context, UploadAudioService.class);
        intent.setAction(ACTION_UPLOAD_MY_DRAFT);
        intent.putExtra(EXTRA_MUSIC_INFO, localMusicInfo);
        context.startService(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("xiang","uploadAudioService  onDestroy");
    }
}
