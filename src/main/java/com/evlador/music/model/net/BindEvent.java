package com.evlador.music.model.net;

/**
 * Event object carrying a single binding flag; the value is fixed by the constructor but can still
 * be changed through setBinding.
 */
public class BindEvent {

    private boolean isBinding;


    public BindEvent(boolean isBinding) {
        this.isBinding = isBinding;
    }

    public boolean isBinding() {
        return isBinding;
    }

    public void setBinding(boolean binding) {
        isBinding = binding;
    }
}
