/*
 * Binds notification rows. Each row shows the actor's avatar, nickname, an action phrase, the
 * related content with a chosen text color, and a relative creation time. The item's type string
 * selects the phrase, how the content is wrapped, and the color. Five type strings are recognised,
 * and any other leaves phrase and content null with the default blue. The avatar follows the
 * shared three-way rule: placeholder when empty, direct when it contains "http", otherwise
 * appended to the photo base URL. Avatar taps are registered as child clicks.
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

public class NoticeListAdapter extends BaseQuickAdapter<MyTabBean, BaseViewHolder> {

    /**
     * Context from the caller, used to turn the chosen color resource id into a color value.
     */
    private Context context;

    @Override
    protected void convert(BaseViewHolder helper, MyTabBean item) {
        bindItem(helper, item);
    }

    public NoticeListAdapter(@Nullable List<MyTabBean> data, Context context) {
        super(R.layout.adapter_news_notice, data);
        this.context = context;
    }

    protected void bindItem(BaseViewHolder holder, MyTabBean item) {
        if(item.getPhoto() == null || "".equals(item.getPhoto())) {
            AppImageLoader.LoadImage(mContext, R.mipmap.login_tourist, R.mipmap.login_tourist, (ImageView) holder.getView(R.id.iv_icon));
        }else {
            if(item.getPhoto().contains("http") || item.getPhoto().contains("https")) {
                AppImageLoader.LoadImage(mContext, item.getPhoto(), R.mipmap.login_tourist, R.mipmap.login_tourist, (ImageView) holder.getView(R.id.iv_icon));
            }else {
                String path = ApiUrls.photoImageUrl + item.getPhoto();
                AppImageLoader.LoadImage(mContext, path, R.mipmap.login_tourist, R.mipmap.login_tourist, (ImageView) holder.getView(R.id.iv_icon));
            }
        }
        // These are the defaults, and they remain for a type string that matches none of the
        // branches: null phrase, null content and blue.
        String dataType = null;
        String content = null;
        int color = R.color.blue_0c73c2;
        // Comment likes show the comment text unwrapped in the secondary information color. The
        // other four types keep blue and wrap the content in corner brackets, e.g. "Spring"
        // becomes 「Spring」.
        if("good_comment".equals(item.getType())) {
            dataType = "赞了你的评论";
            content = item.getContent();
            color = R.color.colorSecondaryInformation;
        } else if("good_listeinig".equals(item.getType())) {
            dataType = "赞了你的听单";
            content = "「"+item.getContent()+"」";
        }else if("collection".equals(item.getType())) {
            dataType = "收藏了你的听单";
            content = "「"+item.getContent()+"」";
        }else if("good_slog".equals(item.getType())) {
            dataType = "赞了你的作品";
            content = "「"+item.getContent()+"」";
        }else if("collection_slog".equals(item.getType())) {
            dataType = "收藏了你的作品";
            content = "「"+item.getContent()+"」";
        }
        Log.e("newsNoticeAdapter", "color == " + color);
        holder.setText(R.id.tv_item_nick, item.getNick_name())
                .setText(R.id.tv_item_data_type, dataType)
                .setText(R.id.tv_content,content)
                .setTextColor(R.id.tv_content,context.getResources().getColor(color))
                .setText(R.id.tv_time, TimeUtils.formatRelativeDate(item.getCreate_date(),false))
                .addOnClickListener(R.id.iv_icon);
    }
}
