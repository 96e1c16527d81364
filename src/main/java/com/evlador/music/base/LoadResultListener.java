package com.evlador.music.base;

public interface LoadResultListener {

    /**
     * A load request failed. isLoadMore is the flag the view passed with the request; on list
     * screens it tells whether the failed request was a load-more.
     */
    void onLoadFailed(boolean isLoadMore);

    /**
     * A request came back with no data; isLoadMore true ends load-more, false shows the empty
     * state of a first load. which tells a screen's sections apart (0 for a single list).
     */
    void onNoData(int which, boolean isLoadMore);

}
