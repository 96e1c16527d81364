package com.evlador.music.interfaces;

public interface StateListener {

    void onToggle(boolean isOn);

    void onLevel(int level);

    void onReset();

}
