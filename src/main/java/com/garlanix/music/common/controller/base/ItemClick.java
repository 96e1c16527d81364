package com.garlanix.music.common.controller.base;

import android.view.View;

/** Taps on a list row and on its operate (more) button. */
public interface ItemClick<T> {
    void onRecyclerItemClick(View view, T item);

    void onRecyclerOperateClick(View view, T item);
}
