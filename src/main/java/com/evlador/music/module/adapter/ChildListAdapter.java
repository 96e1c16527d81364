/*
 * Binds each album bean to an item_child_list row: the title goes into tv_title and the big cover
 * into the iv image, loaded through AppImageLoader with default_album as both the placeholder and
 * the error image.
 */
package com.evlador.music.module.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evlador.music.R;
import com.evlador.music.app.ApiUrls;
import com.evlador.music.model.net.HomeCategoryAlbumBean;
import com.evlador.music.utils.AppImageLoader;

import java.util.List;

public class ChildListAdapter extends BaseQuickAdapter<HomeCategoryAlbumBean, BaseViewHolder> {

    /**
     * Context that every AppImageLoader call in this adapter receives; it is set by the
     * constructor's caller.
     */
    Context context;
    public ChildListAdapter(@Nullable List<HomeCategoryAlbumBean> data, Context context) {
        super(R.layout.item_child_list, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeCategoryAlbumBean item) {
        bindAlbum(helper,item);
    }

    protected void bindAlbum(BaseViewHolder helper, HomeCategoryAlbumBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        // A null or empty cover never reaches the network and shows the bundled default_album
        // drawable instead.
        if (item.getCover_big() == null || "".equals(item.getCover_big())) {
            AppImageLoader.LoadImage(context, R.mipmap.default_album, R.mipmap.default_album, ((ImageView) helper.getView(R.id.iv)));
        } else {
            // Any cover containing "http" anywhere is taken as a complete URL and loaded
            // unchanged.
            if (item.getCover_big().contains("http") || item.getCover_big().contains("https")) {
                AppImageLoader.LoadImage(context, item.getCover_big(), R.mipmap.default_album, R.mipmap.default_album, ((ImageView) helper.getView(R.id.iv)));
            } else {
                // Otherwise the cover is treated as a relative path and appended to
                // ApiUrls.albumImageUrl, e.g. cover "a/1.jpg" is loaded from albumImageUrl +
                // "a/1.jpg".
                String url = ApiUrls.albumImageUrl + item.getCover_big();
                AppImageLoader.LoadImage(context, url, R.mipmap.default_album, R.mipmap.default_album, ((ImageView) helper.getView(R.id.iv)));
            }
        }
    }
}
