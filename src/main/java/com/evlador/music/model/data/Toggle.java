/*
 * Holds one on/off flag, set only by the constructor and read through isOn.
 */
package com.evlador.music.model.data;

public class Toggle {

    private boolean on;

    public Toggle(boolean on) {
        this.on = on;
    }

    public boolean isOn() {
        return on;
    }
}
