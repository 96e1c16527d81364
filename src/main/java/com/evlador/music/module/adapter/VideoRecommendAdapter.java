/*
 * Fills related-video rows on a video detail page: a rounded cover, the title, and a play count
 * formatted by TextHelper behind a fixed label prefix. The row container is reported to the owner
 * as a child click.
 */
package com.evlador.music.module.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evlador.music.R;
import com.evlador.music.model.net.VideoDetailsBean;
import com.evlador.music.utils.AppImageLoader;
import com.evlador.music.utils.TextHelper;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class VideoRecommendAdapter extends BaseQuickAdapter<VideoDetailsBean.RelationBean, BaseViewHolder> {
    Context context;

    public VideoRecommendAdapter(@Nullable List<VideoDetailsBean.RelationBean> data, Context context) {
        super(R.layout.adapter_video_detail_recommend, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoDetailsBean.RelationBean item) {
        fillRecommendItem(helper, (VideoDetailsBean.RelationBean) item);
    }

    protected void fillRecommendItem(BaseViewHolder helper, VideoDetailsBean.RelationBean bean) {
        //加载图片
        RoundedImageView iv = helper.getView(R.id.iv_sma);
        // Covers resolve in three ways: a value containing "http" is a full URL, any other
        // non-empty value is appended to the fixed media base, and null or empty shows
        // default_video, which also serves as placeholder and error image.
        if (bean.getVideo_cover() != null && !"".equals(bean.getVideo_cover())) {
            if (bean.getVideo_cover().contains("http") || (bean.getVideo_cover().contains("https"))) {
                AppImageLoader.LoadImage(context, bean.getVideo_cover(), R.mipmap.default_video, R.mipmap.default_video, iv);
            } else {
                String img = "https://media.example/" + bean.getVideo_cover();
                AppImageLoader.LoadImage(context, img, R.mipmap.default_video, R.mipmap.default_video, iv);
            }
        } else {
            AppImageLoader.LoadImage(context, R.mipmap.default_video, R.mipmap.default_video, iv);
        }

        helper.setText(R.id.tv_item_title, bean.getVideo_title())
                .setText(R.id.tv_item_times, "播放：" + TextHelper.formatPlayCount(bean.getPlay_total()))
                .addOnClickListener(R.id.ll_recommend);
    }
}
