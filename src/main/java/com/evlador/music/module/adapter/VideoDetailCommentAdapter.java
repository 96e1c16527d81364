/*
 * Binds comments under a video: a circular avatar, nickname, relative time, like count, text and
 * an optional quoted reply. The like count sits in tv_item_collect, which also carries the like
 * icon, red when SpStore records this comment for the logged-in user. Reply, like and avatar taps
 * are reported to the owner as child clicks.
 */
package com.evlador.music.module.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.View;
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

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class VideoDetailCommentAdapter extends BaseQuickAdapter<CommentBean, BaseViewHolder> {
    Context context;

    public VideoDetailCommentAdapter(@Nullable List<CommentBean> data, Context context) {
        super(R.layout.adapter_video_detail_comment, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentBean item) {
        fillVideoCommentItem(helper, (CommentBean) item);
    }

    protected void fillVideoCommentItem(BaseViewHolder helper, CommentBean bean) {
        //加载图片
        CircleImageView iv = helper.getView(R.id.iv_sma);
        // A photo string containing "http" is loaded as is; any other non-empty string is appended
        // to ApiUrls.photoImageUrl; null or empty shows the tourist image directly, which also
        // covers loading and errors.
        if (bean.getPhoto() != null && !"".equals(bean.getPhoto())) {
            if (bean.getPhoto().contains("http") || (bean.getPhoto().contains("https"))) {
                AppImageLoader.LoadImage(context, bean.getPhoto(), R.mipmap.login_tourist, R.mipmap.login_tourist, iv);
            } else {
                String img = ApiUrls.photoImageUrl + bean.getPhoto();
                AppImageLoader.LoadImage(context, img, R.mipmap.login_tourist, R.mipmap.login_tourist, iv);
            }
        } else {
            AppImageLoader.LoadImage(context, R.mipmap.login_tourist, R.mipmap.login_tourist, iv);
        }

        helper.setText(R.id.tv_name, bean.getNick_name())
                .setText(R.id.tv_item_time, TimeUtils.formatRelativeDate(bean.getCreate_date(), true))
                .setText(R.id.tv_item_collect, "" + bean.getGood_total())
                .setText(R.id.tv_item_comment, bean.getContent())
                .setText(R.id.tv_re_content, "@" + bean.getRe_nick_name() + "：" + bean.getRe_content())
                .addOnClickListener(R.id.tv_item_re_comment)
                .addOnClickListener(R.id.tv_item_collect)
                .addOnClickListener(R.id.iv_sma);

        LinearLayout comment = helper.getView(R.id.ll_re_comment);
        // A null or empty re_content hides the reply block.
        if (bean.getRe_content() == null || "".equals(bean.getRe_content())) { //没有回复内容隐藏
            comment.setVisibility(View.GONE);
        } else {
            comment.setVisibility(View.VISIBLE);
        }

        TextView tvGood = helper.getView(R.id.tv_item_collect);
        Drawable drawable;
        if (SPUtils.getInstance().getBoolean("isLogin", false)) {
            // Keys here are user_id (0 when unset) plus "_sp_good_video_c" and "video_c_" plus the
            // comment id; logged-out users get the gray icon without a lookup.
            if (SpStore.containsString(SPUtils.getInstance().getInt("user_id", 0) + "_sp_good_video_c", "video_c_" + bean.getComment_id()))
                drawable = context.getResources().getDrawable(R.mipmap.good_red_small);
            else
                drawable = context.getResources().getDrawable(R.mipmap.good_gray_small);
        } else
            drawable = context.getResources().getDrawable(R.mipmap.good_gray_small);
        // These bounds are what setCompoundDrawables draws with; without them the icon has zero
        // size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvGood.setCompoundDrawables(drawable, null, null, null);
    }
}
