/*
 * Callbacks for a missing file, a level value and finished background-music decoding.
 */
package com.evlador.music.interfaces;

public interface StateListener {

    void onFileMissing(boolean isComposeFile);

    void onLevel(int level);

    void onBgMusicDecoded();

}
