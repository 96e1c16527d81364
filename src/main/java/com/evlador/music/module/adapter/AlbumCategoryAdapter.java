/*
 * Binds album category rows. Each row shows the item's title, a track count label, a formatted
 * play count, and its large cover in the icon view through AppImageLoader. The cover string takes
 * one of three routes. A null or empty value shows the bundled default album image. A value
 * containing "http" is loaded as it stands. Any other value is treated as a path under the album
 * image base URL.
 */
package com.evlador.music.module.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evlador.music.R;
import com.evlador.music.app.ApiUrls;
import com.evlador.music.model.net.AlbumCategoryBean;
import com.evlador.music.utils.AppImageLoader;
import com.evlador.music.utils.TextHelper;

import java.util.List;

public class AlbumCategoryAdapter extends BaseQuickAdapter<AlbumCategoryBean, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, AlbumCategoryBean item) {
        bindItem(helper, item);
    }

    public AlbumCategoryAdapter(@Nullable List<AlbumCategoryBean> data) {
        super(R.layout.item_album_category, data);
    }

    protected void bindItem(BaseViewHolder holder, AlbumCategoryBean item) {
        // The count label wraps the total as 共N首, so a total of 12 reads 共12首. The play count text
        // comes from TextHelper.formatPlayCount.
        holder.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_all, "共" + item.getTotal() + "首")
                .setText(R.id.tv_play_num, "播放：" + TextHelper.formatPlayCount(item.getPlay_count()));

        if (item.getCover_big() == null || "".equals(item.getCover_big())) {
            AppImageLoader.LoadImage(mContext, R.mipmap.default_album, R.mipmap.default_album, (ImageView) holder.getView(R.id.iv_icon));
        } else {
            if (item.getCover_big().contains("http") || item.getCover_big().contains("https")) {
                AppImageLoader.LoadImage(mContext, item.getCover_big(), R.mipmap.default_album, R.mipmap.default_album, (ImageView) holder.getView(R.id.iv_icon));
            } else {
                // A relative cover is appended with no separator, e.g. "a/b.jpg" loads
                // albumImageUrl + "a/b.jpg". The placeholder and the error image are both the
                // default album image.
                String path = ApiUrls.albumImageUrl + item.getCover_big();
                AppImageLoader.LoadImage(mContext, path, R.mipmap.default_album, R.mipmap.default_album, (ImageView) holder.getView(R.id.iv_icon));
            }
        }
    }
}
