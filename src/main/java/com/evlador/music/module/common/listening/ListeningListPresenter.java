/*
 * Sends the listening-list HTTP requests and reports their results to a ListeningListView. Each
 * method builds its parameters or URL suffix and calls HttpUtils.get or post with an anonymous
 * callback. The callback parses the body with fastjson and acts only when "status" is 200; any
 * other status calls nothing on the view. On request errors, loadListeningList calls the view's
 * onLoadFailed, and every other method shows a toast with the exception message.
 */
package com.evlador.music.module.common.listening;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlador.music.app.ApiUrls;
import com.evlador.music.base.LifecycleBinder;
import com.evlador.music.model.net.DetailsBean;
import com.evlador.music.model.net.UserListeningListBean;
import com.evlador.music.module.common.CommonUiHelper;
import com.evlador.music.net.HttpUtils;
import com.evlador.music.net.callback.ActivityCallback;
import com.evlador.music.net.callback.ActivityDialogCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

public class ListeningListPresenter extends LifecycleBinder {

  private ListeningListContract.ListeningListView view;
  /**
   * Activity passed to the callbacks and used for the error toasts.
   */
  private Activity context;

  public ListeningListPresenter(ListeningListContract.ListeningListView view, Activity context) {
    super(view);
    this.view = view;
    this.context = context;
  }

  /**
   * 加载听单列表
   */
  public void loadListeningList(int userId, int page, boolean isLoadMore){
    HttpParams params = new HttpParams();
    // p is the one-based page number supplied by the caller.
    params.put("p",page);
    // -1 means no user id, so the id parameter is left out.
    if (userId != -1){
      params.put("id",userId);
    }
    HttpUtils.get(view, ApiUrls.listeningUrl,true,params,new ActivityCallback(context,true,true){
      @Override
      public void onSuccess(Response<String> response) {
        JSONObject obj = JSON.parseObject(response.body());
        int code = obj.getInteger("status");
        // For any status other than 200 no view method is called, so the activity's spinners and
        // state views are left as they are.
        if (code == 200){
          // Data that is not an array is treated as an empty result, reported with a count of 0.
          if (obj.get("data") instanceof JSONArray){
            List<UserListeningListBean> listBeans = JSON.parseArray(obj.getJSONArray("data").toJSONString(),UserListeningListBean.class);
            view.showListeningList(listBeans,isLoadMore);
          }else {
            view.onNoData(0,isLoadMore);
          }
        }
      }

      @Override
      public void onError(Response<String> response) {
        super.onError(response);
        // Every request failure reaches onLoadFailed, which shows the retry state.
        view.onLoadFailed(isLoadMore);
      }
    });
  }

  /**
   * 删除听单
   */
  public void deleteListening(int listId){
    // The list id is appended to the URL path, and no parameters are sent.
    HttpUtils.post(view, ApiUrls.deleteListeningUrl + listId,true,null,new ActivityDialogCallback(context,true,true,false){
      @Override
      public void onSuccess(Response<String> response) {
        JSONObject obj = JSON.parseObject(response.body());
        int code = obj.getInteger("status");
        if (code == 200){
          view.onDeleteSuccess();
        }
      }

      @Override
      public void onError(Response<String> response) {
        super.onError(response);
        // The toast shows the message of the exception stored in the failed response.
        CommonUiHelper.showCodeToast(context,response.getException().getMessage());
      }
    });
  }

  /**
   * 创建听单
   */

  public void createListening(String name,String cover,String description){
    HttpParams params = new HttpParams();
    params.put("name",name);
    params.put("cover",cover);
    params.put("description",description);
    HttpUtils.post(this, ApiUrls.createListeningUrl,true,params,new ActivityDialogCallback(context,true,true,false){
      @Override
      public void onSuccess(Response<String> response) {
        JSONObject obj = JSON.parseObject(response.body());
        int code = obj.getInteger("status");
        if (code == 200){
          // CreateListeningActivity reports a created list in onAddSuccess (an edited one in hideLoading).
          view.onAddSuccess();
        }
      }

      @Override
      public void onError(Response<String> response) {
        super.onError(response);
        CommonUiHelper.showCodeToast(context,response.getException().getMessage());
      }
    });
  }

  /**
   * 修改听单
   */

  public void updateListening(String name, String cover, String description, int id){
    HttpParams params = new HttpParams();
    params.put("name",name);
    // Unlike createListening, the cover is only sent when it is non-null.
    if (cover != null){
      params.put("cover",cover);
    }
    params.put("description",description);
    params.put("id",id);
    HttpUtils.post(this, ApiUrls.editListeningUrl,true,params,new ActivityDialogCallback(context,true,true,false){
      @Override
      public void onSuccess(Response<String> response) {
        JSONObject obj = JSON.parseObject(response.body());
        int code = obj.getInteger("status");
        if (code == 200){
          // For an edit, hideLoading is the success signal sent to the view.
          view.hideLoading();
        }
      }

      @Override
      public void onError(Response<String> response) {
        super.onError(response);
        CommonUiHelper.showCodeToast(context,response.getException().getMessage());
      }
    });

  }

  /**
   * 获取听单详情
   */
  public void loadListeningDetails(int listeningId){
    HttpUtils.get(view, ApiUrls.listeningDetailUrl + listeningId,true,null,new ActivityDialogCallback(context,true,true,true){
      @Override
      public void onSuccess(Response<String> response) {
        JSONObject obj = JSON.parseObject(response.body());
        int code = obj.getInteger("status");
        if (code == 200){
          JSONObject data = obj.getJSONObject("data");
          // The details object is read from the data object under the key shown.
          DetailsBean detailsBean = data.getObject("linstening_info",DetailsBean.class);
          view.showDetails(detailsBean);
        }
      }

      @Override
      public void onError(Response<String> response) {
        super.onError(response);
        CommonUiHelper.showCodeToast(context,response.getException().getMessage());
      }
    });
  }

  /**
   *
   * 添加歌曲到听单
   */
  public void addSongToListening(int listeningId, int songId){
    HttpParams params = new HttpParams();
    // Both ids are sent as request parameters to the list-song URL.
    params.put("l_id",listeningId);
    params.put("song_id",songId);
    HttpUtils.post(this, ApiUrls.listeningSongUrl,true,params,new ActivityDialogCallback(context,true,true,false){
      @Override
      public void onSuccess(Response<String> response) {
        JSONObject obj = JSON.parseObject(response.body());
        int code = obj.getInteger("status");
        if (code == 200){
          view.onAddSuccess();
        }
      }

      @Override
      public void onError(Response<String> response) {
        super.onError(response);
        CommonUiHelper.showCodeToast(context,response.getException().getMessage());
      }
    });
  }
}
