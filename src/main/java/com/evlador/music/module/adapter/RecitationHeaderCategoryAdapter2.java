/*
 * Binds recitation category tiles showing a name and an icon, with taps on the whole tile
 * forwarded to the adapter's child-click listener. A value containing "http" is loaded directly.
 * Any other non-empty value is appended to the recitation image base URL. A null or empty value
 * falls back to the local star image, which is also the placeholder.
 */
package com.evlador.music.module.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evlador.music.R;
import com.evlador.music.app.ApiUrls;
import com.evlador.music.model.net.RecitationHeaderCategoryBean;
import com.evlador.music.utils.AppImageLoader;

import java.util.List;

public class RecitationHeaderCategoryAdapter2 extends BaseQuickAdapter<RecitationHeaderCategoryBean,BaseViewHolder> {


    public RecitationHeaderCategoryAdapter2(@Nullable List<RecitationHeaderCategoryBean> data) {
        super(R.layout.adapter_recitation_heard_category, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecitationHeaderCategoryBean item) {
        fillCategory(helper,item);
    }

    protected void fillCategory(BaseViewHolder helper, RecitationHeaderCategoryBean item){
        helper.setText(R.id.tv_category,item.getCategory_name())
                .addOnClickListener(R.id.ll_category);
        if (item.getCategory_icon() != null && !"".equals(item.getCategory_icon())){
            if (item.getCategory_icon().contains("http") || item.getCategory_icon().contains("https")){
                AppImageLoader.LoadImage(mContext,item.getCategory_icon(),R.mipmap.star,(ImageView) helper.getView(R.id.iv_category));
            }else {
                // A relative value such as "a.png" becomes recitationImageUrl + "a.png".
                String imgUrl = ApiUrls.recitationImageUrl + item.getCategory_icon();
                AppImageLoader.LoadImage(mContext,imgUrl,R.mipmap.star,(ImageView) helper.getView(R.id.iv_category));
            }
        }else {
            // Loading the star here instead of skipping the call replaces whatever icon a recycled
            // tile held.
            AppImageLoader.LoadImage(mContext,R.mipmap.star,(ImageView) helper.getView(R.id.iv_category));
        }
    }

}
