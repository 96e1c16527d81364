package com.evlador.music.module.mine.my_tab;

import com.evlador.music.base.LoadResultListener;
import com.evlador.music.model.net.MyTabBean;

import java.util.List;

public class MyTabContract {
    /**
     * Adds the list and delete callbacks to the LoadResultListener callbacks used for empty and
     * error states.
     */
    interface View2 extends LoadResultListener {

        void showItems(List<MyTabBean> bean, boolean isloadMore);

        void onDeleteFinished();
    }
}
