package com.garlanix.music.inland.adapter;

import com.garlanix.music.common.model.DynamicData;
import com.garlanix.music.common.model.LayoutInfo;

/** Taps on an item of a laid-out section, or on the item's operate button. */
public interface DynamicItemListener {
    void onItemDataClick(LayoutInfo layoutInfo, DynamicData dynamicData);

    void onOperateClick(LayoutInfo layoutInfo, DynamicData dynamicData);
}
