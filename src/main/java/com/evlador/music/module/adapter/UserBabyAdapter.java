/*
 * Lists a user's babies; each row is labelled with a fixed prefix plus its adapter position and
 * shows sex and formatted birthday texts ending in " >". Those texts and the delete icon are
 * child-click targets.
 */
package com.evlador.music.module.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evlador.music.R;
import com.evlador.music.model.net.UserInfoBean;
import com.evlador.music.utils.TimeUtils;

import java.util.List;

public class UserBabyAdapter extends BaseQuickAdapter<UserInfoBean.BabyBean, BaseViewHolder> {

    public UserBabyAdapter(@Nullable List<UserInfoBean.BabyBean> data) {
        super(R.layout.adapter_user_baby, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserInfoBean.BabyBean item) {
        fillBabyItem(helper, (UserInfoBean.BabyBean) item);
    }

    protected void fillBabyItem(BaseViewHolder helper, UserInfoBean.BabyBean item) {
        helper.setText(R.id.tv_baby_name, "宝宝" + helper.getAdapterPosition())
                .setText(R.id.tv_baby_sex, item.getSex() == 1 ? "男 >" : "女 >")
                .setText(R.id.tv_baby_birthday, TimeUtils.formatDate(item.getBirthday()) + " >")
                .addOnClickListener(R.id.iv_delete)
                .addOnClickListener(R.id.tv_baby_sex)
                .addOnClickListener(R.id.tv_baby_birthday);
    }
}
