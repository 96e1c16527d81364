/*
 * Groups the view callbacks handed to SearchPresenter; each search activity implements both
 * methods plus the inherited no-data and failure callbacks, leaving the ones it doesn't use empty.
 */
package com.evlador.music.module.common.search;

import com.evlador.music.base.LoadResultListener;
import com.evlador.music.model.net.SearchBean;
import com.evlador.music.model.net.SearchRecitationBean;

import java.util.List;

public class SearchContract {

    interface SearchResultView extends LoadResultListener {
        void showHotSearch(List<SearchBean> beans);
        void showRecitations(List<SearchRecitationBean> beans, boolean isLoadMore);
    }
}
