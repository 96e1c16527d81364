/*
 * Declares what a home list screen receives: its category tabs, and album lists that either
 * replace the shown list or append a page to it.
 */
package com.evlador.music.module.home;

import com.evlador.music.base.LoadResultListener;
import com.evlador.music.model.net.HomeCategoryAlbumBean;
import com.evlador.music.model.net.HomeCategoryBean;

import java.util.List;

public interface HomeContract {
    interface HomeView extends LoadResultListener {
        void showCategories(List<HomeCategoryBean> categories);

        void showAlbums(List<HomeCategoryAlbumBean> albums, boolean loadMore);
    }
}
