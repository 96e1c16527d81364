/*
 * Shows a video's episode items as labelled chips. The chip whose adapter position equals
 * selectedPosition gets the selected background and primary color, and all others get the plain
 * background and main-information color; label taps reach the owner as child clicks.
 */
package com.evlador.music.module.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evlador.music.R;
import com.evlador.music.model.net.VideoDetailsBean;

import java.util.List;

public class VideoItemAdapter extends BaseQuickAdapter {
    /**
     * Read only while binding, so a change shows after the affected rows are rebound, for example
     * through notifyDataSetChanged; the default 0 highlights the first item.
     */
    public int selectedPosition = 0;
    private Context context;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        fillVideoItemView(helper, (VideoDetailsBean.VideoItemBean) item);
    }

    public VideoItemAdapter(@Nullable List<VideoDetailsBean.VideoItemBean> data, Context context) {
        super(R.layout.adapter_video_detail_video_item, data);
        this.context = context;
    }

    protected void fillVideoItemView(BaseViewHolder helper, VideoDetailsBean.VideoItemBean bean) {
        helper.setText(R.id.tv_video_item, bean.getItem_title())
                .addOnClickListener(R.id.tv_video_item);
        if (selectedPosition == helper.getAdapterPosition()) {
            helper.setBackgroundRes(R.id.tv_video_item, R.drawable.shape_video_item_select)
                    .setTextColor(R.id.tv_video_item, context.getResources().getColor(R.color.colorPrimary));
        } else {
            helper.setBackgroundRes(R.id.tv_video_item, R.drawable.shape_video_item_no)
                    .setTextColor(R.id.tv_video_item, context.getResources().getColor(R.color.colorMainInformation));
        }
    }
}
