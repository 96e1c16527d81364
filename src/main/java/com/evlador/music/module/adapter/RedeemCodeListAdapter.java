/*
 * Binds a redeemed-code row with its name, a relative creation date and a type icon chosen from
 * the item's lottery type.
 */
package com.evlador.music.module.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evlador.music.R;
import com.evlador.music.model.net.RedeemCodeListBean;
import com.evlador.music.utils.TimeUtils;

import java.util.List;

public class RedeemCodeListAdapter extends BaseQuickAdapter<RedeemCodeListBean,BaseViewHolder> {

    public RedeemCodeListAdapter(@Nullable List<RedeemCodeListBean> data) {
        super(R.layout.adapter_redeem_code_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RedeemCodeListBean item) {
        fillRedeemCode(helper,item);
    }

    protected void fillRedeemCode(BaseViewHolder helper, RedeemCodeListBean item){
        helper.setText(R.id.tv_redeem_code_name,item.getData_name())
                .setText(R.id.tv_redeem_code_time, TimeUtils.formatRelativeDate(item.getCreate_date(),false));

        ImageView type = (ImageView) helper.getView(R.id.iv_code_type);

        // Types 1 to 4 map to the VIP, coin, audio and video icons; any other value sets no image,
        // leaving whatever the view already shows.
        if (item.getLottery_type() == 1){//VIP
            type.setImageResource(R.mipmap.icon_redeem_code_vip);
        }else if (item.getLottery_type() == 2){//金币
            type.setImageResource(R.mipmap.icon_redeem_code_money);
        }else if (item.getLottery_type() == 3){//音频
            type.setImageResource(R.mipmap.icon_redeem_code_audio);
        }else if (item.getLottery_type() == 4){//视频
            type.setImageResource(R.mipmap.icon_redeem_code_video);
        }
    }
}
