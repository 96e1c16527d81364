/*
 * Switches output between the earpiece and the speaker through a static AudioManager that init
 * must set first.
 */
package com.evlador.music.utils.audio;

import android.content.Context;
import android.media.AudioManager;

public class AudioRouteUtils {
    private static AudioManager audioManager;

    public static void init(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public static void useEarpiece() {
        audioManager.setSpeakerphoneOn(false);
    }

    public static void useSpeaker() {
        // Only the speaker path resets the mode to normal.
        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.setSpeakerphoneOn(true);
    }
}
