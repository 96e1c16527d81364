// Stand-in for yanzhenjie SwipeRecyclerView: fills an item's menus; written from this app's calls.
package com.yanzhenjie.recyclerview;

public interface SwipeMenuCreator {
    void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position);
}
