package com.evlador.music;

import com.evlador.music.interfaces.Recorder;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The recording tests' device: every audio file plays as 40 s long; the recorder (one per process) is stopped after each test. */
public abstract class RecorderSupport extends StartSupport {

    @Before
    public void player() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(40000, 0));
    }

    /** A test that fails while recording would leave the recorder running. */
    @After
    public void stopRecorder() {
        Recorder.getInstance().setRecording(false);
        Recorder.release();
    }
}
