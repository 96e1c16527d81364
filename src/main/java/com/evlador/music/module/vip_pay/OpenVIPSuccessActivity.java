package com.evlador.music.module.vip_pay;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.evlador.music.R;
import com.evlador.music.base.BaseToolBarActivity;
import com.evlador.music.model.net.OrderDetailBean;

public class OpenVIPSuccessActivity extends BaseToolBarActivity {

    @BindView(R.id.tv_vip_card_type)
    TextView tv_vip_card_type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_open_vipsuccess;
    }

    @Override
    protected void initData() {
        toolbar_title.setText(getString(R.string.my_vip_card));

        OrderDetailBean orderDetail = (OrderDetailBean) getIntent().getSerializableExtra("OrderDetailBean");
        tv_vip_card_type.setText(orderDetail.getGoods_name() + tv_vip_card_type.getText().toString());

    }

    @Override
    protected void initContent(Bundle saved) {
    }
}
