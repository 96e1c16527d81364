/*
 * Renders background-music entries: each row shows the title, a delete or download icon chosen by
 * isDownloaded, and one of three playback indicators picked from the item's status string. Taps on
 * the add and play frames are reported to the owner as child clicks, which leaves downloading,
 * deleting and playback to the code that holds the adapter.
 */
package com.evlador.music.module.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evlador.music.R;
import com.evlador.music.model.net.BgMusicCategoryBean;

import java.util.List;

public class BgMusicAdapter extends BaseQuickAdapter<BgMusicCategoryBean, BaseViewHolder> {

    public BgMusicAdapter(@Nullable List<BgMusicCategoryBean> data) {
        super(R.layout.adapter_bg_music, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BgMusicCategoryBean item) {
        fillBgMusicItem(helper, (BgMusicCategoryBean) item);
    }

    protected void fillBgMusicItem(BaseViewHolder helper, BgMusicCategoryBean item) {
        helper.setText(R.id.tv_music_name, item.getTitle())
                .setImageResource(R.id.iv_add_music, item.isDownloaded() ? R.mipmap.bg_music_del : R.mipmap.bg_music_download)
                .addOnClickListener(R.id.fl_add_music)
                .addOnClickListener(R.id.fl_play);

        ImageView iv_play = helper.getView(R.id.iv_play);
        ImageView iv_stop = helper.getView(R.id.iv_stop);
        ProgressBar pb = helper.getView(R.id.progress_bar);
        // Exactly one indicator is visible: "play" shows iv_play, "stop" shows iv_stop, and any
        // other status, null included, shows the progress bar. Every branch sets all three views
        // because a recycled row keeps the visibility left by the item it showed before.
        if ("play".equals(item.getStatus())) {
            iv_play.setVisibility(View.VISIBLE);
            iv_stop.setVisibility(View.GONE);
            pb.setVisibility(View.GONE);
        } else if ("stop".equals(item.getStatus())) {
            iv_play.setVisibility(View.GONE);
            iv_stop.setVisibility(View.VISIBLE);
            pb.setVisibility(View.GONE);
        } else {
            iv_play.setVisibility(View.GONE);
            iv_stop.setVisibility(View.GONE);
            pb.setVisibility(View.VISIBLE);
        }
    }
}
