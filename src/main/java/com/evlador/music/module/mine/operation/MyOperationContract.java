package com.evlador.music.module.mine.operation;

import com.evlador.music.base.LoadResultListener;
import com.evlador.music.model.net.MyOperationBean;

import java.util.List;

public interface MyOperationContract {

    /**
     * Implemented by MyOperationActivity. It also receives onNoData and onLoadFailed through
     * LoadResultListener.
     */
    interface MyOperationView extends LoadResultListener {
        /**
         * 显示“我的关注“或”我的粉丝“列表
         *
         * @param myOperationBeanList “我的关注“或”我的粉丝“列表
         */
        void showOperations(List<MyOperationBean> myOperationBeanList, boolean loadMore);

        /**
         * 关注
         *
         * @param information 关注（inc）或取消关注
         */
        void onFollowResult(String information);
    }

}
