package com.evlador.music.base;

public interface SelectionListener {

    /**
     * selectionMode is the new state after toggling.
     */
    void onToggled(boolean selectionMode);

    /**
     * A request came back with no data; isLoadMore true ends load-more, false shows the empty
     * state of a first load. which tells a screen's sections apart (0 for a single list).
     */
    void onNoData(int which, boolean isLoadMore);

}
