package com.evlador.music.audio;

import com.evlador.music.interfaces.ActionListener;
import com.evlador.music.utils.audio.BgMusicPlayer;

public class BgMusicHelper {

    /**
     * Follows the recorder: called before it starts or pauses, with its state before the change.
     * Pausing the recording pauses the music; starting it plays the music on, unless music that
     * does not loop has already ended.
     */
    public static void toggle(String path, ActionListener listener, boolean recording, boolean ended, boolean looping) {
        if (recording) {
            BgMusicPlayer.getInstance().pause();
        } else if (looping || !ended) {
            BgMusicPlayer.getInstance().play(path, listener);
        }
    }
}
