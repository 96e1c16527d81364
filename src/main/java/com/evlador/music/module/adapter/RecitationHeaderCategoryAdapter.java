/*
 * Binds recitation category tiles. Each tile shows a cover image and the category name. The cover
 * follows the shared three-way rule: a null or empty value shows the default album image, a value
 * containing "http" loads directly, and anything else is appended to the album image base URL.
 */
package com.evlador.music.module.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evlador.music.R;
import com.evlador.music.app.ApiUrls;
import com.evlador.music.model.net.RecitationCategoryBean;
import com.evlador.music.utils.AppImageLoader;

import java.util.List;

public class RecitationHeaderCategoryAdapter extends BaseQuickAdapter<RecitationCategoryBean, BaseViewHolder> {

    /**
     * Caller's context, used here for image loading instead of the base adapter's mContext.
     */
    private Context context;

    @Override
    protected void convert(BaseViewHolder helper, RecitationCategoryBean item) {
        bindItem(helper, item);
    }

    public RecitationHeaderCategoryAdapter(@Nullable List<RecitationCategoryBean> data, Context context) {
        super(R.layout.adapter_recitation_category, data);
        this.context = context;
    }

    protected void bindItem(BaseViewHolder holder, RecitationCategoryBean item) {
        if(item.getCover() == null || "".equals(item.getCover())) {
            AppImageLoader.LoadImage(context, R.mipmap.default_album, R.mipmap.default_album, (ImageView) holder.getView(R.id.iv_sma));
        }else {
            if(item.getCover().contains("http") || item.getCover().contains("https")) {
                AppImageLoader.LoadImage(context, item.getCover(), R.mipmap.default_album, R.mipmap.default_album, (ImageView) holder.getView(R.id.iv_sma));
            }else {
                // A relative cover like "c.png" loads albumImageUrl + "c.png". The default album
                // image is both placeholder and error image.
                String path = ApiUrls.albumImageUrl + item.getCover();
                AppImageLoader.LoadImage(context, path, R.mipmap.default_album, R.mipmap.default_album, (ImageView) holder.getView(R.id.iv_sma));
            }
        }
        holder.setText(R.id.tv_category_name, item.getName());
    }
}
