/*
 * Renders the recommend page as a mixed list in which each entry's item type picks one of four
 * layouts: 0 a section header, 1 a row with author and reader lines, 2 and 3 block tiles. Every
 * bind reads the "is_show_video" preference, so a change takes effect on the next rebind. While
 * the preference is off, video headers and blocks are collapsed with GONE but stay in the data.
 * Covers go through loadCover, which picks a base URL and placeholder from the content type. Block
 * counters switch between the play total and a video icon through setCounterVisibility.
 */
package com.evlador.music.module.adapter;

import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evlador.music.R;
import com.evlador.music.app.ApiUrls;
import com.evlador.music.model.net.RecommendPageBean;
import com.evlador.music.utils.AppImageLoader;
import com.evlador.music.utils.TextHelper;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class RecommendPageAdapter extends BaseMultiItemQuickAdapter<RecommendPageBean.ContentBean, BaseViewHolder> {


    /**
     * The keys here must match the item types the entries report; a type outside 0 to 3 matches no
     * case in fillItem and binds nothing.
     */
    public RecommendPageAdapter(@Nullable List<RecommendPageBean.ContentBean> data) {
        super(data);
        addItemType(0, R.layout.item_recommend_pager);
        addItemType(1, R.layout.item_recommend_pager_1);
        addItemType(2, R.layout.item_recommend_pager_2);
        addItemType(3, R.layout.item_recommend_pager_3);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendPageBean.ContentBean item) {
        fillItem(helper, item);
    }

    protected void fillItem(BaseViewHolder helper, RecommendPageBean.ContentBean item) {
        // Read on every bind with a default of false, so videos stay hidden unless the preference
        // has been set to true.
        boolean showVideo = SPUtils.getInstance().getBoolean("is_show_video", false);

        switch (helper.getItemViewType()) {
            case 0:
                LinearLayout ll_title = (LinearLayout) helper.getView(R.id.ll_title_id);
                ImageView iv_floorIcon = (ImageView) helper.getView(R.id.iv_floor_icon);
                Log.i("icon_index","index_title_icon == " + item.getIndex_title_icon());
                // When there is no icon it is hidden with INVISIBLE, not GONE, so the header keeps
                // the icon's space either way.
                if (item.getIndex_title_icon() != null && !"".equals(item.getIndex_title_icon())){
                    iv_floorIcon.setVisibility(View.VISIBLE);
                    if (item.getIndex_title_icon().contains("http") || item.getIndex_title_icon().contains("https")){
                        AppImageLoader.LoadImage(mContext,item.getIndex_title_icon(),iv_floorIcon);
                    }else {
                        // A relative icon path is joined to the general image base URL.
                        String iconUrl = ApiUrls.imageBaseUrl + item.getIndex_title_icon();
                        AppImageLoader.LoadImage(mContext,iconUrl,iv_floorIcon);
                    }
                }else {
                    iv_floorIcon.setVisibility(View.INVISIBLE);
                }

                // A video header collapses entirely while video display is off; any other content
                // type always shows its header and title.
                if ("video".equals(item.getContent_type())) {
                    if (showVideo) {//显示视频
                        // The video branch sets VISIBLE too, so a title hidden earlier while
                        // video was off is shown again when the recycled row is rebound.
                        ll_title.setVisibility(View.VISIBLE);
                        fillTitle(helper, item.getTitle());
                    } else {//隐藏视频
                        ll_title.setVisibility(View.GONE);
                    }
                } else {//正常情况下
                    ll_title.setVisibility(View.VISIBLE);
                    fillTitle(helper, item.getTitle());
                }


                break;
            case 1:
                RoundedImageView iv_sma = (RoundedImageView) helper.getView(R.id.iv_sma);
                FrameLayout fl_sma = (FrameLayout) helper.getView(R.id.fl_sma);
                LinearLayout linearLayout = (LinearLayout) helper.getView(R.id.ll_item_list);
                // New params are built on every bind, so margins from a previous item's branch
                // never carry over.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // Side margins are dp_16 either way. Without a cover the image is hidden, the
                // frame variant is shown and there is no bottom margin. With a cover a dp_20
                // bottom margin is added.
                if ("".equals(item.getCover()) || item.getCover() == null) {
                    iv_sma.setVisibility(View.GONE);
                    fl_sma.setVisibility(View.VISIBLE);
                    layoutParams.setMargins(mContext.getResources().getDimensionPixelSize(R.dimen.dp_16),
                            0, mContext.getResources().getDimensionPixelSize(R.dimen.dp_16), 0);
                } else {
                    iv_sma.setVisibility(View.VISIBLE);
                    fl_sma.setVisibility(View.GONE);
                    loadCover(item.getCover(), item.getContent_type(), (ImageView) helper.getView(R.id.iv_sma));
                    layoutParams.setMargins(mContext.getResources().getDimensionPixelSize(R.dimen.dp_16),
                            0, mContext.getResources().getDimensionPixelSize(R.dimen.dp_16),
                            mContext.getResources().getDimensionPixelSize(R.dimen.dp_20));
                }
                linearLayout.setLayoutParams(layoutParams);

                //若为空 则隐藏该 TextView
                if (item.getNick_name() != null && !"".equals(item.getNick_name())) {
                    helper.getView(R.id.tv_nick).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.tv_nick).setVisibility(View.GONE);
                }

                //若无作者，标记为佚名
                if ("".equals(item.getAuthor_name()) || item.getAuthor_name() == null) {
                    helper.setText(R.id.tv_author, "作者：佚名");
                } else {
                    helper.setText(R.id.tv_author, "作者：" + item.getAuthor_name());
                }


                // The play total goes through formatPlayCount before display, and the reader line
                // gets its prefix here whether or not the view was hidden above.
                helper.setText(R.id.tv_play_total, TextHelper.formatPlayCount(item.getPlay_total()))
                        .setText(R.id.tv_title, item.getTitle())
                        .setText(R.id.tv_nick, "朗读者：" + item.getNick_name())
                        .addOnClickListener(R.id.ll_item_list);

                break;
            case 2:
                LinearLayout ll_2 = (LinearLayout) helper.getView(R.id.ll_item_block_2);

                // Video blocks show the video icon and hide the play count, other blocks do the
                // reverse; the flags passed are (playVis, videoVis).
                if ("video".equals(item.getContent_type())) {
                    if (showVideo) {//显示视频
                        ll_2.setVisibility(View.VISIBLE);
                        fillBlockTwo(helper, item, false, true);
                    } else {//隐藏视频
                        ll_2.setVisibility(View.GONE);
                    }
                } else {//正常情况下
                    ll_2.setVisibility(View.VISIBLE);
                    fillBlockTwo(helper, item, true, false);
                }
                break;
            case 3:
                LinearLayout ll_3 = (LinearLayout) helper.getView(R.id.ll_item_block_3);

                // Same visibility rule as type 2, using the type 3 container.
                if ("video".equals(item.getContent_type())) {
                    if (showVideo) {//显示视频
                        ll_3.setVisibility(View.VISIBLE);
                        fillBlockThree(helper, item, false, true);
                    } else {//隐藏视频
                        ll_3.setVisibility(View.GONE);
                    }
                } else {//正常情况下
                    ll_3.setVisibility(View.VISIBLE);
                    fillBlockThree(helper, item, true, false);
                }
                break;
        }
    }

    /**
     * Only header rows call this, and it registers the "more" link for taps.
     */
    private void fillTitle(BaseViewHolder helper, String title) {
        helper.setText(R.id.tv_item_recommend_title, title)
                .addOnClickListener(R.id.tv_item_recommend_more);
    }

    /**
     * The two block variants differ only in the container id registered for taps; both load the
     * cover, title and formatted play total into the same view ids.
     */
    private void fillBlockTwo(BaseViewHolder helper, RecommendPageBean.ContentBean item, boolean playVis, boolean videoVis) {
        loadCover(item.getCover(), item.getContent_type(), (ImageView) helper.getView(R.id.iv_sma));
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_home_listener_num, TextHelper.formatPlayCount(item.getPlay_total()))
                .addOnClickListener(R.id.ll_item_block_2);

        setCounterVisibility(helper, playVis, videoVis);
    }

    private void fillBlockThree(BaseViewHolder helper, RecommendPageBean.ContentBean item, boolean playVis, boolean videoVis) {
        loadCover(item.getCover(), item.getContent_type(), (ImageView) helper.getView(R.id.iv_sma));
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_home_listener_num, TextHelper.formatPlayCount(item.getPlay_total()))
                .addOnClickListener(R.id.ll_item_block_3);

        setCounterVisibility(helper, playVis, videoVis);
    }

    /**
     * 控制播放/视频计数器显示
     */
    private void setCounterVisibility(BaseViewHolder helper, boolean showPlay, boolean showVideo) {
        // The two flags are applied independently, but every caller here passes opposite values,
        // so exactly one counter is visible.
        helper.setVisible(R.id.ll_play_total, showPlay);
        helper.setVisible(R.id.ll_play_icon, showVideo);
    }

    /**
     * 根据内容加载正确封面与占位图
     */
    private void loadCover(String cover, String type, ImageView imageView) {
        // For a type outside the four handled below, imgUrl stays null and the default album
        // placeholder is kept; that null is passed on only when the cover is a non-empty relative
        // path.
        String imgUrl = null;
        int placeHolder = R.mipmap.default_album;

        // Album and song share the album base URL and keep the default album placeholder.
        if ("album".equals(type)) {
            imgUrl = ApiUrls.albumImageUrl + cover;

        } else if ("song".equals(type)) {
            imgUrl = ApiUrls.albumImageUrl + cover;


        } else if ("listening".equals(type)) {
            imgUrl = ApiUrls.listeningImageUrl + cover;
            // Listening content has its own base URL and placeholder.
            placeHolder = R.mipmap.default_listening;

        } else if ("video".equals(type)) {
            // Video covers are joined to a literal host prefix instead of an ApiUrls field.
            imgUrl = "https://resource.example/" + cover;
            placeHolder = R.mipmap.default_video;
        }

        // The full-URL check comes before the type: a cover containing "http" is loaded as given
        // and the built imgUrl is ignored. For example, type "album" with cover "a.jpg" loads
        // albumImageUrl + "a.jpg".
        if (cover != null && !"".equals(cover)) {
            if (cover.contains("http") || cover.contains("https")) {
                AppImageLoader.LoadImage(mContext, cover, placeHolder, placeHolder, imageView);
            } else {
                AppImageLoader.LoadImage(mContext, imgUrl, placeHolder, placeHolder, imageView);
            }
        }else {
            // An empty or null cover loads the type's placeholder as the image itself.
            AppImageLoader.LoadImage(mContext, placeHolder, placeHolder, imageView);
        }
    }
}
