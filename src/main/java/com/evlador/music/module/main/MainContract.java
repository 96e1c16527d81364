package com.evlador.music.module.main;

import com.evlador.music.base.LoadResultListener;
import com.evlador.music.model.net.VersionBean;
import com.lzy.okgo.model.Progress;

public interface MainContract {

    interface MainContractView extends LoadResultListener {

        void onVersionChecked(VersionBean versionBean);

        void onDownloadProgress(Progress progress);

        void onDownloadFailed();
    }
}
