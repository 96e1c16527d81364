package com.evlador.music.module.common.search.home;

import com.evlador.music.base.LoadResultListener;
import com.evlador.music.model.net.SearchHomeBean;

import java.util.List;

public class SearchContract {

    /**
     * Adds paged search results to the callbacks from LoadResultListener.
     */
    interface SearchResultView extends LoadResultListener {
        void showResults(List<SearchHomeBean> result, boolean loadMore);
    }
}
