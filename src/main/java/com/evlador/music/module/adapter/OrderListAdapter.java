/*
 * Binds order history rows. Each row shows the relative creation time, goods name, description,
 * amount, total price, a fixed "× 1" quantity, a colored status label, and a goods cover. The
 * goods type changes two things. First, recharge orders with no description fall back to a
 * recharge tip string. Second, album goods resolve relative covers against the album image base
 * URL, while every other type uses a fixed media host. A null or empty cover shows the default
 * album image, and a cover containing "http" is loaded directly.
 */
package com.evlador.music.module.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evlador.music.R;
import com.evlador.music.app.ApiUrls;
import com.evlador.music.model.net.OrderDetailBean;
import com.evlador.music.utils.AppImageLoader;
import com.evlador.music.utils.TimeUtils;
import com.evlador.music.views.WEqualsHImageView;

import java.util.List;

public class OrderListAdapter extends BaseQuickAdapter<OrderDetailBean, BaseViewHolder> {

    /**
     * Caller's context, used for the recharge tip string and for image loading.
     */
    private Context context;

    @Override
    protected void convert(BaseViewHolder helper, OrderDetailBean item) {
        bindItem(helper, item);
    }

    public OrderListAdapter(@Nullable List<OrderDetailBean> data, Context context) {
        super(R.layout.adapter_order, data);
        this.context = context;
    }

    protected void bindItem(BaseViewHolder holder, OrderDetailBean item) {
        // The tv_order_info value set in this chain is replaced by the goods-type branch below,
        // which has the final word on the description.
        holder
                .setText(R.id.tv_order_time, TimeUtils.formatRelativeDate(item.getCreate_date(),false))
                .setText(R.id.tv_order_title, item.getGoods_name())
                .setText(R.id.tv_order_info, item.getGoods_desc())
                .setText(R.id.tv_order_value, item.getAmount())
                .setText(R.id.tv_order_value_2, item.getTotal_price())
                .setText(R.id.tv_order_number,"× 1");
        TextView textDesc = holder.getView(R.id.tv_order_info);
        // For recharge orders, a null or empty description becomes the recharge_tip string. Other
        // types turn null into "", so this branch never passes null to the view.
        if ("recharge".equals(item.getGoods_type())) {
            if (item.getGoods_desc() == null || "".equals(item.getGoods_desc())) {
                textDesc.setText(context.getString(R.string.recharge_tip));
            } else {
                textDesc.setText(item.getGoods_desc());
            }
        } else {
            textDesc.setText(item.getGoods_desc() == null ? "" : item.getGoods_desc());
        }
        TextView textView = holder.getView(R.id.tv_order_type);
        WEqualsHImageView imageView = holder.getView(R.id.iv_sma);
        // Status mapping: 10 shows unpaid in red, 11 shows paying in yellow, and 15 (failed), 20
        // (done) and -1 (closed) all use the secondary information color.
        switch (item.getOrder_status()) {
            case 10:
                textView.setText(R.string.order_type_no_payment);
                textView.setTextColor(mContext.getResources().getColor(R.color.red_fs4b51));
                break;
            case 11:
                textView.setText(R.string.order_type_paying);
                textView.setTextColor(mContext.getResources().getColor(R.color.yellow_ffca00));
                break;
            case 15:
                textView.setText(R.string.pay_fail);
                textView.setTextColor(mContext.getResources().getColor(R.color.colorSecondaryInformation));
                break;
            case 20:
                textView.setText(R.string.order_type_deals_are_done);
                textView.setTextColor(mContext.getResources().getColor(R.color.colorSecondaryInformation));
                break;
            case -1:
                textView.setText(R.string.pay_close);
                textView.setTextColor(mContext.getResources().getColor(R.color.colorSecondaryInformation));
                break;
        }

        String coverPath = item.getGoods_image();
        String path;
        // Only the exact type "album" selects the album base URL. For example, cover "x.jpg" loads
        // albumImageUrl + "x.jpg" for an album, and the fixed host + "x.jpg" for anything else.
        if ("album".equals(item.getGoods_type())) {
            path = ApiUrls.albumImageUrl;
        } else {
            path = "https://media-store.example/";
        }
        if(coverPath == null || "".equals(coverPath)) {
            AppImageLoader.LoadImage(context, R.mipmap.default_album, R.mipmap.default_album, imageView);
        }else {
            // An absolute cover skips the base chosen above. The default album image is both
            // placeholder and error image.
            if(coverPath.contains("http") || coverPath.contains("https")) {
                AppImageLoader.LoadImage(context, coverPath, R.mipmap.default_album, R.mipmap.default_album, imageView);
            }else {
                AppImageLoader.LoadImage(context, path + coverPath, R.mipmap.default_album, R.mipmap.default_album, imageView);
            }
        }
    }
}
