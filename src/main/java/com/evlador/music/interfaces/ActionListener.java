/*
 * Callbacks for playback events: start, pause, prepare success or failure, play failure and
 * completion.
 */
package com.evlador.music.interfaces;

public interface ActionListener {

    void onPlaybackStarted();

    void onPlaybackPaused();

    void onPlayerPrepared();

    void onPrepareFailed();

    void onPlayFailed();

    void onPlayCompleted();

}
