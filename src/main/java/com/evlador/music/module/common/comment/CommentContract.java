package com.evlador.music.module.common.comment;

import com.evlador.music.base.LoadResultListener;
import com.evlador.music.model.net.CommentBean;
import com.evlador.music.model.net.CommentCurrentBean;
import com.evlador.music.model.net.DetailsBean;

import java.util.List;

/**
 * 更多评论
 */
public class CommentContract {

    /**
     * View callbacks for the comment screen; onCommentSent is the hook the activity
     * uses after a successful send.
     */
    interface CommentView extends LoadResultListener {
        void onCommentSent();

        /**
         * onLoad true means the data is a further page to append; false means it replaces the
         * list.
         */
        void showComments(List<CommentBean> data, boolean onLoad);

        void showCurrentComment(CommentCurrentBean bean);

        void showLoading(String type, boolean pullToRefresh);

        void showError(String msg);

        void showHint(String msg);

        void showDetails(DetailsBean bean);
    }

}
