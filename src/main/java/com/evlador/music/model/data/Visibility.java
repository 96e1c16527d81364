/*
 * Holds one visible flag, set only by the constructor and read through isVisible.
 */
package com.evlador.music.model.data;

public class Visibility {
    
    private boolean visible;

    public Visibility(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

}
