/*
 * Defines the callbacks the video details presenter uses to hand loaded details, comment pages and
 * send results back to its view.
 */
package com.evlador.music.module.home.video.video_details;

import com.evlador.music.base.LoadResultListener;
import com.evlador.music.model.net.VideoDetailsBean;

public class VideoDetailsContract {
	interface VideoDetailsView extends LoadResultListener {
		void showDetails(VideoDetailsBean data);

		void showDetailsError();

		/**
		 * isLoadMore tells the view whether to append this page or replace the list.
		 */
		void showComments(VideoDetailsBean.VideoCommentBean data, boolean isLoadMore);

		void onCommentSent();
	}
}
