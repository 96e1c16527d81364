package com.garlanix.music.inland.event;

/** An upload of a recording: state 1 started, 2 done, 3 failed. */
public class UploadAudioEvent {
    public final int state;

    public UploadAudioEvent(int state) {
        this.state = state;
    }
}
