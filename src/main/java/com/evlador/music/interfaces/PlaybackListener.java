/*
 * Callbacks reporting an encoding job's success, failure and int progress values.
 */
package com.evlador.music.interfaces;

public interface PlaybackListener {

    void onEncodeSuccess();

    void onProgress(int duration);

    void onEncodeFailed();
}
