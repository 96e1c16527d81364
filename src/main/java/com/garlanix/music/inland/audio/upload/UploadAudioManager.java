package com.garlanix.music.inland.audio.upload;

import android.content.Context;
import android.content.SharedPreferences;

import com.garlanix.music.common.local.model.LocalMusicInfo;
import com.garlanix.music.inland.event.UploadAudioEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Uploads recordings, one at a time, into the user's works playlist (its id is kept from the last
 * login). The start of each upload is posted as UploadAudioEvent 1.
 */
public class UploadAudioManager {
    private static final String KEY_UPLOAD_GD_ID = "uploadGDId";
    private static UploadAudioManager sInstance;

    private final Context mContext;
    private final SharedPreferences mPreferences;
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    private UploadAudioManager(Context context) {
        mContext = context.getApplicationContext();
        mPreferences = mContext.getSharedPreferences("upload_audio", Context.MODE_PRIVATE);
    }

    public static synchronized UploadAudioManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new UploadAudioManager(context);
        }
        return sInstance;
    }

    public void setUploadGDId(String uploadGDId) {
        mPreferences.edit().putString(KEY_UPLOAD_GD_ID, uploadGDId).apply();
    }

    public String getUploadGDId() {
        return mPreferences.getString(KEY_UPLOAD_GD_ID, null);
    }

    /** A failure before the upload gets going (no one signed in) is reported as one of the upload. */
    public void startUploadAudio(LocalMusicInfo localMusicInfo, UploadCallback callback) {
        EventBus.getDefault().post(new UploadAudioEvent(1));
        UploadAudioTask task = new UploadAudioTask(mContext, callback, getUploadGDId(), localMusicInfo);
        mExecutor.execute(() -> {
            try {
                task.run();
            } catch (RuntimeException e) {
                callback.onUploadFail(-1, e.getMessage());
            }
        });
    }
}
