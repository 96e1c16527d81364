package com.evlador.music.base;

public interface SelectionListener {

    /**
     * selectionMode is the new state after toggling.
     */
    void onToggled(boolean selectionMode);

    /**
     * Reports the selected count and whether everything is selected.
     */
    void onItemChanged(int selectedCount, boolean selectAll);

}
