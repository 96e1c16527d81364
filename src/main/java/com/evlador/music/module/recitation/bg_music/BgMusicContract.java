package com.evlador.music.module.recitation.bg_music;

import com.evlador.music.base.LoadResultListener;
import com.evlador.music.model.net.BgMusicCategoryBean;
import com.lzy.okgo.model.Progress;

import java.util.List;

/**
 * 在线音频视图与presenter接口
 */
public interface BgMusicContract {
  /**
   * 背景音乐视图接口
   */
  interface BgMusicView extends LoadResultListener {
    /**
     * 文件下载失败
     */
    void onDownloadFailed();
    /**
     * 文件下载进度显示
     */
    void onDownloadProgress(Progress progress, String path, boolean isAdd);
    /**
     * 数据在线获取成功
     */
    void onCategoriesLoaded(List<BgMusicCategoryBean> list);
  }
}
