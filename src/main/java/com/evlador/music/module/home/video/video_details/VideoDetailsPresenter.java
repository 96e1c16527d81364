/*
 * Loads a video's details and comment pages and posts new comments, passing each outcome to the
 * VideoDetailsView. Each request goes through HttpUtils with the view as its first argument and a
 * callback bound to the activity. On success the body is parsed as JSON, and only a status of 200
 * reaches the view. A non-200 status produces no view call at all, while request errors show a
 * toast with the exception message and, for details and comments, also call a failure method on
 * the view.
 */
package com.evlador.music.module.home.video.video_details;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evlador.music.app.ApiUrls;
import com.evlador.music.base.LifecycleBinder;
import com.evlador.music.model.net.VideoDetailsBean;
import com.evlador.music.net.HttpUtils;
import com.evlador.music.net.callback.ActivityCallback;
import com.evlador.music.net.callback.ActivityDialogCallback;
import com.evlador.music.module.common.CommonUiHelper;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

public class VideoDetailsPresenter extends LifecycleBinder {

	private VideoDetailsContract.VideoDetailsView view;
	private Activity activity;

	protected VideoDetailsPresenter(VideoDetailsContract.VideoDetailsView view, Activity activity) {
		// The view is handed to LifecycleBinder as well as stored here.
		super(view);
		this.view = view;
		this.activity = activity;
	}

	public void loadDetails(int id) {
		// The video id is appended as a path segment, e.g. id 42 gives videoUrl + "/42".
		HttpUtils.get(view, ApiUrls.videoUrl + "/" + id, true, null, new ActivityDialogCallback(activity, false, true, true) {
			@Override
			public void onSuccess(Response<String> response) {
				JSONObject jsonObject = JSON.parseObject(response.body());
				// getInteger returns an Integer, so unboxing into int throws if the status key is
				// absent.
				int status = jsonObject.getInteger("status");
				if (status == 200) {
					VideoDetailsBean data = jsonObject.getObject("data", VideoDetailsBean.class);
					view.showDetails(data);
				}
			}

			@Override
			public void onError(Response<String> response) {
				super.onError(response);
				view.showDetailsError();
				CommonUiHelper.showCodeToast(activity, response.getException().getMessage());
			}
		});
	}

	public void loadComments(int id, int page, boolean isLoadMore) {
		HttpParams params = new HttpParams();
		params.put("", page);
		HttpUtils.get(view, ApiUrls.videoCommentListUrl + "/" + id, true, params, new ActivityDialogCallback(activity, false, true, true) {
			@Override
			public void onSuccess(Response<String> response) {
				JSONObject jsonObject = JSON.parseObject(response.body());
				int status = jsonObject.getInteger("status");
				if (status == 200) {
					// A data value that is not a JSON object is treated as no comments and
					// reported through onNoData with a count of 0.
					if (jsonObject.get("data") instanceof JSONObject) {
						VideoDetailsBean.VideoCommentBean commentData = jsonObject.getObject("data", VideoDetailsBean.VideoCommentBean.class);
						view.showComments(commentData, isLoadMore);
					} else {
						view.onNoData(0, isLoadMore);
					}
				}
			}

			@Override
			public void onError(Response<String> response) {
				super.onError(response);
				// Passing isLoadMore lets the view know whether the first page or a later page
				// failed, so it can reset the matching loading state.
				view.onLoadFailed(isLoadMore);
				CommonUiHelper.showCodeToast(activity, response.getException().getMessage());
			}
		});
	}

	public void sendComment(int videoId, String comment, int replayId) {
		HttpParams params = new HttpParams();
		params.put("", videoId);
		params.put("comment", comment);
		// A negative replayId means a top-level comment, so replay_id is left out; 0 and above
		// send the comment as a reply.
		if (replayId >= 0) {
			params.put("replay_id", replayId);
		}

		HttpUtils.post(view, ApiUrls.videoCommentUrl, true, params, new ActivityCallback(activity, true, false) {
			@Override
			public void onSuccess(Response<String> response) {
				JSONObject jsonObject = JSON.parseObject(response.body());
				int status = jsonObject.getInteger("status");
				// Success only signals onCommentSent; nothing from the response body is passed on.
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
