// Stand-in for yanzhenjie SwipeRecyclerView: reports a tap on a menu item; written from this app's calls.
package com.yanzhenjie.recyclerview;

public interface OnItemMenuClickListener {
    void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition);
}
