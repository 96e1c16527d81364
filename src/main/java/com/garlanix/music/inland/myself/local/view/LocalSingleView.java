package com.garlanix.music.inland.myself.local.view;

import com.garlanix.music.common.local.model.LocalMusicInfo;
import com.garlanix.music.common.model.RefreshDirection;
import com.garlanix.music.common.mvp.MvpView;

import java.util.List;

/** A list of the phone's songs: loading it, playing one, and a song whose file has gone. */
public interface LocalSingleView extends MvpView {
    void getDataStart(RefreshDirection direction);

    void getDataSuccess(RefreshDirection direction, List<LocalMusicInfo> data);

    void getDataFailed(RefreshDirection direction, int code);

    void onNoDataLoad();

    void play(LocalMusicInfo info, List<LocalMusicInfo> data);

    void playDeleteDialog(LocalMusicInfo info);
}
