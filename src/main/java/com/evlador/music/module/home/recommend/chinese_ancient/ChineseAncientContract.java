/*
 * Declares the callbacks the presenter reports to; isMore separates an appended page from a first
 * load.
 */
package com.evlador.music.module.home.recommend.chinese_ancient;

import com.evlador.music.base.LoadResultListener;
import com.evlador.music.model.net.AlbumCategoryBean;
import com.evlador.music.model.net.ChineseAncientBean;

import java.util.List;

public class ChineseAncientContract {
  interface ChineseAncientView extends LoadResultListener {
    void showList(List<AlbumCategoryBean> list, boolean isMore);
    void showCategories(List<ChineseAncientBean> list);
  }
}
