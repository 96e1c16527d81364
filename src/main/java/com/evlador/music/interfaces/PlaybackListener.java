package com.evlador.music.interfaces;

public interface PlaybackListener {

    void registerPlaybackReceiver();

    void onProgress(int duration);

    void onPause3();
}
