package com.evlador.music.module.common.search.home;

import com.evlador.music.base.SelectionListener;
import com.evlador.music.model.net.SearchHomeBean;

import java.util.List;

public class SearchContract {

    /**
     * Adds paged search results to the callbacks from SelectionListener.
     */
    interface SearchResultView extends SelectionListener {
        void showResults(List<SearchHomeBean> result, boolean loadMore);
    }
}
