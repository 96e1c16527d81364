// Stand-in for yanzhenjie SwipeRecyclerView: handed to the menu click listener.
// Written from this app's calls.
package com.yanzhenjie.recyclerview;

public class SwipeMenuBridge {
    private final Runnable closer;

    SwipeMenuBridge(Runnable closer) {
        this.closer = closer;
    }

    public void closeMenu() {
        closer.run();
    }
}
