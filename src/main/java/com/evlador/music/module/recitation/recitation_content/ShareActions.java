/*
 * Declares the callbacks through which RecitationPresenter reports recitation, draft and blessing
 * results to its view.
 */
package com.evlador.music.module.recitation.recitation_content;

import com.evlador.music.base.LoadResultListener;
import com.evlador.music.model.net.RecitationContentBean;

/**
 * 朗诵
 */

public interface ShareActions {

    /**
     * onNoData and onLoadFailed, which the presenter also calls, come from LoadResultListener.
     */
    interface ShareCallback extends LoadResultListener {

        void onRecitationSubmitted(int book_id);

        void onBlessingSent(int blessing_id);

        void onContentLoaded(RecitationContentBean bean);

        void onRecitationUpdated();

        void onBlessingFailed();

        void onReleaseFailed();

    }
}
