package com.evlador.music.module.mine.setting;

import com.evlador.music.base.LoadResultListener;
import com.evlador.music.model.net.VersionBean;
import com.lzy.okgo.model.Progress;

/**
 * 设置页面presenter view
 */

public class SettingContract {

    interface UpdateView extends LoadResultListener {
        void onVersionLoaded(VersionBean bean, boolean isAutoCheck);
        void onDownloadFinished();
        void onDownloadProgress(Progress progress);
    }

}
