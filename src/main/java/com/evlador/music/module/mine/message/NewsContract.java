package com.evlador.music.module.mine.message;

import com.evlador.music.base.LoadResultListener;
import com.evlador.music.model.net.MyTabBean;

import java.util.List;

public class NewsContract {

    /**
     * View callbacks for the message list; onNoData and onLoadFailed come from
     * LoadResultListener.
     */
    interface NewsView extends LoadResultListener {

        void showList(List<MyTabBean> list, boolean isLoadMore);

        void onCommentSent();

        void onItemRemoved();
    }
}
