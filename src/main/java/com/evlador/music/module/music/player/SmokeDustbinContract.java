/*
 * Declares the callbacks through which SmokeDustbinPresenter reports its results;
 * SmokeDustbinActivity implements them.
 */
package com.evlador.music.module.music.player;

import com.evlador.music.base.LoadResultListener;
import com.evlador.music.model.net.DetailsBean;
import com.lzy.okgo.model.Progress;

import java.util.List;

public interface SmokeDustbinContract {

    /**
     * Besides these callbacks, the view also gets onNoData and onLoadFailed through
     * LoadResultListener.
     */
    interface SmokeDustbinView extends LoadResultListener {
        void showDetails(DetailsBean detailsBean);

        /**
         * isLoadMore carries the isAppend flag given to loadPage, so the view can tell an appended
         * page from a replacement list.
         */
        void showList(List<DetailsBean> result, boolean isLoadMore);

        void onItemRemoved();

        void onDownloadSuccess();

        void onDownloadProgress(Progress progress, String saveFilePath);

    }
}
