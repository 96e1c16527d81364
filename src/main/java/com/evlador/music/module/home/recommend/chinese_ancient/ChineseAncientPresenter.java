/*
 * Sends GET requests for albums, categories and hot categories, and parses each JSON body with
 * fastjson. A reply with status 200 and an array under "data" becomes a list of beans for showList
 * or showCategories. A non-array "data" leads to onNoData(0, ...), and other statuses reach the
 * view with no callback at all. isMore is passed from the album request through to the callbacks
 * so the view can tell an appended page from a first load.
 */
package com.evlador.music.module.home.recommend.chinese_ancient;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlador.music.app.ApiUrls;
import com.evlador.music.base.LifecycleBinder;
import com.evlador.music.model.net.AlbumCategoryBean;
import com.evlador.music.model.net.ChineseAncientBean;
import com.evlador.music.net.HttpUtils;
import com.evlador.music.net.callback.ActivityCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

public class ChineseAncientPresenter extends LifecycleBinder {
  private Activity activity;
  private ChineseAncientContract.ChineseAncientView view;

  protected ChineseAncientPresenter(Activity activity, ChineseAncientContract.ChineseAncientView view) {
    super(view);
    this.activity=activity;
    this.view=view;
  }

  /**
   * 加载专辑
   */
  public void loadAlbums(final int c_id, final int page, final boolean isMore) {
    HttpParams params = new HttpParams();
    // A c_id of 0 or less is left out, so the request names no category.
    if (c_id > 0)
      params.put("c_id", c_id);
    // The page number is sent under the key "p".
    params.put("p", page);
    HttpUtils.get(this, ApiUrls.albumUrl, true, params, new ActivityCallback(activity, true,true) {
      @Override
      public void onSuccess(Response<String> response) {
        JSONObject jsonObject = JSON.parseObject(response.body());
        if (jsonObject.getInteger("status") == 200) {
          // An empty array still counts as a list. showList gets 0 items, and the fragment's check
          // for fewer than 10 then ends load-more.
          if (jsonObject.get("data") instanceof JSONArray) {
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            List<AlbumCategoryBean> list = JSON.parseArray(jsonArray.toJSONString(), AlbumCategoryBean.class);
            view.showList(list, isMore);
          } else {
            view.onNoData(0, isMore);
          }
        }
      }
      @Override
      public void onError(Response<String> response) {
        // The base callback's error handling runs first, then the view learns of the failure with
        // the same isMore.
        super.onError(response);
        view.onLoadFailed(isMore);
      }
    });
  }


  /**
   * Results go to showCategories; a failure counts as a first load, never as an append.
   */
  public void loadCategories() {
    HttpUtils.get(this, ApiUrls.categoryUrl, true, null, new ActivityCallback(activity, true,true) {
      @Override
      public void onSuccess(Response<String> response) {
        JSONObject jsonObject = JSON.parseObject(response.body());
        if (jsonObject.getInteger("status") == 200) {
          if (jsonObject.get("data") instanceof JSONArray) {
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            List<ChineseAncientBean> list = JSON.parseArray(jsonArray.toJSONString(), ChineseAncientBean.class);
            view.showCategories(list);
          } else {
            view.onNoData(0, false);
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
   * Unlike the other loads, this has no failure override, so onLoadFailed is never called on error.
   */
  public void loadHotCategories() {
    // Hot categories replace the shown list, because showList is always called with isMore false.
    HttpUtils.get(this, ApiUrls.hotCategoryUrl, true, null, new ActivityCallback(activity, true,true) {
      @Override
      public void onSuccess(Response<String> response) {
        JSONObject jsonObject = JSON.parseObject(response.body());
        if (jsonObject.getInteger("status") == 200) {
          if (jsonObject.get("data") instanceof JSONArray) {
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            List<AlbumCategoryBean> list = JSON.parseArray(jsonArray.toJSONString(), AlbumCategoryBean.class);
            view.showList(list, false);
          } else {
            view.onNoData(0, false);
          }
        }
      }
    });
  }
}
