package com.garlanix.music.inland.audio.views;

import com.garlanix.music.common.model.LrcTypeInfo;
import com.garlanix.music.common.mvp.MvpView;

import java.util.List;

/**
 * <p>主题<p/>
 */
public interface SelectLrcTypeView extends MvpView {


    /**
     * do load
     * do noting now
     */
    void onLoadStart();

    /**
     * on load success
     *
     * @param data 数据
     */
    void onLoadSuccess(List<LrcTypeInfo> data);


    /**
     * load fail
     *
     * @param errorCodeAlbum 输出码
     * @param errorMessage   输出码对应的描述
     */
    void onLoadFail(int errorCodeAlbum, String errorMessage);
}
