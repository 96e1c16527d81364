package com.garlanix.music.inland.audio.views;

import com.garlanix.music.common.model.LrcItemInfo;
import com.garlanix.music.common.model.RefreshDirection;
import com.garlanix.music.common.mvp.MvpView;

import java.util.List;

/**
 * <p>歌词搜索view<p/>
 */
public interface LrcSearchView extends MvpView {


    /**
     * do load
     * do noting now
     */
    void onSearchStart();

    /**
     * on load success
     *
     * @param lrcs    搜索到的数据
     * @param refresh 刷新方向
     */
    void onSearchSuccess(List<LrcItemInfo> lrcs, RefreshDirection refresh);


    /**
     * 搜索失败
     *
     * @param errorCodeLrc 输出码
     * @param errorMessage 输出码对应的描述
     */
    void onSearchFail(int errorCodeLrc, String errorMessage);
}
