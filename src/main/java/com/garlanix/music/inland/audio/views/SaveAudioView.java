/*
 * View callback through which a presenter shows a save-related tip string.
 */
package com.garlanix.music.inland.audio.views;

import com.garlanix.music.common.mvp.MvpView;

public interface SaveAudioView extends MvpView {

    void showSaveTips(String tips);
}
