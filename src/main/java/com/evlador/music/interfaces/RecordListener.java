package com.evlador.music.interfaces;

public interface RecordListener {

    void onStart2();

    void onPause2();

    void onFinish();

}
