/*
 * Requests media audio focus through one lazily created shared instance. When focus is lost, it
 * pauses or stops whichever of three players reports that it is playing. getInstance must run
 * before requestFocus or abandonFocus, because it sets the static AudioManager that both use. On
 * API 26 and above, one AudioFocusRequest with music attributes is built on the first request and
 * reused, so abandonFocus releases that same object; older versions register this listener
 * directly.
 */
package com.evlador.music.utils.audio;

import android.app.Activity;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

import com.evlador.music.app.App;
import com.evlador.music.module.recitation.bg_music.BgMusicActivity;
import com.evlador.music.module.recitation.recitation_content.ReleaseActivity;
import com.evlador.music.music_player.AudioPlayService;
import com.evlador.music.music_player.MusicPlayer;
import com.evlador.music.music_player.MusicPlayerManager;

/**
 * Process-wide singleton that requests and gives up media audio focus and stops playback when
 * focus is lost, for good, for a while or to duck.
 */
public class AudioFocusManager implements AudioManager.OnAudioFocusChangeListener {
    /**
     * Receives the status code returned by requestAudioFocus, not later focus-change events.
     */
    public interface FocusListener {
        void onFocusChanged(int focus);
    }

    private static AudioFocusManager instance;

    /**
     * Static and replaced on every getInstance call, so the AudioManager from the most recent
     * context is the one used.
     */
    private static AudioManager audioManager;
    private AudioFocusRequest focusRequest;

    private AudioAttributes audioAttributes;

    private FocusListener listener;

    private AudioFocusManager() {
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized AudioFocusManager getInstance(Context context) {
        if (instance == null) {
            instance = new AudioFocusManager();
        }

        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        return instance;
    }

    public void requestFocus() {
        int result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The request is built only once and kept, because abandonAudioFocusRequest needs the
            // same object.
            if (focusRequest == null) {
                if (audioAttributes == null)
                    audioAttributes = new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                            .build();

                // Because setWillPauseWhenDucked is true, the system sends ducking to
                // onAudioFocusChange instead of lowering the volume itself, and the duck case
                // below stops playback.
                focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                        .setAudioAttributes(audioAttributes)
                        .setWillPauseWhenDucked(true)
                        .setOnAudioFocusChangeListener(this)
                        .build();
            }
            // The result is a request status such as AUDIOFOCUS_REQUEST_GRANTED or
            // AUDIOFOCUS_REQUEST_FAILED.
            result = audioManager.requestAudioFocus(focusRequest);
        } else {
            // The legacy overload ties the request to this listener, and abandonFocus later passes
            // the same listener.
            result = audioManager.requestAudioFocus(this,
                    AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }

        if (listener != null)
            listener.onFocusChanged(result);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            // Permanent loss, transient loss and ducking all stop playback.
            case AudioManager.AUDIOFOCUS_LOSS:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                // The service's static binder is checked for null before it is asked about
                // playback.
                if (AudioPlayService.binder != null) {
                    if (AudioPlayService.binder.isPlaying())
                        AudioPlayService.binder.pausePlayback();
                }

                // Each player is checked on its own, so every one that is playing gets stopped,
                // not just the first.
                if (MusicPlayerManager.getInstance().isPlaying()) {
                    MusicPlayerManager.getInstance().stop();
                }

                if (MusicPlayer.getInstance().isPlaying()) {// 背景音乐播放中
                    Activity activity = App.getTopActivity();
                    MusicPlayer.getInstance().stop();
                    // The exact class is compared, so subclasses of these two screens get no UI
                    // update.
                    if (activity.getClass() == BgMusicActivity.class) {
                        ((BgMusicActivity) activity).notifyPlayStopped();
                    } else if (activity.getClass() == ReleaseActivity.class) {
                        ((ReleaseActivity) activity).resetPlayButton();
                    }
                }
                break;
            // Focus gains land here, so playback is never resumed automatically.
            default:
                break;
        }
    }


    public void abandonFocus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // If requestFocus never ran on API 26 and above, there is no request to abandon.
            if (focusRequest != null)
                audioManager.abandonAudioFocusRequest(focusRequest);
        } else
            audioManager.abandonAudioFocus(this);
    }
}
