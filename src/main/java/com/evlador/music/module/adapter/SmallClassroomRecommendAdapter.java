/*
 * Binds related entries from a small classroom detail as single text lines: each shows only the
 * title prefixed with "# ", and no tap target is registered here.
 */
package com.evlador.music.module.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evlador.music.R;
import com.evlador.music.model.net.SmallClassroomDetailsBean;

import java.util.List;

public class SmallClassroomRecommendAdapter extends BaseQuickAdapter<SmallClassroomDetailsBean.RelationBean, BaseViewHolder> {


    public SmallClassroomRecommendAdapter(@Nullable List<SmallClassroomDetailsBean.RelationBean> data) {
        super(R.layout.adapter_small_classroom_recommend, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SmallClassroomDetailsBean.RelationBean item) {
        fillRelation(helper,item);
    }

    protected void fillRelation(BaseViewHolder helper, SmallClassroomDetailsBean.RelationBean item){
        // A title "Spring" shows as "# Spring".
        helper.setText(R.id.tv_item_recommend,"# " + item.getArticle_title());

    }
}
