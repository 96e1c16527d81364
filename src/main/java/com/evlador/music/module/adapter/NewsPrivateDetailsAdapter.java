/*
 * Binds a chat thread using two row layouts chosen by item type. Type 0 rows show the signed-in
 * user's own messages, and type 1 rows show the other party's. The multi-item base adapter reads
 * each bean's item type and inflates the layout registered for it in the constructor; bindItem
 * then branches on the same value. Both row types send long clicks on the message text to the
 * adapter's long click listener. Only friend rows also register the avatar for clicks. Every
 * avatar goes through loadCover.
 */
package com.evlador.music.module.adapter;

import android.widget.ImageView;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evlador.music.R;
import com.evlador.music.app.ApiUrls;
import com.evlador.music.model.net.NewsPrivateDetailsBean;
import com.evlador.music.utils.AppImageLoader;

import java.util.List;

public class NewsPrivateDetailsAdapter extends BaseMultiItemQuickAdapter<NewsPrivateDetailsBean, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, NewsPrivateDetailsBean item) {
        bindItem(helper, item);
    }
    
    public NewsPrivateDetailsAdapter(List<NewsPrivateDetailsBean> data) {
        super(data);
        // These codes must match both the item type each bean reports and the cases in bindItem. A
        // type missing from either place gets no layout or no binding.
        addItemType(0, R.layout.adapter_news_private_details);
        addItemType(1, R.layout.adapter_news_private_details_friend);
    }
    
    protected void bindItem(BaseViewHolder holder, NewsPrivateDetailsBean item) {
        switch (holder.getItemViewType()) {
            case 0://用户当前账号
                holder
                        .setText(R.id.tv_user_name, item.getSender_name())
                        .setText(R.id.tv_user_content, item.getContent())
                        .addOnLongClickListener(R.id.tv_user_content);

                // The avatar for the user's own rows comes from the "photo" entry in SPUtils
                // preferences, not from the item. Every own row therefore shows the same current
                // photo.
                loadCover(SPUtils.getInstance().getString("photo"), (ImageView) holder.getView(R.id.iv_user_icon));
                break;
            case 1://关注用户
                holder
                        .setText(R.id.tv_friend_name, item.getSender_name())
                        .setText(R.id.tv_friend_content, item.getContent())
                        .addOnClickListener(R.id.iv_friend_icon)
                        .addOnLongClickListener(R.id.tv_friend_content);
                loadCover(item.getSender_image(), (ImageView) holder.getView(R.id.iv_friend_icon));
                break;

        }
    }

    /**
     * Null or empty shows the tourist image. A string without "http" is prefixed with
     * photoImageUrl, e.g. "p.jpg" becomes photoImageUrl + "p.jpg". Any other string is loaded as
     * it is. The tourist image is both placeholder and error image.
     */
    private void loadCover (String url, ImageView target) {
        if (url == null || "".equals(url)) {
            AppImageLoader.LoadImage(mContext, R.mipmap.login_tourist, R.mipmap.login_tourist, target);
            return;
        }
        if (!url.contains("http") && !url.contains("https")) {
            String path = ApiUrls.photoImageUrl + url;
            AppImageLoader.LoadImage(mContext, path, R.mipmap.login_tourist, R.mipmap.login_tourist, target);
        } else {
            AppImageLoader.LoadImage(mContext, url, R.mipmap.login_tourist, R.mipmap.login_tourist, target);
        }
    }
}
