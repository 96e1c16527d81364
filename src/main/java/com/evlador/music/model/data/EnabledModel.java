/*
 * Wraps one enabled flag set in the constructor; the field is package-private, so same-package
 * code can still change it.
 */
package com.evlador.music.model.data;

public class EnabledModel {

    boolean enabled;

    public EnabledModel(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
