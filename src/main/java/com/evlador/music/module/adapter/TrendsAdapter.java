/*
 * Binds DetailsBean items to feed posts: author line, relative time, audio length, collect, like
 * and share counts, optional text, avatar, like icon and a playback indicator. The play bar's
 * width grows with the audio length, and the more button appears only when the adapter was built
 * with type "mine". Taps from the whole item down to the avatar are reported as child clicks, and
 * play_status picks an idle, animated or loading indicator.
 */
package com.evlador.music.module.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evlador.music.R;
import com.evlador.music.app.ApiUrls;
import com.evlador.music.model.net.DetailsBean;
import com.evlador.music.utils.AppImageLoader;
import com.evlador.music.utils.SpStore;
import com.evlador.music.utils.TimeUtils;

import java.util.List;

public class TrendsAdapter extends BaseQuickAdapter<DetailsBean, BaseViewHolder> {
    private Context context;
    /**
     * Fixed at construction; only the value "mine" changes anything, making the more button
     * visible.
     */
    private String type;

    public TrendsAdapter(@Nullable List<DetailsBean> data, Context context, String type) {
        super(R.layout.adapter_trends, data);
        this.context = context;
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, DetailsBean item) {
        fillTrendsItem(helper, (DetailsBean) item);
    }

    protected void fillTrendsItem(BaseViewHolder helper, DetailsBean item) {
        boolean isShowPopWindows = "mine".equals(type);
        helper.setText(R.id.tv_nick_name, item.getNick_name())
                .setText(R.id.tv_time, TimeUtils.formatRelativeDate(item.getCreate_date(), true))
                .setText(R.id.tv_audio_time, TimeUtils.stripZeroHours(item.getPlay_time()))
                .setText(R.id.tv_collect, "" + Math.abs(item.getCollection_total()))
                .setText(R.id.tv_good, "" + Math.abs(item.getGood_total()))
                .setText(R.id.tv_share, "" + Math.abs(item.getShare_total()))
                .setVisible(R.id.iv_works_more, isShowPopWindows)
                .addOnClickListener(R.id.iv_works_more)
                .addOnClickListener(R.id.ll_item)
                .addOnClickListener(R.id.ll_play)
                .addOnClickListener(R.id.tv_collect)
                .addOnClickListener(R.id.tv_good)
                .addOnClickListener(R.id.tv_share)
                .addOnClickListener(R.id.iv_icon);
        // With an author, the line is a fixed prefix, the author, three spaces and the title; a
        // null or empty author leaves just the title.
        if (!"".equals(item.getAuthor_name()) && item.getAuthor_name() != null)
            helper.setText(R.id.tv_author_name, "选自" + item.getAuthor_name() + "   " + item.getTitle());
        else
            helper.setText(R.id.tv_author_name, item.getTitle());
        // Widths are pixel sizes from dimension resources: up to 180 s uses dp_100, over 450 s
        // keeps dp_250, and in between dp_250 is scaled by seconds/450, so 300 s gives two-thirds
        // of dp_250 and 450 s the full value.
        int maxWidth = context.getResources().getDimensionPixelSize(R.dimen.dp_250);
        if (TimeUtils.parseDurationSeconds(item.getPlay_time()) <= 180) {
            maxWidth = context.getResources().getDimensionPixelSize(R.dimen.dp_100);
        } else if (TimeUtils.parseDurationSeconds(item.getPlay_time()) > 180 && TimeUtils.parseDurationSeconds(item.getPlay_time()) <= 450) {
            maxWidth = (int) (maxWidth * (((double) TimeUtils.parseDurationSeconds(item.getPlay_time())) / 450));
        }
        RelativeLayout ll = helper.getView(R.id.ll_play);
        // The cast requires ll_play to sit directly inside a LinearLayout in the item layout; the
        // new width takes effect through setLayoutParams.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) ll.getLayoutParams();
        linearParams.width = maxWidth;
        ll.setLayoutParams(linearParams);

        TextView tvCotnent = helper.getView(R.id.tv_content);
        if ("".equals(item.getContent()) || item.getContent() == null) {
            tvCotnent.setVisibility(View.GONE);
        } else {
            tvCotnent.setVisibility(View.VISIBLE);
            tvCotnent.setText(item.getContent());
        }

        if (item.getPhoto() != null && !"".equals(item.getPhoto())) {
            if (item.getPhoto().contains("http") || item.getPhoto().contains("https")) {
                AppImageLoader.LoadImage(context, item.getPhoto(), R.mipmap.login_tourist, R.mipmap.login_tourist, (ImageView) helper.getView(R.id.iv_icon));
            } else {
                String img3 = ApiUrls.photoImageUrl + item.getPhoto();
                AppImageLoader.LoadImage(context, img3, R.mipmap.login_tourist, R.mipmap.login_tourist, (ImageView) helper.getView(R.id.iv_icon));
            }
        } else {
            AppImageLoader.LoadImage(context, R.mipmap.login_tourist, R.mipmap.login_tourist, (ImageView) helper.getView(R.id.iv_icon));
        }

        TextView tvGood = helper.getView(R.id.tv_good);
        Drawable drawable;
        if (SPUtils.getInstance().getBoolean("isLogin", false)) {
            // Logged-out users get gray without a lookup; otherwise the key is user_id (0 when
            // unset) plus "_sp_good_slog" and the value "slog_" plus the post id, and a match
            // gives red.
            if (SpStore.containsString(SPUtils.getInstance().getInt("user_id", 0) + "_sp_good_slog", "slog_" + item.getId())) {
                drawable = context.getResources().getDrawable(R.mipmap.good_red_small);
            } else {
                drawable = context.getResources().getDrawable(R.mipmap.good_gray_small);
            }
        } else
            drawable = context.getResources().getDrawable(R.mipmap.good_gray_small);
        // setCompoundDrawables uses the bounds as given, so they must be set first; empty bounds
        // would leave the icon invisible.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvGood.setCompoundDrawables(drawable, null, null, null);

        ImageView ivAnimation = helper.getView(R.id.iv_animation);
        ProgressBar pbLoading = helper.getView(R.id.progress_bar);
        // Rows are recycled, so the indicator is reset to the static icon with the spinner hidden
        // and any Glide load on the view cleared; otherwise an earlier item's animation could keep
        // running here.
        ivAnimation.setVisibility(View.VISIBLE);
        pbLoading.setVisibility(View.GONE);
        Glide.with(context).clear(ivAnimation);
        ivAnimation.setImageResource(R.mipmap.music_trends_icon);
        // "play" loads the animated resource through Glide, "prepare" swaps the icon for the
        // spinner, and any other status keeps the static icon.
        if ("play".equals(item.getPlay_status())) {
            Glide.with(context).load(R.mipmap.music_trends).into(ivAnimation);
        } else if ("prepare".equals(item.getPlay_status())) {
            ivAnimation.setVisibility(View.GONE);
            pbLoading.setVisibility(View.VISIBLE);
        }
    }
}
