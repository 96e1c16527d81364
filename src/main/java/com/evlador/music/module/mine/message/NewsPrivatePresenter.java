/*
 * Issues the message-screen network requests and reports results to a NewsContract.NewsView. Each
 * method builds HttpParams, sends them through HttpUtils with a callback, parses the response body
 * with fastjson and checks for status 200 before calling the view. loadList passes the load-more
 * flag through to the view so the fragment knows whether to append or replace. The three
 * delete-style methods report success through onItemRemoved and show a toast on error. postComment
 * reports through onCommentSent.
 */
package com.evlador.music.module.mine.message;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlador.music.app.ApiUrls;
import com.evlador.music.base.LifecycleBinder;
import com.evlador.music.model.net.MyTabBean;
import com.evlador.music.module.common.CommonUiHelper;
import com.evlador.music.net.HttpUtils;
import com.evlador.music.net.callback.ActivityCallback;
import com.evlador.music.net.callback.ActivityDialogCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

public class NewsPrivatePresenter extends LifecycleBinder {

    private NewsContract.NewsView view;

    private Activity activity;

    /**
     * The view is handed to LifecycleBinder and also kept here for callbacks; the activity is used
     * for the HTTP callbacks and for toasts.
     */
    protected NewsPrivatePresenter(NewsContract.NewsView view, Activity activity) {
        super(view);
        this.view = view;
        this.activity = activity;
    }

    /**
     * isLoading is forwarded unchanged to showList, onNoData or onLoadFailed, so it must be true
     * for an appended page and false for a fresh load.
     */
    public void loadList(int type, int p, boolean isLoading) {
        HttpParams params = new HttpParams();
        params.put("type", type);
        params.put("p", p);
        HttpUtils.get(this, ApiUrls.messageListsUrl, true, params, new ActivityCallback(activity, true, true) {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject object = JSON.parseObject(response.body());
                Integer status = object.getInteger("status");
                JSONObject data = object.getJSONObject("data");
                // A response whose status is not 200 calls no view method, so the loading or
                // refreshing state stays as it was.
                if (status == 200) {

                    // Rows are shown only when "list" is a JSON array; a missing or non-array
                    // value is treated as an empty page.
                    if (data.get("list") instanceof JSONArray) {
                        List<MyTabBean> list = JSON.parseArray(data.getJSONArray("list").toJSONString(), MyTabBean.class);
                        view.showList(list, isLoading);
                    } else {
                        view.onNoData(0, isLoading);
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Any failed request reports through onLoadFailed, carrying the load-more flag.
                view.onLoadFailed(isLoading);
            }
        });
    }

    public void deleteFriend(int id) {
        HttpParams params = new HttpParams();
        // The friend id is sent under the "user_id" key.
        params.put("user_id", id);
        HttpUtils.post(view, ApiUrls.deleteMessageListUrl, true, params, new ActivityDialogCallback(activity, true, true, false) {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject object = JSON.parseObject(response.body());
                Integer status = object.getInteger("status");
                // On success the view removes its own remembered row, because no position travels
                // with this request.
                if (status == 200) {
                    view.onItemRemoved();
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

    public void deleteComment(int id, int type) {
        HttpParams params = new HttpParams();
        params.put("id", id);
        params.put("user_id", type);
        HttpUtils.post(view, ApiUrls.deleteNotifyCommentUrl, true, params, new ActivityDialogCallback(activity, true, true, false) {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject object = JSON.parseObject(response.body());
                Integer status = object.getInteger("status");
                if (status == 200) {
                    view.onItemRemoved();
                }

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                CommonUiHelper.showCodeToast(activity, response.getException().getMessage());
            }
        });
    }

    public void hideComment(int id, int userId) {
        HttpParams params = new HttpParams();
        params.put("id", id);
        params.put("user_id", userId);
        HttpUtils.post(view, ApiUrls.deleteNotifyUrl, true, params, new ActivityDialogCallback(activity, true, true, false) {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject object = JSON.parseObject(response.body());
                Integer status = object.getInteger("status");
                if (status == 200) {
                    view.onItemRemoved();
                }

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                CommonUiHelper.showCodeToast(activity, response.getException().getMessage());
            }
        });
    }

    public void postComment(String type, int id, String comment, int reply) {
        HttpParams params = new HttpParams();
        params.put("id", id);
        params.put("comment", comment);
        // Only a reply value of zero or more is sent as "replay_id"; a negative value posts
        // without it.
        if (reply >= 0) {
            params.put("replay_id", reply);
        }
        // The content type string picks the comment endpoint, e.g. "book" maps to soundCommentUrl;
        // a type matching none of the six leaves url null.
        String url = null;
        if ("album".equals(type)) {
            url = ApiUrls.albumCommentUrl;
        } else if ("listening".equals(type)) {
            url = ApiUrls.listeningCommentUrl;
        } else if ("book".equals(type)) {
            url = ApiUrls.soundCommentUrl;
        } else if ("slog".equals(type)) {
            url = ApiUrls.slogCommentUrl;
        } else if ("video".equals(type)) {
            url = ApiUrls.videoCommentUrl;
        } else if ("article".equals(type)) {
            url = ApiUrls.articleCommentUrl;
        }
        // onCommentSent fires only on status 200, and errors are reported through a toast.
        HttpUtils.post(view, url, true, params, new ActivityCallback(activity, true, false) {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject object = JSON.parseObject(response.body());
                Integer status = object.getInteger("status");
                if (status == 200) {
                    view.onCommentSent();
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
