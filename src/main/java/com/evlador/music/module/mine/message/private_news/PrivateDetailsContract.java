/*
 * Declares the callbacks the presenter calls on the chat screen: a loaded page, an accepted send
 * and a completed delete, plus those inherited from LoadResultListener.
 */
package com.evlador.music.module.mine.message.private_news;

import com.evlador.music.base.LoadResultListener;
import com.evlador.music.model.net.NewsPrivateDetailsBean;

import java.util.List;

public class PrivateDetailsContract {

    interface View2 extends LoadResultListener{
        void showMessages(List<NewsPrivateDetailsBean> data, boolean isPull);
        void onMessageSent();
        void onDeleteSuccess();
    }
}
