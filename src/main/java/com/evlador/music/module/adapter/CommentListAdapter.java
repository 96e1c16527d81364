/*
 * Binds comments to rows showing nickname, relative time, like count, text and a quoted reply that
 * appears only when reply text exists. The avatar comes from a full URL, from a path joined to
 * ApiUrls.photoImageUrl, or from the placeholder, and the like icon turns red when SpStore records
 * this comment for the logged-in user. Reply, like and avatar taps reach the owner as child
 * clicks.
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
import com.evlador.music.app.ApiUrls;
import com.evlador.music.model.net.CommentBean;
import com.evlador.music.utils.AppImageLoader;
import com.evlador.music.utils.SpStore;
import com.evlador.music.utils.TimeUtils;

import java.util.List;

/**
 * The adapter is raw, so convert receives Object and casts it; the data list must hold only
 * CommentBean items or binding throws ClassCastException.
 */
public class CommentListAdapter extends BaseQuickAdapter {
    Context context;

    public CommentListAdapter(@Nullable List<CommentBean> data, Context context) {
        super(R.layout.adapter_comment_list, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        fillCommentItem(helper, (CommentBean) item);
    }

    protected void fillCommentItem(BaseViewHolder helper, CommentBean bean) {
        // The reply line is always built as "@", the reply nickname, a full-width colon and the
        // reply content, even for rows whose reply block is then hidden below.
        helper.setText(R.id.tv_comment_nick_name, bean.getNick_name())
                .setText(R.id.tv_comment_time, TimeUtils.formatRelativeDate(bean.getCreate_date(), true))
                .setText(R.id.tv_good, "" + bean.getGood_total())
                .setText(R.id.tv_comment_content, bean.getContent())
                .setText(R.id.tv_re_content, "@" + bean.getRe_nick_name() + "：" + bean.getRe_content())
                .addOnClickListener(R.id.tv_item_re_comment)
                .addOnClickListener(R.id.tv_good)
                .addOnClickListener(R.id.iv_comment_icon);

        //加载图片
        if (bean.getPhoto() != null && !"".equals(bean.getPhoto())) {
            // Any photo string containing "http" is taken as a full URL; any other value is a
            // path, so "a/b.jpg" loads from ApiUrls.photoImageUrl + "a/b.jpg". The tourist image
            // serves as placeholder and error image in both cases.
            if (bean.getPhoto().contains("http") || (bean.getPhoto().contains("https"))) {
                AppImageLoader.LoadImage(context, bean.getPhoto(), R.mipmap.login_tourist, R.mipmap.login_tourist, (ImageView) helper.getView(R.id.iv_comment_icon));
            } else {
                String img = ApiUrls.photoImageUrl + bean.getPhoto();
                AppImageLoader.LoadImage(context, img, R.mipmap.login_tourist, R.mipmap.login_tourist, (ImageView) helper.getView(R.id.iv_comment_icon));
            }
        } else {
            AppImageLoader.LoadImage(context, R.mipmap.login_tourist, R.mipmap.login_tourist, (ImageView) helper.getView(R.id.iv_comment_icon));
        }

        LinearLayout comment = helper.getView(R.id.ll_re_comment);
        // A null or empty re_content hides the reply block.
        if (bean.getRe_content() == null || "".equals(bean.getRe_content())) { //没有回复内容隐藏
            comment.setVisibility(View.GONE);
        } else {
            comment.setVisibility(View.VISIBLE);
        }

        TextView tvGood = helper.getView(R.id.tv_good);
        Drawable drawable;
        // Logged-out users always see the gray icon. When logged in, SpStore is queried with a key
        // of the stored user_id (0 if absent) plus "_sp_good_slog_c" and the value "slog_c_" plus
        // the comment id; a match selects red.
        if (SPUtils.getInstance().getBoolean("isLogin", false)) {
            if (SpStore.containsString(SPUtils.getInstance().getInt("user_id", 0) + "_sp_good_slog_c", "slog_c_" + bean.getComment_id())) {
                drawable = context.getResources().getDrawable(R.mipmap.good_red_small);
            } else {
                drawable = context.getResources().getDrawable(R.mipmap.good_gray_small);
            }
        } else
            drawable = context.getResources().getDrawable(R.mipmap.good_gray_small);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first or the icon would not appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvGood.setCompoundDrawables(drawable, null, null, null);
    }
}
