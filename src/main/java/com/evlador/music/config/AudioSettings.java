package com.evlador.music.config;

/**
 * Process-wide audio mix setting: the weight of the background music under the voice, set from
 * the media volume by VolumeController.
 */
public class AudioSettings {
    public static float voiceBackgroundWeight = 0.6f;
}
