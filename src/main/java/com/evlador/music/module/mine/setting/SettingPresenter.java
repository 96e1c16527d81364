package com.evlador.music.module.mine.setting;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evlador.music.app.ApiUrls;
import com.evlador.music.app.StoragePaths;
import com.evlador.music.base.LifecycleBinder;
import com.evlador.music.model.net.VersionBean;
import com.evlador.music.net.HttpUtils;
import com.evlador.music.net.callback.ActivityCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.File;

/**
 * 设置页面
 */

public class SettingPresenter extends LifecycleBinder {

    private SettingContract.UpdateView view;
    private Activity activity;

    protected SettingPresenter(SettingContract.UpdateView view, Activity activity) {
        super(view);
        this.view = view;
        this.activity = activity;
    }

    /**
     * 检查新版本
     */
    public void checkVersion(final boolean showDialog) {

        HttpUtils.get(this, ApiUrls.latestVersionUrl, true,null, new ActivityCallback(activity, false,false) {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject res = JSON.parseObject(response.body());
                if (res.getInteger("status") == 200) {
                    VersionBean versionBean = res.getObject("data", VersionBean.class);
                    view.onVersionLoaded(versionBean, showDialog);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }

    /**
     * 下载文件至
     */
    public void downloadApk(String url) {
        HttpUtils.download(this, url, null, null, StoragePaths.downloadDir, "", new com.lzy.okgo.callback.FileCallback() {

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void downloadProgress(Progress progress) {
                super.downloadProgress(progress);
                view.onDownloadProgress(progress);
            }

            @Override
            public void onError(Response<File> response) {
                super.onError(response);
                view.onDownloadFinished();
            }

            @Override
            public void onSuccess(Response<File> response) {

            }
        });

    }
}
