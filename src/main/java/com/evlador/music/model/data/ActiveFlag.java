/*
 * Wraps one active flag set in the constructor; the field is package-private, so same-package code
 * can still change it.
 */
package com.evlador.music.model.data;

public class ActiveFlag {

    boolean active;

    public ActiveFlag(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }
}
