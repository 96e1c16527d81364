/*
 * Renders mixed search results in one list, with each item's view type choosing one of five
 * layouts reused from other screens: audio, video, listening list, user and article. bindItem
 * switches on that view type and fills the matching fields, hiding controls the search screen does
 * not use. Every cover goes through loadCover, whose placeholder and URL prefix depend on the
 * adapter-wide type string given at construction, not on the row's own view type.
 */
package com.evlador.music.module.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evlador.music.R;
import com.evlador.music.app.ApiUrls;
import com.evlador.music.model.net.SearchHomeBean;
import com.evlador.music.module.common.CommonUiHelper;
import com.evlador.music.utils.AppImageLoader;
import com.evlador.music.utils.TextHelper;

import java.util.List;

/**
 * @Description: 主页搜索
 */
public class SearchHomeAdapter extends BaseMultiItemQuickAdapter<SearchHomeBean, BaseViewHolder> {

    /**
     * Search category string; only "user", "album", "listening" and "video" change how loadCover
     * builds URLs.
     */
    private String type;

    @Override
    protected void convert(BaseViewHolder helper, SearchHomeBean item) {
        bindItem(helper, item);
    }

    public SearchHomeAdapter(List<SearchHomeBean> data, String type) {
        super(data);
        this.type = type;
        // Types 0 to 4 must match the item types the beans report, because
        // BaseMultiItemQuickAdapter inflates the layout registered for each type.
        addItemType(0, R.layout.adapter_home_search_audio);
        addItemType(1, R.layout.adapter_history_video);
        addItemType(2, R.layout.adapter_listening_list);
        addItemType(3, R.layout.adapter_my_follow);
        addItemType(4, R.layout.adapter_history_article);
    }

    protected void bindItem(BaseViewHolder helper, SearchHomeBean item) {
        // Switches on the view type that BaseMultiItemQuickAdapter takes from the bean's item
        // type; any type outside 0 to 4 binds nothing.
        switch (helper.getItemViewType()) {
            case 0:
                bindAudio(helper, item);
                break;

            case 1:
                //视频
                ImageView ivIcon = helper.getView(R.id.iv_icon);
                loadCover(item.getVideo_cover(), ivIcon);
                // The video layout also holds a checkbox used elsewhere for multi-select, and
                // search rows hide it.
                helper.setText(R.id.tv_title, item.getVideo_title())
                        .setText(R.id.tv_play_num, "播放：" + TextHelper.formatPlayCount(item.getPlay_total()))
                        .addOnClickListener(R.id.ll_video);
                ((CheckBox) helper.getView(R.id.cb_checkbox)).setVisibility(View.GONE);
                break;
            case 2:
                //听单
                ImageView ivListeningIcon = helper.getView(R.id.iv_listening_icon);
                // Listening-list covers come from the sma field.
                loadCover(item.getSma(), ivListeningIcon);
                // Song count example: songs_total 12 is shown as 共12首.
                helper.setText(R.id.tv_listening_title, item.getTitle())
                        .setText(R.id.tv_songs_total, "共" + item.getSongs_total() + "首")
                        .setText(R.id.tv_listening_play, "播放：" + TextHelper.formatPlayCount(item.getPlay_total()))
                        .setVisible(R.id.iv_listening_operation, false)
                        .addOnClickListener(R.id.ll_listening);
                break;
            case 3:
                //用户
                ImageView ivFollowIcon = helper.getView(R.id.iv_follow_icon);
                loadCover(item.getPhoto(), ivFollowIcon);
                TextView tvSignature = helper.getView(R.id.tv_follow_signature);
                // An empty or null signature removes the text view so the row leaves no blank
                // line.
                if (item.getSignature() == null || "".equals(item.getSignature())) {
                    tvSignature.setVisibility(View.GONE);
                } else {
                    tvSignature.setVisibility(View.VISIBLE);
                }
                helper.setText(R.id.tv_follow_nick_name, item.getNick_name())
                        .setText(R.id.tv_follow_signature, item.getSignature())
                        .setVisible(R.id.tv_follow_mutual, false)
                        .addOnClickListener(R.id.ll_icon);
                break;

            case 4:
                //文章
                ImageView ivItemIcon = helper.getView(R.id.iv_item_icon);
                loadCover(item.getArticle_cover(), ivItemIcon);
                // The read count passes through TextHelper.formatPlayCount before the 人已读 suffix.
                helper.setText(R.id.tv_item_title, item.getArticle_title())
                        .setText(R.id.tv_item_num, TextHelper.formatPlayCount(item.getRead_total()) + "人已读")
                        .addOnClickListener(R.id.ll_article);
                break;
        }
    }

    /**
     * The recitator line is hidden when the nick name is null or empty; the author falls back to
     * 佚名 and always gets the 作者： prefix.
     */
    private void bindAudio(BaseViewHolder helper, SearchHomeBean item) {
        TextView tvRecitator = helper.getView(R.id.item_tv_recitator);
        if ("".equals(item.getNick_name()) || item.getNick_name() == null) {
            tvRecitator.setVisibility(View.GONE);
        } else {
            tvRecitator.setVisibility(View.VISIBLE);
        }

        String authorName = "";
        if ("".equals(item.getAuthor_name()) || item.getAuthor_name() == null) {
            authorName = "佚名";
        } else {
            authorName = item.getAuthor_name();
        }
        helper.setText(R.id.item_tv_title, item.getTitle())
                .setText(R.id.item_tv_author, "作者：" + authorName)
                .setText(R.id.item_tv_recitator, "朗诵者：" + item.getNick_name())
                .addOnClickListener(R.id.ll_audio);

        // Try-listen icons are refreshed on every bind so a recycled row does not show another
        // item's state.
        CommonUiHelper.updateTryListenIcons(helper, item.getIs_audition(), item.getFee_type(), 0);
    }

    /**
     * Picks the placeholder and prefix from type, e.g. type "album" with cover "x.jpg" loads
     * albumImageUrl + "x.jpg" with default_album as placeholder; any other type keeps
     * default_album and leaves coverUrl empty.
     */
    private void loadCover(String cover, ImageView iv) {
        int defaultImg = R.mipmap.default_album;
        String coverUrl = "";
        if ("user".equals(type)) {
            defaultImg = R.mipmap.login_tourist;
            coverUrl = ApiUrls.photoImageUrl + cover;
        } else if ("album".equals(type)) {
            defaultImg = R.mipmap.default_album;
            coverUrl = ApiUrls.albumImageUrl+cover;
        } else if ("listening".equals(type)) {
            defaultImg = R.mipmap.default_listening;
            coverUrl = ApiUrls.listeningImageUrl+cover;
        }else if ("video".equals(type)) {
            defaultImg = R.mipmap.default_video;
            coverUrl = "https://cdn.example/"+cover;
        }
        // A null or empty cover shows only the placeholder, and the built coverUrl is not used.
        if (cover == null || "".equals(cover)) {
            AppImageLoader.LoadImage(mContext, defaultImg, defaultImg, iv);
        } else {
            // A cover containing "http" anywhere loads unchanged, whatever type is set.
            if (cover.contains("http") || cover.contains("https")) {
                AppImageLoader.LoadImage(mContext, cover, defaultImg, defaultImg, iv);
            } else {
                AppImageLoader.LoadImage(mContext, coverUrl, defaultImg, defaultImg, iv);
            }
        }
    }
}
