/*
 * Declares the view callbacks TrendsDetailsActivity implements for post details, comment pages
 * with a load-more flag, and onCommentSent, which resets the comment input.
 */
package com.evlador.music.module.trends.trends_details;

import com.evlador.music.base.LoadResultListener;
import com.evlador.music.model.net.DetailsBean;
import com.evlador.music.model.net.TrendsDetailsCommentBean;

public interface TrendsDetailsContract {
    interface TrendsDetailsView extends LoadResultListener {

        void showDetails(DetailsBean model);

        void showComments(TrendsDetailsCommentBean model, boolean isLoadMore);

        void onCommentSent();
    }
}
