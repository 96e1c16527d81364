/*
 * Holds one pinned flag, set only by the constructor and read through isPinned.
 */
package com.evlador.music.model.data;

public class Pin {
           
    private boolean pinned;

    public Pin(boolean pinned) {
        this.pinned = pinned;
    }

    public boolean isPinned() {
        return pinned;
    }
}
