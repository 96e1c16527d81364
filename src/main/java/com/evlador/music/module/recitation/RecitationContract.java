package com.evlador.music.module.recitation;

import com.evlador.music.base.LoadResultListener;
import com.evlador.music.model.net.RecitationHeaderCategoryBean;
import com.evlador.music.model.net.RecitationRecommendBean;

import java.util.List;

/**
 * Calls the presenter makes on the recitation screen; loading and error states come through the
 * inherited LoadResultListener methods.
 */
public interface RecitationContract {
    interface RecitationView extends LoadResultListener {
        void showCategories(List<RecitationHeaderCategoryBean> list);
        void showRecommends(List<RecitationRecommendBean> list);
        void showTodayRecommends(List<RecitationRecommendBean> list);
        void showFollowResult(String result);
    }
}
