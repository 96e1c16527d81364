/*
 * Sends the recycle bin's requests through HttpUtils and turns each reply into a call on the view.
 * Each method starts one request by itself and keeps no state between calls beyond the view and
 * context given to the constructor. JSON replies are parsed with fastjson and acted on only when
 * status is 200: list pages go to showList or onNoData, single items to showDetails, and removals
 * to onItemRemoved. Failed list and detail requests report onLoadFailed, and the delete, restore
 * and detail requests show a toast with the error message.
 */
package com.evlador.music.module.music.player;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlador.music.app.ApiUrls;
import com.evlador.music.app.StoragePaths;
import com.evlador.music.base.LifecycleBinder;
import com.evlador.music.model.net.DetailsBean;
import com.evlador.music.module.common.CommonUiHelper;
import com.evlador.music.net.HttpUtils;
import com.evlador.music.net.callback.ActivityCallback;
import com.evlador.music.net.callback.JsonCallback;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.List;

/**
 * 我的回收站 ModelControl
 * 负责向服务端请求数据、其它相关操作
 */
public class SmokeDustbinPresenter extends LifecycleBinder {
    /**
     * loadPage casts this to Activity, so a presenter built with any other Context fails there
     * with a ClassCastException.
     */
    private Context context;
    private SmokeDustbinContract.SmokeDustbinView view;

    /**
     * 构造
     *
     * @param view
     */
    public SmokeDustbinPresenter(SmokeDustbinContract.SmokeDustbinView view, Context context) {
        super(view);
        this.view = view;
        this.context = context;
    }

    /**
     * Fetches one item by id. A data object goes to showDetails and any other data to onNoData
     * with code 1, while a failure reports onLoadFailed(false) and also toasts the exception
     * message.
     */
    public void loadDetail(int stuId) {
        HttpUtils.get(view, ApiUrls.soundUrl + stuId, true, null, new JsonCallback(context, false) {

            @Override
            public void onSuccess(Response<String> response) {
                //解析 JSON 对象
                JSONObject jsonObject = JSON.parseObject(response.body());
                int status = jsonObject.getInteger("status");
                // Any status other than 200 calls no view method, so the view gets neither data
                // nor an error.
                if (status == 200) {
                    if (jsonObject.get("data") instanceof JSONObject) {
                        DetailsBean detailsBean = jsonObject.getObject("data", DetailsBean.class);
                        view.showDetails(detailsBean);
                    } else {
                        view.onNoData(1, false);
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                view.onLoadFailed(false);

                CommonUiHelper.showCodeToast(context, response.getException().getMessage());
            }
        });
    }

    /**
     * Parses its reply the same way as loadDetail but shows no toast on failure.
     */
    public void loadPersonalMusic() {
        Log.i("music_next", "获取熏听数据");
        HttpUtils.get(view, ApiUrls.personalMusicUrl, true, null, new JsonCallback(context, false) {

            @Override
            public void onSuccess(Response<String> response) {
                //解析 JSON 对象
                JSONObject jsonObject = JSON.parseObject(response.body());
                int status = jsonObject.getInteger("status");
                if (status == 200) {
                    if (jsonObject.get("data") instanceof JSONObject) {
                        DetailsBean detailsBean = jsonObject.getObject("data", DetailsBean.class);
                        view.showDetails(detailsBean);
                    } else {
                        view.onNoData(1, false);
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                view.onLoadFailed(false);
            }
        });
    }

    /**
     * Handles its reply the same way as deleteItem but posts to unlikeUrl; a 200 status also ends
     * in onItemRemoved.
     */
    public void restoreItem(int itemId) {
        HttpUtils.post(view, ApiUrls.unlikeUrl + itemId, true, null, new JsonCallback(context, true) {

            @Override
            public void onSuccess(Response<String> response) {
                int status = JSON.parseObject(response.body()).getInteger("status");
                if (status == 200) {
                    view.onItemRemoved();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                CommonUiHelper.showCodeToast(context, response.getException().getMessage());
            }
        });
    }


    /**
     * pageCount is sent as the string parameter p, so page 2 is requested with p=2. isAppend is
     * passed back unchanged to showList, onNoData or onLoadFailed, so the view knows whether to
     * append or replace.
     */
    public void loadPage(final int pageCount, final boolean isAppend) {
        HttpParams params = new HttpParams("p", pageCount + "");
        HttpUtils.get(view, ApiUrls.unlikeListUrl, true, params, new ActivityCallback((Activity) context, true, true) {

            @Override
            public void onSuccess(Response<String> response) {
                //解析 JSON 对象
                JSONObject jsonObject = JSON.parseObject(response.body());
                int status = jsonObject.getInteger("status");
                if (status == 200) {
                    // Only an array in data is a list; any other shape, such as null or an object,
                    // goes to onNoData with code 0 and keeps the append flag.
                    if (jsonObject.get("data") instanceof JSONArray) {
                        // The array is written back to a JSON string and parsed again into typed
                        // DetailsBean objects.
                        List<DetailsBean> result = JSON.parseArray(jsonObject.getJSONArray("data").toJSONString(), DetailsBean.class);
                        view.showList(result, isAppend);
                    } else {
                        view.onNoData(0, isAppend);
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // The activity uses this to undo its page advance when isAppend is true.
                view.onLoadFailed(isAppend);
            }
        });
    }

    /**
     * The activity's recovery dialog sends this request; the view's row stays until status 200
     * comes back and onItemRemoved runs.
     */
    public void deleteItem(int dustbinId) {
        HttpUtils.post(view, ApiUrls.unlikeRestoreUrl + dustbinId, true, null, new JsonCallback(context, true) {

            @Override
            public void onSuccess(Response<String> response) {
                int status = JSON.parseObject(response.body()).getInteger("status");
                if (status == 200) {
                    view.onItemRemoved();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                CommonUiHelper.showCodeToast(context, response.getException().getMessage());
            }
        });
    }

    /**
     * @param url          解析文件下载地址
     * @param saveFilePath 保存路径
     */
    public void downloadFile(String url, final String saveFilePath) {
        // The file is saved under StoragePaths.lrcCacheDir as saveFilePath. downloadProgress
        // reports the path joined by plain string concatenation, with no separator added.
        HttpUtils.download(view, url, null, null, StoragePaths.lrcCacheDir, saveFilePath, new FileCallback() {


            @Override
            public void onSuccess(Response<File> response) {

            }

            @Override
            public void onError(Response<File> response) {
                super.onError(response);
                view.onDownloadSuccess();
            }

            @Override
            public void downloadProgress(Progress progress) {
                super.downloadProgress(progress);
                view.onDownloadProgress(progress, StoragePaths.lrcCacheDir + saveFilePath);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Posts learn_time as a request parameter. Both reply callbacks ignore the result, so the
     * caller is never told whether it was stored.
     */
    public void reportLearnTime(int learnTime) {
        HttpParams params = new HttpParams();
        params.put("learn_time", learnTime);
        HttpUtils.post(view, ApiUrls.updateLearnTimeUrl, true, params, new JsonCallback(context, false) {

            @Override
            public void onSuccess(Response<String> response) {

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }
}
