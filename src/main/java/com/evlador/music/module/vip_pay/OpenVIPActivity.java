package com.evlador.music.module.vip_pay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evlador.music.R;
import com.evlador.music.base.BaseToolBarActivity;
import com.evlador.music.model.net.PaymentsBean;
import com.evlador.music.module.adapter.PaymentWayAdapter;
import com.evlador.music.module.common.ListContract;
import com.evlador.music.module.common.OrderApi;
import com.evlador.music.module.mine.redeem_code.RedeemCodeActivity;

import java.util.List;

public class OpenVIPActivity extends BaseToolBarActivity {
    @BindView(R.id.tv_vip_card_type)
    TextView tv_vip_card_type;
    @BindView(R.id.tv_vip_card_money)
    TextView tv_vip_card_money;
    @BindView(R.id.rv_pay_way)
    RecyclerView rv_pay_way;

    private PaymentWayAdapter adapter;
    private String goodsPrice;
    private String orderSn;
    private int orderId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_open_vip;
    }

    @Override
    protected void initData() {
        toolbar_title.setText(getString(R.string.open_vip_card));

        String goodsName = getIntent().getStringExtra("goods_name");
        goodsPrice = getIntent().getStringExtra("goods_price");
        orderSn = getIntent().getStringExtra("order_sn");
        orderId = getIntent().getIntExtra("order_id", 0);

        tv_vip_card_type.setText(goodsName);
        tv_vip_card_money.setText("" + goodsPrice);

        adapter = new PaymentWayAdapter(null, this);
        rv_pay_way.setLayoutManager(new LinearLayoutManager(this));
        rv_pay_way.setAdapter(adapter);
    }

    @Override
    protected void initContent(Bundle saved) {

        OrderApi.fetchPaymentList(this, -1, new ListContract.PaymentListCallback() {
            @Override
            public void onPaymentsLoaded(List<PaymentsBean.ListBean> list, String message) {
                adapter.setBalance(message);

                list.get(0).setSelect(true);
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setItemType(0);
                }

                adapter.setNewData(list);

            }
        });
    }

    @Override
    protected void initListeners() {
        super.initListeners();
    }

    @OnClick({R.id.btn_confirm_payment, R.id.tv_use_vip_card})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm_payment: {
                // 确认支付
                int currentPosition = adapter.getSelectedPosition();
                // There is no way to pay with until the payment ways have loaded.
                if (adapter.getItem(currentPosition) == null) {
                    break;
                }
                String choose_code = adapter.getItem(currentPosition).getPayment_code();
                OrderApi.prePay(this, orderSn, choose_code, orderId);
                break;
            }
            case R.id.tv_use_vip_card: {
                Intent intent = new Intent(this, RedeemCodeActivity.class);
                startActivity(intent);
                break;
            }
        }
    }
}
