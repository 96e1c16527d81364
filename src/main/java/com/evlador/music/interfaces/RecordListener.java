/*
 * Recording callbacks; Recorder posts onRecordingFailed to the main thread, and calls the others
 * on the caller's thread.
 */
package com.evlador.music.interfaces;

public interface RecordListener {

    void onRecordingStarted();

    void onRecordingPaused();

    void onRecordingFailed();

}
