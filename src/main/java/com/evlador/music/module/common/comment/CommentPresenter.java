/*
 * Drives a comment screen over HTTP: each public method turns a content-type string into an
 * endpoint, sends a GET or POST through HttpUtils, parses the JSON body with fastjson and hands
 * the result to CommentContract.CommentView. Every success handler acts only when the top-level
 * "status" field equals 200; otherwise it calls nothing on the view. The same type strings
 * ("album", "listening", "book", "slog", "video", "article", plus "listening_mine" for comment
 * lists and sending) pick both the URL and how the "data" field is read. All callbacks share the
 * view and activity given to the constructor, reporting errors either to the view or as a toast.
 */
package com.evlador.music.module.common.comment;

import android.app.Activity;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlador.music.app.ApiUrls;
import com.evlador.music.base.LifecycleBinder;
import com.evlador.music.model.net.CommentBean;
import com.evlador.music.model.net.CommentCurrentBean;
import com.evlador.music.model.net.DetailsBean;
import com.evlador.music.model.net.SmallClassroomCommentBean;
import com.evlador.music.model.net.SmallClassroomDetailsBean;
import com.evlador.music.model.net.TrendsDetailsCommentBean;
import com.evlador.music.model.net.VideoDetailsBean;
import com.evlador.music.module.common.CommonUiHelper;
import com.evlador.music.net.HttpUtils;
import com.evlador.music.net.callback.ActivityCallback;
import com.evlador.music.net.callback.ActivityDialogCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

/**
 * Keeps the view and activity for use inside request callbacks; the view is also handed to the
 * LifecycleBinder superclass.
 */
public class CommentPresenter extends LifecycleBinder {

    private Activity activity;
    private CommentContract.CommentView view;

    public CommentPresenter(CommentContract.CommentView view, Activity activity) {
        super(view);
        this.view = view;
        this.activity = activity;
    }

    /**
     * Builds the URL by appending the id to a per-type base. For example, type "video" with id 42
     * becomes ApiUrls.videoUrl + "/42", while album, listening and book append the id with no
     * slash added. An unmatched type leaves the URL empty, so the request path is just the id.
     */
    public void loadDetails(final String type, int id) {
        String url = "";
        if ("album".equals(type)) {
            url = ApiUrls.albumDetailUrl;
        } else if ("listening".equals(type)) {
            url = ApiUrls.listeningDetailUrl;
        } else if ("book".equals(type)) {
            url = ApiUrls.soundUrl;
        }else if ("slog".equals(type)){
            url = ApiUrls.slogUrl+'/';
        } else if ("video".equals(type)){
            url = ApiUrls.videoUrl+'/';
        }else if ("article".equals(type)){
            url = ApiUrls.articleUrl+'/';
        }
        HttpUtils.get(view, url + id, true, null, new ActivityDialogCallback(activity, false, true, true) {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject jsonObject = JSON.parseObject(response.body());
                // getInteger yields an Integer that is unboxed for the comparison, so the body
                // must carry a numeric "status".
                if (jsonObject.getInteger("status") == 200) {
                    // Album, book and slog read a DetailsBean straight from "data"; the other
                    // types unwrap a nested object first.
                    if ("album".equals(type) || "book".equals(type)|| "slog".equals(type)) {
                        DetailsBean bean = jsonObject.getObject("data", DetailsBean.class);
                        view.showDetails(bean);
                    } else if ("listening".equals(type)) {
                        // Listening details sit one level deeper, under the "linstening_info" key
                        // read exactly as spelled here.
                        DetailsBean bean =  jsonObject
                                .getJSONObject("data")
                                .getObject("linstening_info", DetailsBean.class);
                        view.showDetails(bean);
                    }else if ("video".equals(type)){
                        // Video and article wrap their details in a larger bean, and only its
                        // getVideo_info() result reaches the view.
                        VideoDetailsBean videoDetailsBean = jsonObject.getObject("data", VideoDetailsBean.class);
                        view.showDetails(videoDetailsBean.getVideo_info());
                    }else if ("article".equals(type)){
                        SmallClassroomDetailsBean smallClassroomDetailsBean = jsonObject.getObject("data", SmallClassroomDetailsBean.class);
                        view.showDetails(smallClassroomDetailsBean.getVideo_info());
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // The view gets the exception's message text, not the response body.
                view.showError(response.getException().getMessage());
            }
        });
    }

    /**
     * Requests one page of comments, with the page number sent as the "p" parameter. Most list
     * URLs get '/' and then the id. The slog list URL is used as it stands, so the id is appended
     * to it directly.
     */
    public void loadComments(final String type, int id, int page, final boolean showLoading) {
        HttpParams params = new HttpParams();
        params.put("p", page);
        String url = null;
        if ("album".equals(type)) {
            url = ApiUrls.albumCommentUrl + '/';
        } else if ("listening".equals(type) || "listening_mine".equals(type)) {
            url = ApiUrls.listeningCommentUrl + '/';
        } else if ("book".equals(type)) {
            url = ApiUrls.soundCommentUrl + '/';
        } else if ("slog".equals(type)){
            url = ApiUrls.slogCommentListUrl;
        } else if ("article".equals(type)){
            url = ApiUrls.articleCommentListUrl+'/';
        } else if ("video".equals(type)){
            url = ApiUrls.videoCommentListUrl+'/';
        }
        HttpUtils.get(view, url + id, true, params, new ActivityDialogCallback(activity, false, true, true) {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject jsonObject = JSON.parseObject(response.body());
                if (jsonObject.getInteger("status") == 200) {
                    Object object = jsonObject.get("data");
                    // The runtime type of "data" decides the parsing path. An array is read as a
                    // flat list of CommentBean for any content type. An object is read into a
                    // per-type wrapper whose getList() is passed on. An object for album,
                    // listening or book matches no inner branch and calls nothing.
                    if (object instanceof JSONArray) {
                        // The array is serialized back to a string and then parsed again as typed
                        // CommentBean objects.
                        List<CommentBean> dataBeans =
                                JSON.parseArray(jsonObject.getJSONArray("data").toJSONString(), CommentBean.class);
                        // showLoading is passed back unchanged, so the view learns which kind of
                        // load this page answers.
                        view.showComments(dataBeans, showLoading);
                    } else if (object instanceof JSONObject) {
                        if ("article".equals(type)){
                            SmallClassroomCommentBean smallClassroomCommentBean = jsonObject.getObject("data", SmallClassroomCommentBean.class);
                            view.showComments(smallClassroomCommentBean.getList(),showLoading);
                        } else if ("video".equals(type)){
                            VideoDetailsBean.VideoCommentBean videoCommentBean = jsonObject.getObject("data",VideoDetailsBean.VideoCommentBean.class);
                            view.showComments(videoCommentBean.getList(), showLoading);
                        }else if ("slog".equals(type)){
                            TrendsDetailsCommentBean trendsDetailsCommentBean = jsonObject.getObject("data",TrendsDetailsCommentBean.class);
                            view.showComments(trendsDetailsCommentBean.getList(), showLoading);
                        }
                    } else {
                        // Any other shape of "data", including a missing key, is reported as an
                        // empty page.
                        view.onNoData(0, showLoading);
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // The failure report carries the same showLoading flag the request began with, and
                // is followed by a toast of the exception message.
                view.onLoadFailed(showLoading);
                CommonUiHelper.showCodeToast(activity, response.getException().getMessage());
            }
        });
    }

    /**
     * Posts a new comment. Unlike loadComments, these URLs take no id suffix; the target id
     * travels in the request body instead.
     */
    public void sendComment(String type,
                            int id, String msg, int replay_id) {
        HttpParams params = new HttpParams();
        params.put("id", id);
        params.put("comment", msg);
        // replay_id is sent only when it is zero or more. A caller passing -1, for instance, omits
        // the field entirely.
        if (replay_id >= 0)
            params.put("replay_id", replay_id);
        // Logs both ids under the "comment_send" tag before the request is made.
        Log.i("comment_send", "id == " + id);
        Log.i("comment_send", "replay_id == " + replay_id);
        String url = null;
        if ("album".equals(type)) {
            url = ApiUrls.albumCommentUrl;
        } else if ("listening".equals(type) || "listening_mine".equals(type)) {
            url = ApiUrls.listeningCommentUrl;
        } else if ("book".equals(type)) {
            url = ApiUrls.soundCommentUrl;
        } else if ("video".equals(type)) {
            url = ApiUrls.videoCommentUrl;
        } else if ("article".equals(type)) {
            url = ApiUrls.articleCommentUrl;
        }else if ("slog".equals(type)){
            url = ApiUrls.slogCommentUrl;
        }
        // Uses ActivityCallback rather than ActivityDialogCallback, with its own flag values.
        HttpUtils.post(view, url, true, params, new ActivityCallback(activity, true, false) {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject jsonObject =
                        JSON.parseObject(response.body());
                if (jsonObject.getInteger("status") == 200) {
                    // Success notifies the view with no payload, so any refresh of the list is
                    // left to the view.
                    view.onCommentSent();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                CommonUiHelper.showCodeToast(activity, response
                        .getException().getMessage());
            }
        });
    }

    /**
     * Posts a like to goodUrl with the comment id appended, sending type and model as parameters.
     * Unlike the other requests, the activity rather than the view is passed to HttpUtils.
     */
    public void likeComment(final int commentId, final String type,
                            final String model,
                            final boolean startLoading) {
        HttpParams params = new HttpParams();
        params.put("type", type);
        params.put("model", model);
        HttpUtils.post(activity, ApiUrls.goodUrl + commentId, true, params, new ActivityDialogCallback(activity, true, true, false) {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject jsonObject = JSON.parseObject(response.body());
                if (jsonObject.getInteger("status") == 200) {
                    // On success, the view's showLoading receives the caller's own type and
                    // startLoading values echoed back; nothing from the response body is used.
                    view.showLoading(type, startLoading);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                CommonUiHelper.showCodeToast(activity, response
                        .getException().getMessage());
            }
        });
    }

    /**
     * Fetches a single comment by id. data_type is always sent. "is_reply" is set to "reply" only
     * when type is exactly "replay"; any other type omits it.
     */
    public void loadCurrentComment(int commentId, final String type, String data_type) {
        HttpParams params = new HttpParams();
        params.put("id", commentId);
        if ("replay".equals(type))
            params.put("is_reply", "reply");
        params.put("data_type", data_type);
        HttpUtils.get(view,
                ApiUrls.currentCommentUrl,
                true,
                params, new ActivityDialogCallback(activity, false, true, true) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        JSONObject jsonObject = JSON.parseObject(response.body());
                        if (jsonObject.getInteger("status") == 200) {
                            CommentCurrentBean currentBean =
                                    jsonObject.getObject("data", CommentCurrentBean.class);
                            // The whole "data" object is read as one CommentCurrentBean and shown
                            // as is.
                            view.showCurrentComment(currentBean);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Errors here go to the view's showHint rather than to a toast.
                        view.showHint(response.getException().getMessage());
                    }
                });
    }
}
