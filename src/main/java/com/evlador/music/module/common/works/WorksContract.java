/*
 * Declares the callbacks WorksPresenter makes to its screen: a fetched page of works and a
 * finished delete, alongside the LoadResultListener ones.
 */
package com.evlador.music.module.common.works;

import com.evlador.music.base.LoadResultListener;
import com.evlador.music.model.net.DetailsBean;

import java.util.List;

public interface WorksContract {
    interface WorksView extends LoadResultListener {
        void showWorks(List<DetailsBean> records, boolean isLoadMore);

        void onWorkDeleted();
    }
}
