package com.evlador.music.module.vip_pay;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlador.music.R;
import com.evlador.music.base.BaseToolBarActivity_ViewBinding;

public class NoPaymentActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
    private NoPaymentActivity target;

    private View orderDetailView;
    private View confirmPaymentView;

    @UiThread
    public NoPaymentActivity_ViewBinding(final NoPaymentActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.tv_time_tip = Utils.findRequiredViewAsType(source, R.id.tv_time_tip, "field 'tv_time_tip'", TextView.class);
        target.tv_pay_time = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tv_pay_time'", TextView.class);
        target.tv_pay_money = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tv_pay_money'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_order_detail, "field 'tv_order_detail' and method 'onClick'");
        target.tv_order_detail = Utils.castView(view, R.id.tv_order_detail, "field 'tv_order_detail'", TextView.class);
        orderDetailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rv_pay_way = Utils.findRequiredViewAsType(source, R.id.rv_pay_way, "field 'rv_pay_way'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_confirm_payment, "field 'btn_confirm_payment' and method 'onClick'");
        target.btn_confirm_payment = Utils.castView(view, R.id.btn_confirm_payment, "field 'btn_confirm_payment'", Button.class);
        confirmPaymentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        NoPaymentActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.tv_time_tip = null;
        target.tv_pay_time = null;
        target.tv_pay_money = null;
        target.tv_order_detail = null;
        target.rv_pay_way = null;
        target.btn_confirm_payment = null;

        orderDetailView.setOnClickListener(null);
        orderDetailView = null;
        confirmPaymentView.setOnClickListener(null);
        confirmPaymentView = null;

        super.unbind();
    }
}
