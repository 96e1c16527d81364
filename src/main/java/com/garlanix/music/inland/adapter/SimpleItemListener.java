package com.garlanix.music.inland.adapter;

/** Taps on a row of a SimpleListAdapter or on its operate button. */
public interface SimpleItemListener<T> {
    void onSimpleItemClick(T itemDataInfo);

    void onSimpleItemOperateClick(T itemDataInfo);
}
