/*
 * Builds a list of comment notices: each MyTabBean row gets an avatar, a nickname, a relative time
 * from TimeUtils, and two text lines whose prefixes depend on the item's type. Taps on the avatar
 * and on the content block reach the base adapter's child-click listener.
 */
package com.evlador.music.module.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evlador.music.R;
import com.evlador.music.app.ApiUrls;
import com.evlador.music.model.net.MyTabBean;
import com.evlador.music.utils.AppImageLoader;
import com.evlador.music.utils.TimeUtils;

import java.util.List;

public class NewsCommentAdapter extends BaseQuickAdapter<MyTabBean, BaseViewHolder> {
    public NewsCommentAdapter(@Nullable List<MyTabBean> data, Context context) {
        super(R.layout.adapter_news_comment, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyTabBean item) {
        bindNewsComment(helper, item);
    }

    protected void bindNewsComment(BaseViewHolder helper, MyTabBean item) {
        // Avatar source: null or empty uses the tourist image, a value containing "http" is loaded
        // as given, and any other value is appended to ApiUrls.photoImageUrl.
        if (item.getPhoto() == null || "".equals(item.getPhoto())){
            AppImageLoader.LoadImage(mContext, R.mipmap.login_tourist,
                    R.mipmap.login_tourist,
                    (ImageView)helper.getView(R.id.iv_icon));
        } else if (item.getPhoto().contains("http") || item.getPhoto().contains("https")){
            AppImageLoader.LoadImage(mContext, item.getPhoto(), R.mipmap.login_tourist,
                    R.mipmap.login_tourist, (ImageView)helper.getView(R.id.iv_icon));
        } else {
            String path = ApiUrls.photoImageUrl + item.getPhoto();
            AppImageLoader.LoadImage(mContext, path, R.mipmap.login_tourist,
                    R.mipmap.login_tourist, (ImageView)helper.getView(R.id.iv_icon));
        }
        helper.setText(R.id.tv_nick_name, item.getNick_name())
                .setText(R.id.tv_time, TimeUtils.formatRelativeDate(item.getCreate_date(), true))
                .addOnClickListener(R.id.iv_icon)
                .addOnClickListener(R.id.ll_content);
        // Only the types "replay", "listening" and "book" set the two text lines: a reply shows
        // the reply and the user's own earlier comment, while the other two show the comment with
        // the listening list's or work's name in corner brackets. For any other type both lines
        // keep whatever text the view already had.
        if ("replay".equals(item.getType())){
            helper.setText(R.id.tv_content, "回复我：" + item.getContent())
                    .setText(R.id.tv_origin_content, "我的评论：" + item.getOrigin_content());
        }else if ("listening".equals(item.getType())){
            helper.setText(R.id.tv_content, item.getContent())
                    .setText(R.id.tv_origin_content, "我的听单：「" + item.getOrigin_content()+ "」");
        }else if ("book".equals(item.getType())){
            helper.setText(R.id.tv_content, item.getContent())
                    .setText(R.id.tv_origin_content, "我的作品：「" + item.getOrigin_content() + "」");
        }
        // Logs the read flag of each bound row under the NewsCommentAdapter tag.
        Log.i("NewsCommentAdapter", "is_read == " + item.getIs_read());
    }
}
