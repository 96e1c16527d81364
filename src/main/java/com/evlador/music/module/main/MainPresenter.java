package com.evlador.music.module.main;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evlador.music.app.ApiUrls;
import com.evlador.music.app.StoragePaths;
import com.evlador.music.base.LifecycleBinder;
import com.evlador.music.model.net.VersionBean;
import com.evlador.music.net.HttpUtils;
import com.evlador.music.net.callback.ActivityCallback;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.File;

/**
 * @desc :主界面Presenter层
 */
public class MainPresenter extends LifecycleBinder {

    private MainContract.MainContractView mView;
    private Activity mActivity;

    protected MainPresenter(MainContract.MainContractView view, Activity activity) {
        super(view);
        mView = view;
        mActivity = activity;
    }

    //检查更新
    public void loadVersion() {
        HttpUtils.get(this, ApiUrls.latestVersionUrl, true, null, new ActivityCallback(mActivity, false, false) {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject responseObj = JSON.parseObject(response.body());
                if (responseObj.getInteger("status") == 200) {
                    VersionBean versionBean = responseObj.getObject("data", VersionBean.class);
                    mView.onVersionChecked(versionBean);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }

    //下载APK
    public void downloadApk(String url) {
        HttpUtils.download(this, url, null, null, StoragePaths.downloadDir, "", new FileCallback() {
            @Override
            public void onSuccess(Response<File> response) {
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void downloadProgress(Progress progress) {
                super.downloadProgress(progress);
                mView.onDownloadProgress(progress);
            }

            @Override
            public void onError(Response<File> response) {
                super.onError(response);
                mView.onDownloadFailed();
            }
        });
    }

    public void loadContent() {

    }
}
