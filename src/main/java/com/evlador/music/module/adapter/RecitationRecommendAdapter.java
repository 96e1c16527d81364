/*
 * Binds a recommended recitation card with title, author, category, body and read count, and
 * forwards taps on the start button to the adapter's child-click listener. Fields are shown as
 * given, with no fallback for a missing author or body.
 */
package com.evlador.music.module.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evlador.music.R;
import com.evlador.music.model.net.RecitationRecommendBean;

import java.util.List;

public class RecitationRecommendAdapter extends BaseQuickAdapter<RecitationRecommendBean, BaseViewHolder> {

    private Context context;

    public RecitationRecommendAdapter(@Nullable List<RecitationRecommendBean> data, Context context) {
        super(R.layout.adapter_recitation_recommend, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RecitationRecommendBean item) {
        fillRecitation(helper, item);
    }

    protected void fillRecitation(BaseViewHolder helper, RecitationRecommendBean item) {
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_author_name, item.getAuthor_name())
                .setText(R.id.tv_category_name, item.getCategory_name())
                .setText(R.id.tv_content, item.getBody())
                .setText(R.id.tv_people, item.getView_total() + "人读过")
                .addOnClickListener(R.id.tv_recitation_start);
    }
}
