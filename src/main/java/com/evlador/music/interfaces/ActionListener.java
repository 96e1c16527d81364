package com.evlador.music.interfaces;

public interface ActionListener {

    void onLoadStart();

    void onLoadEnd();

    void onError();

    void onComplete();

    void onSeek();

    void onRetry();

}
