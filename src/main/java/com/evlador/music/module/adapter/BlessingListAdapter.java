/*
 * Lists blessing texts, filling each row with a two-digit, one-based number taken from its layout
 * position plus the item's title and body; rows register no click targets of their own.
 */
package com.evlador.music.module.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evlador.music.R;
import com.evlador.music.model.net.BlessingListBean;

import java.util.List;

public class BlessingListAdapter extends BaseQuickAdapter<BlessingListBean, BaseViewHolder> {

    public BlessingListAdapter(@Nullable List<BlessingListBean> data) {
        super(R.layout.adapter_blessing_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BlessingListBean item) {
        fillBlessingItem(helper, (BlessingListBean) item);
    }

    protected void fillBlessingItem(BaseViewHolder helper, BlessingListBean item) {
        // Position 0 yields "01", 8 yields "09" and 9 yields "10"; the leading zero is added only
        // while the one-based number is below 10.
        helper.setText(R.id.tv_blessing_num, helper.getLayoutPosition() + 1 < 10 ? "0" + String.valueOf(helper.getLayoutPosition() + 1) : String.valueOf(helper.getLayoutPosition() + 1))
                .setText(R.id.tv_blessing_title, item.getTitle())
                .setText(R.id.tv_blessing_content, item.getBody());
    }
}
