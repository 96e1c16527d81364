/*
 * Keeps one shared MediaPlayer for a single background track, remembering its path and whether it
 * was paused so play() can either resume or start fresh. stop() frees the player, and release()
 * also drops the shared instance.
 */
package com.evlador.music.utils.audio;

import android.media.MediaPlayer;

import com.evlador.music.interfaces.ActionListener;

/**
 * Plays the background music under a recitation. Playing the same file again after pause()
 * continues where it stopped; when the music ends the listener's onPlayCompleted() decides
 * whether it starts over.
 */
public class BgMusicPlayer {

    private static BgMusicPlayer instance;

    private MediaPlayer mediaPlayer;
    private String path;
    private boolean paused;

    public static BgMusicPlayer getInstance() {
        if (instance == null) {
            instance = new BgMusicPlayer();
        }
        return instance;
    }

    public void play(String path, final ActionListener listener) {
        // Resuming only applies to the same path after pause(); a new path, or a call after stop()
        // or after the track ends, builds a new player.
        if (mediaPlayer != null && paused && path.equals(this.path)) {
            mediaPlayer.start();
            paused = false;
            return;
        }
        stop();
        this.path = path;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                listener.onPlayCompleted();
            }
        });
        try {
            mediaPlayer.setDataSource(path);
            // prepare() loads the source synchronously on the calling thread; any failure frees
            // the player and reports onPlayFailed instead.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
            stop();
            listener.onPlayFailed();
        }
    }

    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            paused = true;
        }
    }

    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        paused = false;
    }

    /**
     * Clearing instance makes the next getInstance() create a new player object.
     */
    public void release() {
        stop();
        instance = null;
    }
}
