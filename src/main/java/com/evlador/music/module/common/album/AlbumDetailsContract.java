package com.evlador.music.module.common.album;

import com.evlador.music.base.LoadResultListener;
import com.evlador.music.model.net.DetailsBean;

import java.util.List;

public class AlbumDetailsContract {

    /**
     * Empty pages and failed loads arrive through LoadResultListener.
     */
    interface View2 extends LoadResultListener {
        void showDetails(DetailsBean bean);

        /**
         * The whole song list, handed to the player.
         */
        void showList(List<DetailsBean> list);

        /**
         * One page for the adapter; isLoadMore true appends it.
         */
        void appendList(List<DetailsBean> list, boolean isLoadMore);

        /**
         * Called when the details fail to load; the activity disables its actions.
         */
        void onDetailsLoadFailed();

        /**
         * Called after a song is deleted from the listening list.
         */
        void onActionSuccess();
    }
}
