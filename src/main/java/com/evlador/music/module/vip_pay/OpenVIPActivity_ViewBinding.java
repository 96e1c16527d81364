package com.evlador.music.module.vip_pay;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlador.music.R;
import com.evlador.music.base.BaseToolBarActivity_ViewBinding;

public class OpenVIPActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
    private OpenVIPActivity target;

    private View confirmPaymentView;
    private View useVipCardView;

    @UiThread
    public OpenVIPActivity_ViewBinding(final OpenVIPActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.tv_vip_card_type = Utils.findRequiredViewAsType(source, R.id.tv_vip_card_type, "field 'tv_vip_card_type'", TextView.class);
        target.tv_vip_card_money = Utils.findRequiredViewAsType(source, R.id.tv_vip_card_money, "field 'tv_vip_card_money'", TextView.class);
        target.rv_pay_way = Utils.findRequiredViewAsType(source, R.id.rv_pay_way, "field 'rv_pay_way'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_confirm_payment, "method 'onClick'");
        confirmPaymentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_use_vip_card, "method 'onClick'");
        useVipCardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        OpenVIPActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.tv_vip_card_type = null;
        target.tv_vip_card_money = null;
        target.rv_pay_way = null;

        confirmPaymentView.setOnClickListener(null);
        confirmPaymentView = null;
        useVipCardView.setOnClickListener(null);
        useVipCardView = null;

        super.unbind();
    }
}
