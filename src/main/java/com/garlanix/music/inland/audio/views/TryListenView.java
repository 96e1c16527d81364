/*
 * Adds playback callbacks, including elapsed-duration text and progress, to the save-tip view.
 */
package com.garlanix.music.inland.audio.views;

public interface TryListenView extends SaveAudioView {

    void onStartPlay();

    void onPausePlay();

    void onResumePlay();

    void onStopPlay();

    void onPlaying(String duration, int progress);
}
