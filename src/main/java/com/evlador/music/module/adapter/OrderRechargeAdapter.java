/*
 * Binds recharge records. Each row shows the total price after a yuan sign, the relative creation
 * time, and a status label with a matching icon on its left. The order status code selects the
 * label text and the icon resource. The icon is fetched from the base adapter's mContext
 * resources, sized to its minimum dimensions, and set as the label's left compound drawable.
 */
package com.evlador.music.module.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evlador.music.R;
import com.evlador.music.model.net.OrderDetailBean;
import com.evlador.music.utils.TimeUtils;

import java.util.List;

public class OrderRechargeAdapter extends BaseQuickAdapter<OrderDetailBean, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, OrderDetailBean item) {
        bindItem(helper, item);
    }

    public OrderRechargeAdapter(@Nullable List<OrderDetailBean> data) {
        super(R.layout.adapter_recharge, data);
    }

    protected void bindItem(BaseViewHolder holder, OrderDetailBean item) {
        // The price string is concatenated as given, e.g. "30.00" shows as ¥30.00.
        holder
                .setText(R.id.tv_recharge_money, "¥" + item.getTotal_price())
                .setText(R.id.tv_recharge_time, TimeUtils.formatRelativeDate(item.getCreate_date(),false));
        TextView textView = holder.getView(R.id.tv_recharge_type);
        // Remains null for any status the switch does not handle, so no icon is drawn in that
        // case.
        Drawable drawable = null;
        // Status codes: 10 waiting, 15 failed, 20 succeeded, -1 closed; code 11 is not handled
        // here. Unhandled codes clear both the label and the icon.
        switch (item.getOrder_status()) {
            case 10:
                textView.setText(R.string.order_type_no_payment);
                drawable = mContext.getResources().getDrawable(R.mipmap.icon_recharge_wait);
                break;
            case 15:
                textView.setText(R.string.order_recharge_failure);
                drawable = mContext.getResources().getDrawable(R.mipmap.icon_recharge_fault);
                break;
            case 20:
                textView.setText(R.string.order_recharge_success);
                drawable = mContext.getResources().getDrawable(R.mipmap.icon_recharge_success);
                break;
            case -1:
                textView.setText(R.string.pay_close);
                // Closed orders reuse the failure icon but carry their own closed label.
                drawable = mContext.getResources().getDrawable(R.mipmap.icon_recharge_fault);
                break;
            default:
                textView.setText("");
                break;
        }
        // setCompoundDrawables draws only drawables that already have bounds. The bounds are
        // therefore set to the drawable's minimum width and height first.
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        // This call runs even when drawable is null, which clears any icon left from a row
        // previously bound to this view.
        textView.setCompoundDrawables(drawable, null, null, null);
    }
}
