/*
 * Sends the album and listening-list requests and turns each JSON reply into calls on the view.
 * Only the exact string "album" selects the album URLs; any other type, null included, selects the
 * listening ones. The numeric id is appended straight onto the chosen URL, and each request passes
 * the view to HttpUtils. The view is told of success only when status is 200; other statuses make
 * no view call from these methods.
 */
package com.evlador.music.module.common.album;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlador.music.app.ApiUrls;
import com.evlador.music.base.LifecycleBinder;
import com.evlador.music.model.net.DetailsBean;
import com.evlador.music.module.common.CommonUiHelper;
import com.evlador.music.net.HttpUtils;
import com.evlador.music.net.callback.ActivityCallback;
import com.evlador.music.net.callback.ActivityDialogCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

/**
 * Loads the details and songs of an album ("album") or a listening list ("listening",
 * "listening_mine") and deletes songs from the user's own list.
 */
public class AlbumDetailsPresenter extends LifecycleBinder {

    /**
     * Receives every result and is also handed to HttpUtils with each request.
     */
    private AlbumDetailsContract.View2 view;
    private Activity activity;

    /**
     * Protected, so only classes in this package or subclasses can create it; view also goes to
     * LifecycleBinder.
     */
    protected AlbumDetailsPresenter(AlbumDetailsContract.View2 view, Activity activity) {
        super(view);
        this.view = view;
        this.activity = activity;
    }

    /**
     * Listening details sit under "data.linstening_info" (the server's spelling); album details are
     * "data" itself.
     */
    public void loadAlbumDetails(final String type, int id) {
        // e.g. type "album" with id 7 requests albumDetailUrl + "7", while "listening" or
        // "listening_mine" with id 7 requests listeningDetailUrl + "7".
        String url = "album".equals(type) ? ApiUrls.albumDetailUrl : ApiUrls.listeningDetailUrl;
        HttpUtils.get(view, url + id, true, null, new ActivityCallback(activity, true, true) {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject object = JSON.parseObject(response.body());
                // A reply whose data is not an object, or whose status is not 200, leaves the view
                // unchanged.
                if (object.getInteger("status") == 200 && object.get("data") instanceof JSONObject) {
                    DetailsBean bean = "album".equals(type) ? object.getObject("data", DetailsBean.class)
                            : object.getJSONObject("data").getObject("linstening_info", DetailsBean.class);
                    // For a listening list, bean is null when data holds no linstening_info key,
                    // and showDetails receives that null.
                    view.showDetails(bean);
                }
            }

            @Override
            public void onError(Response<String> response) {
                // super runs the callback's own error handling first; false marks this as a failed
                // first load, not a load-more.
                super.onError(response);
                view.onDetailsLoadFailed();
                view.onLoadFailed(false);
            }
        });
    }

    /**
     * all 1 asks for the whole song list (no "p" sent) and hands it to showList; any other value
     * asks for page "p" and hands it to appendList.
     */
    public void loadList(String type, int id, int page, final int all, final boolean isLoadMore) {
        HttpParams params = new HttpParams();
        // e.g. all 1 sends no p and gets the whole list; all 0 with page 2 sends p=2.
        if (all != 1) params.put("p", page);
        String url = "album".equals(type) ? ApiUrls.albumSongListUrl : ApiUrls.listeningSongListUrl;
        HttpUtils.get(view, url + id, true, params, new ActivityCallback(activity, true, true) {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject object = JSON.parseObject(response.body());
                if (object.getInteger("status") == 200) {
                    // An empty array, or data that is not an array, counts as no data.
                    if (object.get("data") instanceof JSONArray && object.getJSONArray("data").size() > 0) {
                        // Re-serialises the array and parses it into DetailsBean items, keeping
                        // the reply's order.
                        List<DetailsBean> list = JSON.parseArray(object.getJSONArray("data").toJSONString(), DetailsBean.class);
                        if (all == 1) {
                            view.showList(list);
                        } else {
                            view.appendList(list, isLoadMore);
                        }
                    } else {
                        // isLoadMore lets the view tell an empty first page from running out of
                        // pages while appending.
                        view.onNoData(0, isLoadMore);
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Passes isLoadMore on so the view reports the failure against the right kind of
                // load.
                view.onLoadFailed(isLoadMore);
            }
        });
    }

    /**
     * Removes songId from the listening list listeningId, which is appended to the URL path.
     */
    public void deleteSong(int songId, int listeningId) {
        // song_id goes in the request body and the list id goes in the path, e.g. songId 5 with
        // listeningId 9 posts song_id=5 to deleteListeningSongUrl + "9".
        HttpParams params = new HttpParams();
        params.put("song_id", songId);
        HttpUtils.post(view, ApiUrls.deleteListeningSongUrl + listeningId, true, params, new ActivityDialogCallback(activity, true, true, false) {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject object = JSON.parseObject(response.body());
                // Only status 200 reports success; any other status shows nothing from this
                // method.
                if (object.getInteger("status") == 200) {
                    view.onActionSuccess();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // The toast shows the message of the exception carried by the failed response.
                CommonUiHelper.showCodeToast(activity, response.getException().getMessage());
            }
        });
    }
}
