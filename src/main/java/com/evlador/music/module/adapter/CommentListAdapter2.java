/*
 * Binds comment rows showing the nickname, a relative time, the like count, the content, and a
 * quoted reply that appears only when there is reply text. The avatar comes from a full URL or
 * from ApiUrls.photoImageUrl. The like icon turns red only when the login flag is set and SpStore,
 * under userId, holds keyPrefix plus the comment id. Taps on reply, like and avatar are sent to
 * the adapter's child-click listener, so this class only displays state.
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

public class CommentListAdapter2 extends BaseQuickAdapter<CommentBean, BaseViewHolder> {

    private Context context;
    /**
     * userId and keyPrefix select where liked comment ids are looked up in SpStore. Code that
     * records a like must use the same pair, or the icon will not match.
     */
    private String userId, keyPrefix;

    public CommentListAdapter2(@Nullable List<CommentBean> data, Context context, String userId, String keyPrefix) {
        super(R.layout.adapter_comment_list, data);
        this.context = context;
        this.userId = userId;
        this.keyPrefix = keyPrefix;
    }

    @Override
    protected void convert(BaseViewHolder holder, CommentBean item) {
        CommentBean bean = (CommentBean) item;
        bindItem(holder, bean);
    }

    protected void bindItem(BaseViewHolder holder, CommentBean item) {
        // good_total + "" turns the count into text for the CharSequence setText. The quoted reply
        // text is always set, even when its block is hidden below.
        holder.setText(R.id.tv_comment_nick_name, item.getNick_name())
                .setText(R.id.tv_comment_time, TimeUtils.formatRelativeDate(item.getCreate_date(),true))
                .setText(R.id.tv_good, item.getGood_total() + "")
                .setText(R.id.tv_comment_content, item.getContent())
                .setText(R.id.tv_re_content, "@" + item.getRe_nick_name() + "：" + item.getRe_content())
                .addOnClickListener(R.id.tv_item_re_comment)
                .addOnClickListener(R.id.tv_good)
                .addOnClickListener(R.id.iv_comment_icon);

        View view = holder.getView(R.id.view_comment_list);
        // Copies only the width and height of the current params, then sets a 64dp left margin and
        // a 16dp top margin. This replaces any margins from the layout on every bind.
        LinearLayout.LayoutParams viewLayoutParams = new LinearLayout.LayoutParams(view.getLayoutParams());
        viewLayoutParams.setMargins(context.getResources().getDimensionPixelOffset(R.dimen.dp_64),
                context.getResources().getDimensionPixelOffset(R.dimen.dp_16), 0, 0);
        view.setLayoutParams(viewLayoutParams);

        if (item.getPhoto() != null && !"".equals(item.getPhoto())) {
            // A photo containing "http" is used as a full URL, and other non-empty values are
            // appended to ApiUrls.photoImageUrl. A null or empty photo shows the tourist
            // placeholder.
            if (item.getPhoto().contains("http") || item.getPhoto().contains("https")) {
                AppImageLoader.LoadImage(context, item.getPhoto(), R.mipmap.login_tourist, R.mipmap.login_tourist,
                        (ImageView) holder.getView(R.id.iv_comment_icon));
            } else {
                String newUrl = ApiUrls.photoImageUrl + item.getPhoto();
                AppImageLoader.LoadImage(context, newUrl, R.mipmap.login_tourist, R.mipmap.login_tourist,
                        (ImageView) holder.getView(R.id.iv_comment_icon));
            }
        } else {
            AppImageLoader.LoadImage(context, R.mipmap.login_tourist, R.mipmap.login_tourist,
                    (ImageView) holder.getView(R.id.iv_comment_icon));
        }

        LinearLayout ll = holder.getView(R.id.ll_re_comment);
        // Plain comments with null or empty reply content show no quote block. The visibility is
        // set in both branches because the holder may be recycled.
        if ("".equals(item.getRe_content()) || item.getRe_content() == null) {
            ll.setVisibility(View.GONE);
        } else {
            ll.setVisibility(View.VISIBLE);
        }

        TextView tvGood = holder.getView(R.id.tv_good);
        Drawable goodDrawable;
        // Without the login flag the icon is always gray, whatever SpStore holds.
        boolean isLogin = SPUtils.getInstance().getBoolean("isLogin", false);
        if (isLogin) {
            boolean good = SpStore.containsString(userId, keyPrefix + item.getComment_id());
            if (good) {
                goodDrawable = context.getResources().getDrawable(R.mipmap.good_red_small);
            } else {
                goodDrawable = context.getResources().getDrawable(R.mipmap.good_gray_small);
            }
        } else {
            goodDrawable = context.getResources().getDrawable(R.mipmap.good_gray_small);
        }
        // setCompoundDrawables draws nothing without bounds, so the bounds are taken from the
        // drawable's minimum size.
        goodDrawable.setBounds(0, 0, goodDrawable.getMinimumWidth(), goodDrawable.getMinimumHeight());
        tvGood.setCompoundDrawables(goodDrawable, null, null, null);
    }
}
