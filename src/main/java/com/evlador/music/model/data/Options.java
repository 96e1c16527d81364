/*
 * Mutable bag of player options: the shuffle, repeat and mute flags default to false and volume
 * defaults to 0. The setters store values as given, so volume has no enforced range.
 */
package com.evlador.music.model.data;

public class Options {

    private boolean shuffle;
    private boolean repeat;
    private boolean mute;
    private int volume;

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public boolean isShuffle() {
        return shuffle;
    }

    public void setShuffle(boolean shuffle) {
        this.shuffle = shuffle;
    }

    public boolean isMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public boolean isRepeat() {
        return repeat;
    }

    public void setRepeat(boolean repeat) {
        this.repeat = repeat;
    }
}
