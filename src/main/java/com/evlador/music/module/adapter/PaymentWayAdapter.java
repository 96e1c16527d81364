/*
 * Lists payment methods in two layouts keyed by item type and keeps a single selection. Each bind
 * maps payment_code to a built-in icon and a label; balance pay appends the balance set through
 * setBalance. Tapping a label runs selectWay. selectWay stores the row's adapter position, clears
 * every item's select flag, sets the tapped item's flag and redraws all rows, so each label's
 * selected state follows its item. The balance is read only at bind time, so it must be set before
 * rows are drawn or refreshed to show the current value.
 */
package com.evlador.music.module.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evlador.music.R;
import com.evlador.music.model.net.PaymentsBean;
import com.evlador.music.utils.AppImageLoader;

import java.util.List;

public class PaymentWayAdapter extends BaseMultiItemQuickAdapter<PaymentsBean.ListBean, BaseViewHolder> {

    /**
     * Starts at 0 and changes only in selectWay. It is not derived from the items' select flags.
     */
    private int selectedPosition = 0;//当前选中的方式
    /**
     * Concatenated as it stands into the balance pay label, so an unset balance prints as "null".
     */
    private String balance;//余额

    private Context context;

    @Override
    protected void convert(BaseViewHolder helper, PaymentsBean.ListBean item) {
        bindItem(helper, item);
    }

    public PaymentWayAdapter(@Nullable List<PaymentsBean.ListBean> data, Context context) {
        super(data);
        addItemType(0, R.layout.adapter_payments);
        addItemType(1, R.layout.adapter_payments_left);
        this.context = context;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    protected void bindItem(BaseViewHolder holder, PaymentsBean.ListBean ui) {
        // best holds the built-in icon resource for the code. For a code outside the three below,
        // best stays 0 and paymentName stays null.
        int best = 0;
        String paymentName = null;
        if ("balancepay".equals(ui.getPayment_code())) {
            best = R.mipmap.icon_value_card;
            // For example, payment "余额" with balance "12.50" gives 余额（剩余 ¥ 12.50）.
            paymentName = ui.getPayment() + "（剩余 ¥ " + balance + "）";
        } else if ("alipay".equals(ui.getPayment_code())) {
            best = R.mipmap.icon_zfb;
            paymentName = ui.getPayment();
        } else if ("wxpay".equals(ui.getPayment_code())) {
            best = R.mipmap.icon_wx;
            paymentName = ui.getPayment();
        }
        boolean isSelect = ui.isSelect();
        switch (holder.getItemViewType()) {
            case 0:
                TextView mTvWay = holder.getView(R.id.tv_way);
                ImageView mImageView = holder.getView(R.id.iv_pay_way);
                mTvWay.setText(paymentName);
                String coverPath = ui.getIcon();
                // The built-in icon serves as the fallback image in every case. An empty icon
                // string loads the built-in icon itself; "http" strings load directly; other
                // strings are appended to the fixed media host.
                if(coverPath == null || "".equals(coverPath)) {
                    AppImageLoader.LoadImage(this.context, best, best, best, mImageView);
                }else {
                    if(coverPath.contains("http") || coverPath.contains("https")) {
                        AppImageLoader.LoadImage(this.context, coverPath, best, best, mImageView);
                    }else {
                        AppImageLoader.LoadImage(this.context, "https://media-store.example/" + coverPath, best, best, mImageView);
                    }
                }

                // The selected state mirrors the item's flag on every bind. The listener is
                // reassigned each time so it captures this row's holder and item.
                mTvWay.setSelected(isSelect);
                mTvWay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectWay(holder, ui);
                    }
                });
                break;
            case 1:
                // Type 1 rows carry only a text label, with no icon.
                TextView mTvLeftWay = holder.getView(R.id.tv_left_way);
                mTvLeftWay.setText(paymentName);
                mTvLeftWay.setSelected(isSelect);
                mTvLeftWay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectWay(holder, ui);
                    }
                });
                break;
        }
    }

    private void selectWay(BaseViewHolder holder, PaymentsBean.ListBean ui){
        // The position is read from the holder at tap time, so it reflects where the row is now.
        selectedPosition = holder.getAdapterPosition();
        List<PaymentsBean.ListBean> data = this.getData();
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setSelect(false);
        }
        ui.setSelect(true);
        // Every row is rebound so the previously selected one, wherever it is, drops its selected
        // state.
        notifyDataSetChanged();
    }
}
