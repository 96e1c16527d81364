package com.garlanix.music.inland.adapter;

import com.garlanix.music.common.model.HameGroupInfo;

/** Taps in a SimpleGroupListAdapter: on an item, on its operate button, or on a group's heading. */
public interface SimpleGroupListener<T> {
    void onGroupItemClick(HameGroupInfo<T> groupInfo, T itemDataInfo);

    void onGroupItemOperateClick(HameGroupInfo<T> groupInfo, T itemDataInfo);

    void onGroupMoreClick(HameGroupInfo<T> groupInfo);
}
