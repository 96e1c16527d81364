/*
 * Sends the blessing HTTP requests and turns their JSON replies into calls on the bound view. Each
 * method builds its parameters, some read from shared preferences at call time, sends a GET or
 * POST through HttpUtils, and in the callback parses the body, maps data into beans and calls the
 * matching view method. onSuccess calls the view only when status is 200; any other status gets no
 * view call from onSuccess. The activity is handed to every callback and used for toasts, and the
 * view receives all results.
 */
package com.evlador.music.module.home.recommend.blessing;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.evlador.music.app.ApiUrls;
import com.evlador.music.base.LifecycleBinder;
import com.evlador.music.model.net.BlessingDetailsBean;
import com.evlador.music.model.net.BlessingListBean;
import com.evlador.music.model.net.BlessingWallBean;
import com.evlador.music.module.common.CommonUiHelper;
import com.evlador.music.net.HttpUtils;
import com.evlador.music.net.callback.ActivityCallback;
import com.evlador.music.net.callback.ActivityDialogCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

/**
 * @Description: 祝福
 */
public class BlessingPresenter extends LifecycleBinder {
    private Activity activity;
    private BlessingContract.BlessingView view;
    /**
     * The view is passed on to LifecycleBinder, and both references are kept for the presenter's
     * lifetime.
     */
    protected BlessingPresenter(Activity activity, BlessingContract.BlessingView view) {
        super(view);
        this.activity = activity;
        this.view = view;
    }



    /**
     * 获取祝福列表
     */
    public void loadList(int page, final boolean isRefresh, int type) {
        HttpParams params = new HttpParams();
        // The album id is read from preferences on each call, so a newly stored id applies to the
        // next page request.
        params.put("album_id", SPUtils.getInstance().getInt("blessing_album_id"));
        params.put("p", page);
        HttpUtils.get(this, type == 0 ? ApiUrls.blessingUrl : ApiUrls.myBlessingUrl, true, params, new ActivityCallback(activity, true, true) {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject jsonObject = JSON.parseObject(response.body());
                // Only status 200 reaches the view; a reply with another status ends here with no
                // view callback.
                if (jsonObject.getInteger("status") == 200) {
                    if (jsonObject.get("data") instanceof JSONArray) {
                        // The array is serialised again and reparsed so that each element maps to
                        // a BlessingListBean.
                        List<BlessingListBean> blessingList = JSON.parseArray(jsonObject.getJSONArray("data").toJSONString(), BlessingListBean.class);
                        view.showList(blessingList, isRefresh);
                    } else {
                        // A 200 reply whose data is not an array is reported as onNoData(0,
                        // isRefresh), not as an empty list.
                        view.onNoData(0, isRefresh);
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Request failures always reach onLoadFailed, passing the refresh flag through.
                view.onLoadFailed(isRefresh);
            }
        });
    }

    /**
     * 获取祝福语详情
     */
    public void loadDetails(int id) {
        // The id is joined onto the detail URL with no query parameters; for example, id 12
        // requests blessingDetailUrl followed by "12".
        HttpUtils.get(this, ApiUrls.blessingDetailUrl + id, true, null, new ActivityDialogCallback(activity, true, true, true) {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject jsonObject = JSON.parseObject(response.body());
                if (jsonObject.getInteger("status") == 200) {
                    // Only an object payload maps to BlessingDetailsBean; any other shape,
                    // including missing data, becomes onNoData(0, false).
                    if (jsonObject.get("data") instanceof JSONObject) {
                        BlessingDetailsBean blessingDetails = jsonObject.getObject("data", BlessingDetailsBean.class);
                        view.showDetails(blessingDetails);
                    } else {
                        view.onNoData(0, false);
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // The request exception's message is shown as a toast, then onLoadFailed(false) is
                // called, because details have no refresh mode.
                CommonUiHelper.showCodeToast(activity, response.getException().getMessage());
                view.onLoadFailed(false);
            }
        });
    }

    /**
     * 发送祝福语
     */
    public void sendBlessing(int bookId, String content, String receiverName) {
        HttpParams params = new HttpParams();
        params.put("config_id", SPUtils.getInstance().getInt("blessing_config_id"));
        params.put("book_id", bookId);
        params.put("content", content);
        params.put("receiver_name", receiverName);
        HttpUtils.post(view, ApiUrls.publishBlessingUrl, true, params, new ActivityDialogCallback(activity, true, true, false) {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject jsonObject = JSON.parseObject(response.body());
                if (jsonObject.getInteger("status") == 200) {
                    Integer blessingId = jsonObject.getJSONObject("data").getInteger("blessing_id");
                    // The Integer blessing_id is unboxed into the int parameter of onBlessingSent.
                    view.onBlessingSent(blessingId);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                CommonUiHelper.showCodeToast(activity, response.getException().getMessage());
                // A failed send shows a toast and calls onSendFailed; the request is not retried.
                view.onSendFailed();
            }
        });
    }

    /**
     * 祝福墙
     */
    public void loadWall() {
        HttpParams params = new HttpParams();
        params.put("config_id", SPUtils.getInstance().getInt("blessing_config_id"));
        HttpUtils.get(this, ApiUrls.blessingWallUrl, true, params, new ActivityDialogCallback(activity, true, true, true) {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject jsonObject = JSON.parseObject(response.body());
                if (jsonObject.getInteger("status") == 200) {
                    if (jsonObject.get("data") instanceof JSONArray) {
                        List<BlessingWallBean> blessingWalls = JSON.parseArray(jsonObject.getJSONArray("data").toJSONString(), BlessingWallBean.class);
                        view.showBlessings(blessingWalls);
                    } else {
                        // Non-array data on a 200 reply is reported as onNoData(0, false),
                        // which the wall screen ignores.
                        view.onNoData(0, false);
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // The wall passes false because it has no refresh mode.
                view.onLoadFailed(false);
            }
        });
    }
}
