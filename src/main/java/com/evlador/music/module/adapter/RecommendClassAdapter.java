/*
 * Binds a recommendation category tile whose image is a drawable taken straight from the item, so
 * no URL handling or remote loading happens here. Taps on the tile go to the adapter's child-click
 * listener.
 */
package com.evlador.music.module.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evlador.music.R;
import com.evlador.music.model.net.RecommendClassBean;

import java.util.List;

public class RecommendClassAdapter extends BaseQuickAdapter<RecommendClassBean, BaseViewHolder> {

    public RecommendClassAdapter(List<RecommendClassBean> data) {
        super(R.layout.item_recommend_class, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendClassBean item) {
        fillClass(helper,item);
    }

    protected void fillClass(BaseViewHolder helper, RecommendClassBean item){
        helper.setText(R.id.tv_title,item.getTitle())
                .setImageDrawable(R.id.iv_icon,item.getImg());
        // Registered on the tile container, not the icon, so the whole tile responds.
        helper.addOnClickListener(R.id.ll_recommend_class);
    }
}
