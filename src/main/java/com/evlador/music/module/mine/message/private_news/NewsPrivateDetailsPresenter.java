/*
 * Performs the chat screen's three network calls, which fetch a page of messages, send one and
 * delete one, and reports each outcome to the View2 passed in. Each response body is parsed with
 * fastjson and acted on only when its status field is 200; any other status produces no callback.
 * Load failures go to onLoadFailed so the screen can show its error view. Send and delete failures
 * only show a toast with the exception's message.
 */
package com.evlador.music.module.mine.message.private_news;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlador.music.app.ApiUrls;
import com.evlador.music.base.LifecycleBinder;
import com.evlador.music.model.net.NewsPrivateDetailsBean;
import com.evlador.music.module.common.CommonUiHelper;
import com.evlador.music.net.HttpUtils;
import com.evlador.music.net.callback.ActivityCallback;
import com.evlador.music.net.callback.ActivityDialogCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

public class NewsPrivateDetailsPresenter extends LifecycleBinder {

    private PrivateDetailsContract.View2 view;
    private Activity activity;

    /**
     * view receives the results; activity is handed to each callback object and used for error
     * toasts.
     */
    protected NewsPrivateDetailsPresenter(PrivateDetailsContract.View2 view, Activity activity) {
        super(view);
        this.view = view;
        this.activity = activity;
    }

    /**
     * 列表
     */
    public void loadMessages(int pageIndex, int friendId, final boolean isPull) {
        // p is the page number and user_id the other party. isPull is passed through unchanged so
        // the view knows whether to prepend or replace.
        HttpParams httpParams = new HttpParams();
        httpParams.put("user_id", friendId);
        httpParams.put("p", pageIndex);
        HttpUtils.get(this, ApiUrls.messageDetailUrl, true, httpParams, new ActivityCallback(activity, true, true) {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject jsonObject = JSON.parseObject(response.body());
                if (jsonObject.getInteger("status") == 200) {
                    // A data field that is not a JSON array, including a missing one, is treated
                    // as no messages and routed to onNoData with which 0.
                    if (jsonObject.get("data") instanceof JSONArray) {
                        List<NewsPrivateDetailsBean> datas = JSON.parseArray(jsonObject.getJSONArray("data").toJSONString(), NewsPrivateDetailsBean.class);
                        view.showMessages(datas, isPull);
                    } else {
                        view.onNoData(0, isPull);
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                view.onLoadFailed(isPull);
            }
        });
    }

    /**
     * 发送私信
     */
    public void sendMessage(int friendId, String message) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("user_id", friendId);
        httpParams.put("content", message);
        // On status 200 the view appends the sent text itself; the message list is not reloaded.
        HttpUtils.post(view, ApiUrls.messageSendUrl, true, httpParams, new ActivityCallback(activity, true, false) {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject jsonObject = JSON.parseObject(response.body());
                if (jsonObject.getInteger("status") == 200) {
                    view.onMessageSent();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                CommonUiHelper.showCodeToast(activity, response.getException().getMessage());
            }
        });
    }

    /**
     * 删除聊天条目
     */
    public void deleteMessage(int messageId, int friendId) {
        HttpParams httpParams = new HttpParams();
        // id is the message to delete and user_id the conversation partner. On success the view
        // removes the row it stored before the request.
        httpParams.put("id", messageId);
        httpParams.put("user_id", friendId);
        HttpUtils.post(view, ApiUrls.deleteMessageUrl, true, httpParams, new ActivityDialogCallback(activity, true, true, false) {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject jsonObject = JSON.parseObject(response.body());
                if (jsonObject.getInteger("status") == 200) {
                    view.onDeleteSuccess();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                CommonUiHelper.showCodeToast(activity, response.getException().getMessage());
            }
        });
    }
}
