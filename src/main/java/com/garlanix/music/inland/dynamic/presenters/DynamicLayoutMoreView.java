package com.garlanix.music.inland.dynamic.presenters;

import com.garlanix.music.common.model.DynamicData;
import com.garlanix.music.common.mvp.MvpView;

import java.util.List;

/** A laid-out section's full list, loaded a page (1-based) at a time. */
public interface DynamicLayoutMoreView extends MvpView {
    void onLoadingStart(int page);

    void onLoadingSuccess(int page, List<DynamicData> dataList);

    void onLoadingFailed(int page, int errorCode, String errorMessage);
}
