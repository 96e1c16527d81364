/*
 * Declares the callbacks a small-classroom screen implements so the presenter can deliver list,
 * details and comment results, while the inherited load listener carries the no-data and failure
 * outcomes.
 */
package com.evlador.music.module.home.recommend.small_classroom;

import com.evlador.music.base.LoadResultListener;
import com.evlador.music.model.net.SmallClassroomBean;
import com.evlador.music.model.net.SmallClassroomCommentBean;
import com.evlador.music.model.net.SmallClassroomDetailsBean;

import java.util.List;

public class SmallClassroomContract {
    interface SmallClassroomView extends LoadResultListener {
        void onCommentSent();

        void showDetails(SmallClassroomDetailsBean bean);

        void showComments(SmallClassroomCommentBean bean, boolean isLoadMore);

        void showClassrooms(List<SmallClassroomBean> beans, boolean isLoadMore);
    }
}
