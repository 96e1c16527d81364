/*
 * Fetches the small-classroom article list, one article's details and pages of its comments over
 * HTTP, and posts comments, handing parsed results to the view. Each response body is parsed as
 * JSON, and the code acts only when its status field equals 200; any other status gets no view
 * callback. Load failures reach onLoadFailed with the load-more flag the caller passed, so the
 * view can tell a first load from a paged one. A failed comment post only shows a toast.
 */
package com.evlador.music.module.home.recommend.small_classroom;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlador.music.app.ApiUrls;
import com.evlador.music.base.LifecycleBinder;
import com.evlador.music.model.net.SmallClassroomBean;
import com.evlador.music.model.net.SmallClassroomCommentBean;
import com.evlador.music.model.net.SmallClassroomDetailsBean;
import com.evlador.music.module.common.CommonUiHelper;
import com.evlador.music.net.HttpUtils;
import com.evlador.music.net.callback.ActivityCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.net.HttpURLConnection;
import java.util.List;

public class SmallClassroomPresenter extends LifecycleBinder {

    /**
     * Receives every result; the activity is handed to each request callback and is used for
     * toasts.
     */
    private SmallClassroomContract.SmallClassroomView view;
    private Activity activity;

    protected SmallClassroomPresenter(SmallClassroomContract.SmallClassroomView view, Activity activity) {
        super(view);
        this.view = view;
        this.activity = activity;
    }

    /**
     * 加载小课堂内容
     *
     * @param pageNumber
     * @param isLoadMore
     */
    public void loadClassrooms(int pageNumber, final boolean isLoadMore) {
        //文章列表
        final HttpParams params = new HttpParams();
        params.put("", pageNumber);

        HttpUtils.get(this, ApiUrls.articleUrl, true, params, new ActivityCallback(activity, true, true) {
            @Override
            public void onSuccess(Response<String> response) {
                //解析数据
                JSONObject jsonObject = JSON.parseObject(response.body());
                Integer status = jsonObject.getInteger("status");
                if (status == HttpURLConnection.HTTP_OK) {
                    // A data field that is not an array, such as a missing field or an object, is
                    // reported as no data instead of as an empty list.
                    if (jsonObject.get("data") instanceof JSONArray) {
                        // The array is serialised again and parsed a second time to get typed
                        // beans.
                        List<SmallClassroomBean> beans = JSON.parseArray(jsonObject.getJSONArray("data").toJSONString(), SmallClassroomBean.class);
                        view.showClassrooms(beans, isLoadMore);
                    } else {
                        view.onNoData(0, isLoadMore);
                    }

                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                view.onLoadFailed(isLoadMore);
            }
        });
    }

    /**
     * 加载小课堂详情
     *
     * @param id
     */
    public void loadDetails(int id) {
        //文章详情
        HttpUtils.get(this, ApiUrls.articleUrl + "/" + id, true, null, new ActivityCallback(activity, true, true) {
            @Override
            public void onSuccess(Response<String> response) {
                //解析数据
                JSONObject jsonObject = JSON.parseObject(response.body());
                Integer status = jsonObject.getInteger("status");
                if (status == HttpURLConnection.HTTP_OK) {
                    // Unlike the list and comment loads, this one checks nothing about the shape
                    // of data before it converts it.
                    SmallClassroomDetailsBean data = jsonObject.getObject("data", SmallClassroomDetailsBean.class);
                    view.showDetails(data);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Details have no paging, so a failure here is always reported as not being a
                // load-more.
                view.onLoadFailed(false);
            }
        });
    }

    /**
     * 加载评论列表
     *
     * @param id
     * @param pageNumber
     * @param isLoadMore
     */
    public void loadComments(int id, int pageNumber, final boolean isLoadMore) {
        //评论列表
        HttpParams params = new HttpParams();
        params.put("", pageNumber);

        HttpUtils.get(view, ApiUrls.articleCommentListUrl + "/" + id, true, params, new ActivityCallback(activity, true, true) {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject jsonObject = JSON.parseObject(response.body());
                Integer status = jsonObject.getInteger("status");
                if (status == HttpURLConnection.HTTP_OK) {
                    // A comment page arrives as one object that wraps the page, so anything that
                    // is not an object counts as no data.
                    if (jsonObject.get("data") instanceof JSONObject) {
                        SmallClassroomCommentBean bean = jsonObject.getObject("data", SmallClassroomCommentBean.class);
                        view.showComments(bean, isLoadMore);
                    } else {
                        view.onNoData(0, isLoadMore);
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                view.onLoadFailed(isLoadMore);
            }
        });

    }

    /**
     * 评论
     */
    public void postComment(int id, String content, int replayId) {
        //文章评论
        HttpParams params = new HttpParams();
        params.put("", id);
        params.put("comment", content);
        // A negative replayId means a top-level comment. Zero or more is sent as replay_id; for
        // example, 0 is still sent.
        if (replayId >= 0) {
            params.put("replay_id", replayId);
        }

        HttpUtils.post(view, ApiUrls.articleCommentUrl, true, params, new ActivityCallback(activity, true, false) {
            @Override
            public void onSuccess(Response<String> response) {
                //解析数据
                JSONObject jsonObject = JSON.parseObject(response.body());
                Integer status = jsonObject.getInteger("status");
                if (status == HttpURLConnection.HTTP_OK) {
                    // The view is notified only on a 200 status, and it decides what to refresh
                    // after a comment is sent.
                    view.onCommentSent();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // The message comes from the response's exception and is shown as a toast; the
                // view gets no failure callback for a post.
                CommonUiHelper.showCodeToast(activity, response.getException().getMessage());
            }
        });
    }
}
