/*
 * Holds one ready flag, set only by the constructor and read through isReady.
 */
package com.evlador.music.model.data;

public class ReadyFlag {

    private boolean ready;

    public ReadyFlag(boolean ready) {
        this.ready = ready;
    }

    public boolean isReady() {
        return ready;
    }
}
