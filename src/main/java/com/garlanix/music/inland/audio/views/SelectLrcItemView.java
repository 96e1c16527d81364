package com.garlanix.music.inland.audio.views;

import com.garlanix.music.common.model.LrcItemInfo;
import com.garlanix.music.common.model.RefreshDirection;
import com.garlanix.music.common.mvp.MvpView;

import java.util.List;

/**
 * <p>歌词搜索view<p/>
 */
public interface SelectLrcItemView extends MvpView {


    /**
     * do load
     * do noting now
     */
    void onLoadStart();

    /**
     * on load success
     *
     * @param data    数据
     * @param refresh 刷新方向
     */
    void onLoadSuccess(List<LrcItemInfo> data, RefreshDirection refresh);


    /**
     * load fail
     *
     * @param errorCode 输出码
     * @param message   输出码对应的描述
     */
    void onLoadFail(int errorCode, String message);

    /**
     * Shows a short message string to the user, separate from the load failure callback.
     */
    void showTips(String tips);
}
