/*
 * Confirms a completed payment by showing the order's total price. It offers a way back and a way
 * to open the order's details. initData reads the serialized OrderDetailBean and the order id from
 * the intent. The bean supplies only the total price, and the id is passed on to
 * OrderDetailActivity.
 */
package com.evlador.music.module.vip_pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evlador.music.R;
import com.evlador.music.app.App;
import com.evlador.music.base.BaseToolBarActivity;
import com.evlador.music.model.net.OrderDetailBean;

public class PaySuccessActivity extends BaseToolBarActivity {


    @BindView(R.id.tv_order_price)
    TextView tv_order_price;
    /**
     * Taken from the "order_id" extra, which defaults to 0. It is passed on unchanged when opening
     * the order details.
     */
    private int orderId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_success;
    }

    @Override
    protected void initData() {
        toolbar_title.setText(getString(R.string.pay_success));
        // The "OrderDetailBean" extra must be present, because its total price is read right away.
        OrderDetailBean orderDetailBean = (OrderDetailBean)getIntent().getSerializableExtra("OrderDetailBean");
        orderId = getIntent().getIntExtra("order_id", 0);
        tv_order_price.setText("¥"+orderDetailBean.getTotal_price());

    }

    @OnClick({R.id.btn_back,R.id.btn_order_detail})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_back:
                App.finishTopActivity();
                break;
            case R.id.btn_order_detail:
                // The details page loads the order itself, using only this id.
                Intent intent=new Intent(this,OrderDetailActivity.class);
                intent.putExtra("order_id", orderId);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {

    }
}
