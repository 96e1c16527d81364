package com.evlador.music.module.vip_pay;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evlador.music.R;
import com.evlador.music.app.App;
import com.evlador.music.base.BaseToolBarActivity;
import com.evlador.music.model.net.OrderDetailBean;
import com.evlador.music.model.net.PaymentsBean;
import com.evlador.music.module.adapter.PaymentWayAdapter;
import com.evlador.music.module.common.ListContract;
import com.evlador.music.module.common.OrderApi;
import com.evlador.music.utils.DialogUtils;
import com.evlador.music.utils.TimeUtils;

import java.text.DecimalFormat;
import java.util.List;

public class NoPaymentActivity extends BaseToolBarActivity
        implements View.OnClickListener, ListContract.OrderCallback, ListContract.OrderDetailListener,
        ListContract.PaymentListCallback {

    @BindView(R.id.tv_time_tip)
    TextView tv_time_tip;
    @BindView(R.id.tv_pay_time)
    TextView tv_pay_time;
    @BindView(R.id.tv_pay_money)
    TextView tv_pay_money;
    @BindView(R.id.tv_order_detail)
    TextView tv_order_detail;
    @BindView(R.id.rv_pay_way)
    RecyclerView rv_pay_way;
    @BindView(R.id.btn_confirm_payment)
    Button btn_confirm_payment;

    private int orderId;
    private PaymentWayAdapter adapter;
    private CountDownTimer countDownTimer;
    private Dialog renewDialog;
    private OrderDetailBean orderDetail;
    private Dialog orderDetailDialog;
    private String paymentCode;// 锁定支付方式

    @Override
    protected int getLayoutId() {
        return R.layout.activity_no_payment;
    }

    @Override
    protected void initData() {

        toolbar_title.setText(R.string.no_payment);
        btn_confirm_payment.setEnabled(false);
        tv_order_detail.setEnabled(false);

        orderId = getIntent().getIntExtra("order_id", -1);
        paymentCode = getIntent().getStringExtra("payment");
        adapter = new PaymentWayAdapter(null, this);
        rv_pay_way.setLayoutManager(new LinearLayoutManager(this));
        rv_pay_way.setAdapter(adapter);
    }

    @Override
    protected void initContent(Bundle saved) {
        OrderApi.loadOrderDetail(this, orderId, true, this);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
    }

    @OnClick({R.id.btn_confirm_payment, R.id.tv_order_detail})
    @Override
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
                for (PaymentsBean.ListBean way : adapter.getData()) if (way.isSelect()) choose_code = way.getPayment_code();
                OrderApi.prePay(this, orderDetail.getOrder_sn(), choose_code, orderDetail.getOrder_id());
                break;
            }
            case R.id.tv_order_detail: {
                // 订单详情
                View headerView = LayoutInflater.from(this).inflate(R.layout.dialog_order_detail, null);
                fillOrderDetail(headerView);
                orderDetailDialog = DialogUtils.createCancelableDialog((Context) this, headerView);
                orderDetailDialog.show();
                break;
            }
            case R.id.tv_dialog_commit: {
                // 重新提交订单
                renewDialog.dismiss();
                OrderApi.refreshOrder(this, orderDetail, this);
                break;
            }
            case R.id.tv_cancel_back: {
                App.finishTopActivity();
                break;
            }
        }
    }

    private void fillOrderDetail(View headerView) {

        TextView tv_order_title = headerView.findViewById(R.id.tv_order_title);
        TextView tv_order_desc = headerView.findViewById(R.id.tv_order_desc);

        TextView tv_order_num = headerView.findViewById(R.id.tv_order_num);
        TextView tv_order_time = headerView.findViewById(R.id.tv_order_time);
        TextView tv_order_amount = headerView.findViewById(R.id.tv_order_amount);

        TextView tv_order_discount = headerView.findViewById(R.id.tv_order_discount);
        TextView tv_total_price = headerView.findViewById(R.id.tv_total_price);

        String albumStr = "";
        if ("album".equals(orderDetail.getGoods_type())) {
            albumStr = "";
        } else if ("video".equals(orderDetail.getGoods_type())) {
            albumStr = "";
        }
        tv_order_title.setText(albumStr + orderDetail.getGoods_name());
        tv_order_desc.setText(orderDetail.getGoods_desc());
        tv_order_num.setText(orderDetail.getOrder_sn());
        tv_order_time.setText(TimeUtils.formatDateTime(orderDetail.getCreate_date()));
        Float order_amount = Float.parseFloat(orderDetail.getAmount());
        Float total_price = Float.parseFloat(orderDetail.getTotal_price());
        float order_counts = order_amount - total_price;
        tv_order_discount.setText("" + order_counts);
        tv_order_amount.setText("" + orderDetail.getAmount());
        tv_total_price.setText("" + orderDetail.getTotal_price());
    }

    private void startCountDown(int expire_date) {

        long tm_m = (long) expire_date - TimeUtils.getCurrentTimestamp();
        Long min = tm_m / 60;
        Long sed = tm_m - (min * 60);
        long time = min * 60 * 1000 + sed * 1000;
        // 定义一个倒计时
        countDownTimer = new CountDownTimer(time, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                tv_time_tip.setText(getString(R.string.pay_time_tip));
                DecimalFormat decimalFormat = new DecimalFormat("##.##");
                int minms = (int) Math.floor(millisUntilFinished / 60000);
                String secondms = decimalFormat.format((millisUntilFinished % 60000) / 1000);
                String min = minms < 10 ? ("0" + minms) : String.valueOf(minms);
                String time = secondms.length() == 2 ? (min + ":" + secondms)
                        : (min + ":" + "0" + secondms);
                tv_pay_time.setText(time);
            }

            @Override
            public void onFinish() {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                tv_pay_time.setText("");
                tv_time_tip.setText(getString(R.string.pay_time_out_tip));

                View headerView = LayoutInflater.from(NoPaymentActivity.this).inflate(R.layout.dialog_renew_pay, null);

                TextView tv_dialog_commit = headerView.findViewById(R.id.tv_dialog_commit);
                TextView tv_cancel_back = headerView.findViewById(R.id.tv_cancel_back);

                tv_dialog_commit.setOnClickListener(NoPaymentActivity.this);
                tv_cancel_back.setOnClickListener(NoPaymentActivity.this);

                renewDialog = DialogUtils.createNonCancelableDialog((Context) NoPaymentActivity.this, headerView);

                renewDialog.show();
            }
        }.start();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (renewDialog != null) {
            renewDialog.dismiss();
        }
        if (orderDetailDialog != null) {
            orderDetailDialog.dismiss();
        }
    }

    @Override
    public void onPaymentsLoaded(List<PaymentsBean.ListBean> list, String message) {
        adapter.setBalance(message);

        if ("".equals(paymentCode) || paymentCode == null) {
            list.get(0).setSelect(true);
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setItemType(0);
            }
        } else {
            for (int i = 0; i < list.size(); i++) {
                if (paymentCode.equals(list.get(i).getPayment_code())) {
                    list.get(i).setSelect(true);
                } else {
                    list.get(i).setSelect(false);
                }
                list.get(i).setItemType(0);
            }
        }

        adapter.setNewData(list);
    }

    @Override
    public void onOrderDetailLoaded(OrderDetailBean orderDetailBean, String message) {

        this.orderDetail = orderDetailBean;

        btn_confirm_payment.setEnabled(true);
        tv_order_detail.setEnabled(true);

        tv_pay_money.setText("" + orderDetailBean.getTotal_price());
        tv_order_detail.setText(orderDetailBean.getGoods_name() + "  " + tv_order_detail.getText().toString());

        if ("recharge".equals(orderDetailBean.getGoods_type())) {
            OrderApi.fetchPaymentList(this, 2, this);
        } else {
            OrderApi.fetchPaymentList(this, -1, this);
        }

        startCountDown(orderDetailBean.getExpire_date());
    }

    @Override
    public void onOrderCreated(OrderDetailBean orderDetailBean) {
        btn_confirm_payment.setEnabled(false);
        tv_order_detail.setEnabled(false);

        OrderApi.loadOrderDetail(this, orderDetailBean.getOrder_id(), true, this);
    }

}
