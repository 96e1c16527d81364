/*
 * Network layer for the picker, used by both the activity and each fragment. Each method sends one
 * request through HttpUtils and reports to the BgMusicView given at construction. Both list
 * requests parse the body with fastjson. Only status 200 with an array "data" produces beans; a
 * non-array "data" is reported as no data, and any other status gets no callback. Downloads save
 * the file as md5(name) under the given folder and forward every progress tick, leaving the view
 * to detect completion.
 */
package com.evlador.music.module.recitation.bg_music;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlador.music.app.ApiUrls;
import com.evlador.music.base.LifecycleBinder;
import com.evlador.music.model.net.BgMusicCategoryBean;
import com.evlador.music.net.HttpUtils;
import com.evlador.music.net.callback.ActivityCallback;
import com.evlador.music.utils.TextHelper;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.List;

/**
 * 在线音频presenter层
 */
public class BgMusicPresenter extends LifecycleBinder {
  /**
   * 实例化在线音频presenter(无参构造不可用)
   * @param view 接口
   * @param activity 引用
   */
  protected BgMusicPresenter(BgMusicContract.BgMusicView view, Activity activity) {
    super(view);
    this.view = view;
    // The Activity is kept for the ActivityCallback each request is built with.
    this.activity = activity;
  }

  /**
   * 获取背景音乐分类
   */
  public void loadCategories() {
    // This requests the category list; the result goes to onCategoriesLoaded, a
    // non-array data field goes to onNoData(0, false), and a failure goes to
    // onLoadFailed(false).
    HttpUtils.get(this, ApiUrls.bgmCategoryUrl, true, null, new ActivityCallback(activity, true, true) {
      @Override
      public void onSuccess(Response<String> response) {
        JSONObject jsonObject = JSON.parseObject(response.body());
        if (jsonObject.getInteger("status") == 200) {
          if (jsonObject.get("data") instanceof JSONArray) {
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            // The array is re-serialized and parsed again as typed beans.
            List<BgMusicCategoryBean> list = JSON.parseArray(jsonArray.toJSONString(), BgMusicCategoryBean.class);
            view.onCategoriesLoaded(list);
          } else {
            view.onNoData(0, false);
          }
        }
      }

      @Override
      public void onError(Response<String> response) {
        // A failed request ends in onLoadFailed(false), so the view shows its error state.
        super.onError(response);
        view.onLoadFailed(false);
      }
    });
  }

  /**
   * 根据类别id获取音乐列表
   * @param styleId 类别id
   */
  public void loadCategoriesByStyle(int styleId) {
    HttpParams params = new HttpParams();
    // The style id is sent as the request parameter "id".
    params.put("id", styleId);
    HttpUtils.get(view, ApiUrls.bgmUrl, true, params, new ActivityCallback(activity, true, true) {
      @Override
      public void onSuccess(Response<String> response) {
        JSONObject jsonObject = JSON.parseObject(response.body());
        if (jsonObject.getInteger("status") == 200) {
          if (jsonObject.get("data") instanceof JSONArray) {
            JSONArray object = jsonObject.getJSONArray("data");
            List<BgMusicCategoryBean> list = JSON.parseArray(object.toJSONString(), BgMusicCategoryBean.class);
            view.onCategoriesLoaded(list);
          } else {
            // A fragment shows its empty state for this; the activity ignores it.
            view.onNoData(0, false);
          }
        }
      }

      @Override
      public void onError(Response<String> response) {
        super.onError(response);
        // A fragment stops its refresh spinner and shows the retry state.
        view.onLoadFailed(false);
      }
    });
  }

  public void downloadFile(String url, final String path, String name, final boolean isAdd) {
    // Saving under md5(name) matches the md5(title + bgm_id) paths the fragment checks.
    HttpUtils.download(view, url, null, null, path, TextHelper.md5(name), new com.lzy.okgo.callback.FileCallback() {
      // Left empty: the view finishes the download when progress reaches a fraction of 1.0.
      @Override
      public void onSuccess(Response<File> response) {

      }

      @Override
      public void onError(Response<File> response) {
        super.onError(response);
        // A download error reaches the view through onDownloadFailed.
        view.onDownloadFailed();
      }

      @Override
      public void onFinish() {
        super.onFinish();
      }

      @Override
      public void downloadProgress(Progress progress) {
        super.downloadProgress(progress);
        // The path argument joins the folder with the unhashed name, not the saved file's md5
        // name.
        view.onDownloadProgress(progress, path + name, isAdd);
      }
    });
  }

  private BgMusicContract.BgMusicView view;
  private Activity activity;
}
