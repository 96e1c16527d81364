/*
 * Declares the callbacks a recommend screen gets from its presenter: recommend pages, category
 * tiles, a blessing in three outcomes, and pages of floor content; the no-data and load-failure
 * callbacks come from LoadResultListener.
 */
package com.evlador.music.module.home.recommend;

import com.evlador.music.base.LoadResultListener;
import com.evlador.music.model.net.BlessingBean;
import com.evlador.music.model.net.RecommendClassBean;
import com.evlador.music.model.net.RecommendPageBean;

import java.util.List;

public class RecommendContract {

    interface RecommendView extends LoadResultListener {

        /**
         * 获取分类页面
         */
        void showRecommendPages(List<RecommendPageBean> recommendPages);

        /**
         * 获取分类
         */
        void showClasses(List<RecommendClassBean> recommendPages);

        void showBlessing(BlessingBean blessingBean);

        void showEmptyBlessing();

        void showBlessingFailure();

        /**
         * isLoadMore echoes the flag given to the load: true means these items follow the ones
         * already shown, false means they replace them.
         */
        void showContent(List<RecommendPageBean.ContentBean> itemContent, boolean isLoadMore);
    }
}
