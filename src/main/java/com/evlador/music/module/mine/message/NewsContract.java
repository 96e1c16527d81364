package com.evlador.music.module.mine.message;

import com.evlador.music.base.SelectionListener;
import com.evlador.music.model.net.MyTabBean;

import java.util.List;

public class NewsContract {

    /**
     * View callbacks for the message list; onNoData and onLoadFailed come from
     * SelectionListener.
     */
    interface NewsView extends SelectionListener {

        void showList(List<MyTabBean> list, boolean isLoadMore);

        void onCommentSent();

        void onItemRemoved();
    }
}
