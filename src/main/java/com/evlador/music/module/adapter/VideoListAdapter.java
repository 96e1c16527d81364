/*
 * Binds VideoBean items to video rows: the title, a play count formatted by TextHelper and a cover
 * image, with the whole row container reported as a child click.
 */
package com.evlador.music.module.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evlador.music.R;
import com.evlador.music.model.net.VideoBean;
import com.evlador.music.utils.AppImageLoader;
import com.evlador.music.utils.TextHelper;

import java.util.List;

/**
 * Raw adapter: convert casts each Object to VideoBean, so the data list must contain only that
 * type.
 */
public class VideoListAdapter extends BaseQuickAdapter {
    Context context;

    public VideoListAdapter(@Nullable List<VideoBean> data, Context context) {
        super(R.layout.item_video_list, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        fillVideoItem(helper, (VideoBean) item);
    }

    protected void fillVideoItem(BaseViewHolder helper, VideoBean item) {
        helper.setText(R.id.tv_title, item.getVideo_title())
                .setText(R.id.tv_play_num, TextHelper.formatPlayCount(item.getPlay_total()));
        ImageView iv = helper.getView(R.id.iv);

        // A cover containing "http" is used as is; any other non-empty value is appended to a
        // fixed media base URL, so "c/1.jpg" becomes that base plus "c/1.jpg". A null or empty
        // cover loads default_video, which is also the placeholder and error image.
        if (item.getVideo_cover() != null && !"".equals(item.getVideo_cover())) {
            if (item.getVideo_cover().contains("http") || (item.getVideo_cover().contains("https"))) {
                AppImageLoader.LoadImage(context, item.getVideo_cover(), R.mipmap.default_video, R.mipmap.default_video, iv);
            } else {
                String img = "https://media.example/" + item.getVideo_cover();
                AppImageLoader.LoadImage(context, img, R.mipmap.default_video, R.mipmap.default_video, iv);
            }
        } else {
            AppImageLoader.LoadImage(context, R.mipmap.default_video, R.mipmap.default_video, iv);
        }

        helper.addOnClickListener(R.id.ll_item_video);
    }
}
