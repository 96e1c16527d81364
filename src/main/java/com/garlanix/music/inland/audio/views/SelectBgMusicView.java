/*
 * View callbacks for the background-music picker, through which a presenter reports that loading
 * started, delivers a list of KmzdMusicInfo items with their refresh direction, reports an error
 * code and message, or shows a tip.
 */
package com.garlanix.music.inland.audio.views;

import com.garlanix.music.common.model.KmzdMusicInfo;
import com.garlanix.music.common.model.RefreshDirection;
import com.garlanix.music.common.mvp.MvpView;

import java.util.List;

/**
 * <p>背景音乐</p>
 */
public interface SelectBgMusicView extends MvpView {


    /**
     * 加载本地KMZD背景音乐成功
     *
     * @param data 数据
     */
    void onLoadMusicListSuccess(List<KmzdMusicInfo> data, RefreshDirection direction);

    /**
     * 加载本地KMZD背景音乐失败
     */
    void onLoadMusicListFail(int errorCode, String errorMessage);

    void onLoadStart();

    void showTips(String tips);
}
