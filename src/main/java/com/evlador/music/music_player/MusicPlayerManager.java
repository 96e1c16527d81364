package com.evlador.music.music_player;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;

import com.evlador.music.app.App;
import com.evlador.music.utils.audio.AudioFocusManager;

import org.greenrobot.eventbus.EventBus;

/**
 * Plays one audio item inline (feed rows, works, a user's page, blessings), apart from the
 * playback service. Screens follow it through String events on EventBus: "prepare" while it
 * loads, "play" while it plays, "stop" once it is paused, stopped, finished or failed.
 */
public class MusicPlayerManager {

    private static MusicPlayerManager instance;

    private final MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * 0 idle, 1 preparing, 2 playing, 3 paused.
     */
    private int state;
    /**
     * What started the item: 0 nothing, 1 a list row (play), 2 a details page (playUrl).
     */
    private int type;
    private boolean prepared;
    private boolean pauseWhenPrepared;

    private MusicPlayerManager() {
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (!pauseWhenPrepared) {
                    start();
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                finish();
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                mediaPlayer.reset();
                finish();
                return true;
            }
        });
    }

    public static MusicPlayerManager getInstance() {
        if (instance == null) {
            instance = new MusicPlayerManager();
        }
        return instance;
    }

    /**
     * The current player, without creating one.
     */
    public static MusicPlayerManager getPlayer() {
        return instance;
    }

    public static void release() {
        if (instance != null) {
            instance.mediaPlayer.release();
            if (instance.state != 0) {
                EventBus.getDefault().post("stop");
            }
            instance = null;
        }
    }

    public static void stopPlayback() {
        if (instance != null) {
            instance.stop();
        }
    }

    public void play(String url, Context context) {
        load(url, context, 1);
    }

    public void playUrl(String url, Activity activity) {
        load(url, activity, 2);
    }

    private void load(String url, Context context, int type) {
        this.type = type;
        prepared = false;
        pauseWhenPrepared = false;
        state = 1;
        EventBus.getDefault().post("prepare");
        try {
            mediaPlayer.reset();
            // Remote audio goes through the app's audio cache, as in MusicPlayer.
            if (url.contains("http://") || url.contains("https://")) {
                mediaPlayer.setDataSource(App.getAudioCacheProxy(context).getProxyUrl(url));
            } else {
                mediaPlayer.setDataSource(url);
            }
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            mediaPlayer.reset();
            finish();
        }
    }

    private void start() {
        AudioFocusManager.getInstance(App.getInstance()).requestFocus();
        mediaPlayer.start();
        state = 2;
        EventBus.getDefault().post("play");
    }

    private void finish() {
        state = 0;
        type = 0;
        prepared = false;
        EventBus.getDefault().post("stop");
    }

    /**
     * Pauses playback; an item still loading stays paused once it is ready.
     */
    public void pause() {
        if (state == 1) {
            pauseWhenPrepared = true;
        } else if (state == 2) {
            mediaPlayer.pause();
        } else {
            return;
        }
        state = 3;
        EventBus.getDefault().post("stop");
    }

    public void resume() {
        if (state != 3) {
            return;
        }
        pauseWhenPrepared = false;
        if (prepared) {
            start();
        } else {
            state = 1;
            EventBus.getDefault().post("prepare");
        }
    }

    /**
     * Pauses and, when it was playing, gives up audio focus (calls, other apps); resume() still
     * continues the item.
     */
    public void stop() {
        boolean wasPlaying = state == 2;
        pause();
        if (wasPlaying) {
            AudioFocusManager.getInstance(App.getInstance()).abandonFocus();
        }
    }

    /**
     * Drops the loaded item.
     */
    public void clear() {
        mediaPlayer.reset();
        finish();
    }

    public boolean isPlaying() {
        return state == 2;
    }

    /**
     * True while an item is loading or playing.
     */
    public boolean hasActivePlayer() {
        return state == 1 || state == 2;
    }

    public int getState() {
        return state;
    }

    public int getType() {
        return type;
    }
}
