package com.evlador.music.module.trends.trends_details;

import android.app.Activity;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evlador.music.app.ApiUrls;
import com.evlador.music.base.LifecycleBinder;
import com.evlador.music.model.net.DetailsBean;
import com.evlador.music.model.net.TrendsDetailsCommentBean;
import com.evlador.music.module.common.CommonUiHelper;
import com.evlador.music.net.HttpUtils;
import com.evlador.music.net.callback.ActivityCallback;
import com.evlador.music.net.callback.ActivityDialogCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

public class TrendsDetailsPresenter extends LifecycleBinder {

    private TrendsDetailsContract.TrendsDetailsView view;
    private Activity activity;

    protected TrendsDetailsPresenter(TrendsDetailsContract.TrendsDetailsView view, Activity activity) {
        super(view);
        this.view = view;
        this.activity = activity;
    }


    // 动态详情
    public void loadDetails(int id) {
        HttpUtils.get(this, ApiUrls.slogUrl + "/" + id + "", true, null, new ActivityCallback(activity, true, true) {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject jsonObject = JSON.parseObject(response.body());
                int status = jsonObject.getInteger("status");
                if (status == 200) {
                    DetailsBean detailsBean = jsonObject.getObject("data", DetailsBean.class);
                    view.showDetails(detailsBean);

                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                CommonUiHelper.showCodeToast(activity, response.getException().getMessage());
            }
        });
    }

    // 动态评论列表
    public void loadComments(int id, int page, final boolean refresh) {

        HttpParams params = new HttpParams();
        params.put("", page);
        HttpUtils.get(view, ApiUrls.slogCommentListUrl + id, true, params,
                new ActivityDialogCallback(activity, false, true, true) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        JSONObject jsonObject = JSON.parseObject(response.body());

                        int status = jsonObject.getInteger("status");
                        if (status == 200) {
                            if (jsonObject.get("data") instanceof JSONObject) {
                                TrendsDetailsCommentBean trendsDetailsCommentBean =
                                        jsonObject.getObject("data", TrendsDetailsCommentBean.class);
                                view.showComments(trendsDetailsCommentBean, refresh);

                            } else {
                                view.onNoData(0, refresh);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        view.onLoadFailed(refresh);
                        CommonUiHelper.showCodeToast(activity, response.getException().getMessage());
                    }
                });
    }


    // 提交评论
    public void postComment(int id, String comment, int replyId) {
        HttpParams params = new HttpParams();
        params.put("", id);
        params.put("comment", comment);
        if (replyId >= 0) {
            params.put("replay_id", replyId);
        }
        Log.i("comment_trend", "" + id);
        Log.i("comment_trend", "comment == " + comment);
        Log.i("comment_trend", "replay_id == " + replyId);
        HttpUtils.post(view, ApiUrls.slogCommentUrl, true, params, new ActivityCallback(activity, true, false) {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject jsonObject = JSON.parseObject(response.body());
                int status = jsonObject.getInteger("status");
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
