package com.evlador.music.module.recitation.mine_drafts;

import com.evlador.music.base.LoadResultListener;
import com.evlador.music.model.net.DraftsBean;

import java.util.List;

public interface DraftsContract {
    /**
     * Also receives the empty and failure callbacks, onNoData and onLoadFailed, from
     * LoadResultListener.
     */
    interface DraftsView extends LoadResultListener {
        void showDrafts(List<DraftsBean> draftsBeans, boolean isLoadMore);

        /**
         * Called after a draft is deleted on the server.
         */
        void onDraftDeleted();
    }
}
