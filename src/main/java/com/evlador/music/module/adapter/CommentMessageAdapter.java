/*
 * Renders each comment bean as a comment row: nick name, relative time, like count, text, the
 * quoted reply, the avatar and a like icon whose colour depends on stored like state. Clicks on
 * the like count, the reply button and the avatar are only registered here and reach the caller
 * through BaseQuickAdapter's item-child click listener. userId and likeKeyPrefix are fixed at
 * construction and together locate the per-user like record that bindComment checks on every bind.
 */
package com.evlador.music.module.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evlador.music.R;
import com.evlador.music.model.net.CommentBean;
import com.evlador.music.utils.AppImageLoader;
import com.evlador.music.utils.SpStore;
import com.evlador.music.utils.TimeUtils;
import com.evlador.music.app.ApiUrls;

import java.util.List;

/**
 * @Description: 评论adapter
 */
public class CommentMessageAdapter extends BaseQuickAdapter<CommentBean, BaseViewHolder> {

    private Context context;
    /**
     * Account whose stored likes are looked up; passed to SpStore.containsString as its first
     * argument.
     */
    private String userId;
    /**
     * Prepended to each comment_id to form the like key, e.g. prefix "c_" and comment id 42 give
     * the key "c_42".
     */
    private String likeKeyPrefix;

    public CommentMessageAdapter(@Nullable List<CommentBean> data, Context context, String userId, String likeKeyPrefix) {
        super(R.layout.adapter_comment_message_list, data);
        this.context = context;
        this.userId = userId;
        this.likeKeyPrefix = likeKeyPrefix;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentBean item) {
        bindComment(helper,item);
    }

    protected void bindComment(BaseViewHolder helper, CommentBean item) {
        // The reply line is filled even when there is no reply; the ll_re_comment check further
        // down hides it in that case.
        helper.setText(R.id.tv_comment_nick_name, item.getNick_name())
                .setText(R.id.tv_comment_time, TimeUtils.formatRelativeDate(item.getCreate_date(), true))
                .setText(R.id.tv_good, item.getGood_total() + "")
                .setText(R.id.tv_comment_content, item.getContent())
                .setText(R.id.tv_re_content, "@" + item.getRe_nick_name() + "：" + item.getRe_content())
                .addOnClickListener(R.id.tv_good)
                .addOnClickListener(R.id.tv_item_re_comment)
                .addOnClickListener(R.id.iv_comment_icon);

        View view = helper.getView(R.id.view_comment_list);
        // New params are built from the current ones on every bind, copying only width and height,
        // so the margins always end up as 64dp left and 16dp top whatever earlier binds set.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(view.getLayoutParams());
        layoutParams.setMargins(
                context.getResources().getDimensionPixelOffset(R.dimen.dp_64),
                context.getResources().getDimensionPixelOffset(R.dimen.dp_16),
                0, 0
        );
        view.setLayoutParams(layoutParams);

        // A missing photo falls back to login_tourist; a value containing "http" is loaded as
        // given, and anything else is resolved against ApiUrls.photoImageUrl.
        if (item.getPhoto() == null || "".equals(item.getPhoto())) {
            AppImageLoader.LoadImage(context, R.mipmap.login_tourist, R.mipmap.login_tourist, ((ImageView) helper.getView(R.id.iv_comment_icon)));
        } else {
            if (item.getPhoto().contains("http") || item.getPhoto().contains("https")) {
                AppImageLoader.LoadImage(context, item.getPhoto(), R.mipmap.login_tourist, R.mipmap.login_tourist, ((ImageView) helper.getView(R.id.iv_comment_icon)));
            } else {
                String photoImage = ApiUrls.photoImageUrl + item.getPhoto();
                AppImageLoader.LoadImage(context, photoImage, R.mipmap.login_tourist, R.mipmap.login_tourist, ((ImageView) helper.getView(R.id.iv_comment_icon)));
            }
        }
        LinearLayout ll_re_comment = helper.getView(R.id.ll_re_comment);
        // Both null and empty reply content hide the quoted block, and View.GONE also frees its
        // space in the layout.
        if ("".equals(item.getRe_content()) || item.getRe_content() == null) {
            ll_re_comment.setVisibility(View.GONE);
        } else {
            ll_re_comment.setVisibility(View.VISIBLE);
        }
        TextView tv_good = helper.getView(R.id.tv_good);
        Drawable drawable;
        // The red icon needs both the isLogin flag in SPUtils and a stored key for this comment
        // under userId; when logged out the icon is always gray, even if a key exists.
        if (SPUtils.getInstance().getBoolean("isLogin", false)) {
            if (SpStore.containsString(userId, likeKeyPrefix + item.getComment_id())) {
                drawable = this.context.getResources().getDrawable(R.mipmap.good_red_small);
            } else {
                drawable = this.context.getResources().getDrawable(R.mipmap.good_gray_small);
            }
        } else {
            drawable = this.context.getResources().getDrawable(R.mipmap.good_gray_small);
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//就是这里，这个相当于让控件自适应新设置的图片的长宽
        // setCompoundDrawables draws with whatever bounds the drawable already has, which is why
        // setBounds must run first; the icon sits to the left of the count.
        tv_good.setCompoundDrawables(drawable, null, null, null);
    }
}
