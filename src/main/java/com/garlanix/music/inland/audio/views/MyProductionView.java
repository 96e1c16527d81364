package com.garlanix.music.inland.audio.views;

import com.garlanix.music.common.model.CloudMusicInfo;
import com.garlanix.music.common.mvp.MvpView;

import java.util.List;

/** The works screen: the recordings the user uploaded. */
public interface MyProductionView extends MvpView {
    void onLoadStart();

    void onLoadSuccess(List<CloudMusicInfo> musicList);

    void onLoadFail(int errorCode, String message);
}
