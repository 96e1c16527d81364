package com.evlador.music.module.main;

import com.evlador.music.base.SelectionListener;
import com.evlador.music.model.net.VersionBean;
import com.lzy.okgo.model.Progress;

public interface MainContract {

    interface MainContractView extends SelectionListener {

        void onVersionChecked(VersionBean versionBean);

        void onDownloadProgress(Progress progress);

        void onDownloadFailed();
    }
}
