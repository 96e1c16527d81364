/*
 * Declares the view callbacks the home page presenter reports to: profile data, a page of trend
 * items with a load-more flag, and follow-request text.
 */
package com.evlador.music.module.common.homepage;

import com.evlador.music.base.LoadResultListener;
import com.evlador.music.model.net.DetailsBean;
import com.evlador.music.model.net.HomePageBean;

import java.util.List;

public interface HomePageContract {
    interface HomePageView extends LoadResultListener {
        void showHomePage(HomePageBean homePageBean);
        void showTrends(List<DetailsBean> list, boolean isLoadMore);
        void showFollowResult(String result);
    }
}
