/*
 * Binds private conversation rows. Each row shows the friend's avatar, the friend's name, a
 * relative modify time, the message text, and an unread count badge attached to that text. The
 * avatar string is resolved three ways. A null or empty value shows the tourist placeholder. A
 * value containing "http" is loaded directly. Anything else is appended to the photo image base
 * URL. The context given to the constructor is used only to build the badge view. Image loading
 * uses the base adapter's mContext.
 */
package com.evlador.music.module.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evlador.music.R;
import com.evlador.music.app.ApiUrls;
import com.evlador.music.model.net.MyTabBean;
import com.evlador.music.utils.AppImageLoader;
import com.evlador.music.utils.TimeUtils;

import java.util.List;

import q.rorbin.badgeview.QBadgeView;

public class MessageAdapter extends BaseQuickAdapter<MyTabBean, BaseViewHolder> {

    /**
     * Context supplied by the caller; bindItem uses it to construct the QBadgeView.
     */
    private Context context;

    @Override
    protected void convert(BaseViewHolder helper, MyTabBean item) {
        bindItem(helper, item);
    }

    public MessageAdapter(@Nullable List<MyTabBean> data, Context context) {
        super(R.layout.adapter_news_private, data);
        this.context = context;
    }

    protected void bindItem(BaseViewHolder holder, MyTabBean item) {

        if(item.getFriend_img() == null || "".equals(item.getFriend_img())) {
            AppImageLoader.LoadImage(mContext, R.mipmap.login_tourist, R.mipmap.login_tourist, (ImageView) holder.getView(R.id.iv_friend_icon));
        }else {
            if(item.getFriend_img().contains("http") || item.getFriend_img().contains("https")) {
                AppImageLoader.LoadImage(mContext, item.getFriend_img(), R.mipmap.login_tourist, R.mipmap.login_tourist, (ImageView) holder.getView(R.id.iv_friend_icon));
            }else {
                // A relative avatar such as "u/1.png" becomes photoImageUrl + "u/1.png". The
                // tourist image serves as both placeholder and error image.
                String path = ApiUrls.photoImageUrl + item.getFriend_img();
                AppImageLoader.LoadImage(mContext, path, R.mipmap.login_tourist, R.mipmap.login_tourist, (ImageView) holder.getView(R.id.iv_friend_icon));
            }
        }
        // The row container is registered as a child click view, so taps reach the adapter's item
        // child click listener, where the host can tell rows apart by position.
        holder.setText(R.id.tv_friend_name, item.getFriend_name())
                .setText(R.id.tv_time, TimeUtils.formatRelativeDate(item.getModify_date(),true))
                .setText(R.id.tv_content,item.getContent())
                .addOnClickListener(R.id.ll_news_private);

        // unread count badge attached to the message text
        TextView textView = ((TextView)holder.getView(R.id.tv_content));
        // bindTarget attaches the badge to the content text view and returns the badge, so the
        // calls below configure it. It is placed at the vertical center of the text's end edge,
        // and its number is the item's unread count.
        QBadgeView badge = new QBadgeView(context).bindTarget(textView);
        badge.setBadgeGravity(Gravity.CENTER_VERTICAL | Gravity.END);
        badge.setBadgeTextSize(8f, true);
        badge.setBadgeNumber(item.getUnread_nums());
        badge.setShowShadow(false);
    }
}
