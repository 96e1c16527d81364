/*
 * Drives a picture-upload grid with two tile kinds chosen by each MyHelpBean's item type: type 0
 * is the add-photo tile, type 1 shows a picture with its upload progress and error state. Taps on
 * the add, close and retry views go to the base adapter's child-click listener.
 */
package com.evlador.music.module.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evlador.music.R;
import com.evlador.music.model.net.MyHelpBean;

import java.util.List;

public class PicUploadAdapter extends BaseMultiItemQuickAdapter<MyHelpBean, BaseViewHolder> {

    Context context;

    public PicUploadAdapter(List<MyHelpBean> data, Context context) {
        super(data);
        this.context = context;
        //第一种布局
        addItemType(0, R.layout.item_flexbox_add_pic);
        //第二种布局
        addItemType(1, R.layout.item_flexbox_pic);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyHelpBean item) {
        bindPicItem(helper,item);
    }

    protected void bindPicItem(BaseViewHolder helper, MyHelpBean item) {
        // A view type other than 0 or 1 binds nothing.
        switch (helper.getItemViewType()){
            case 0:
                helper.addOnClickListener(R.id.tv_add_photo);
                break;
            case 1:
                Glide.with(context).load(item.getPic_url()).into((ImageView) helper.getView(R.id.iv_pic));
                helper.addOnClickListener(R.id.iv_pic_close);
                // A progress of 100 hides the bar; any other value shows it with that value, for
                // example 40 shows a bar at 40.
                if (item.getProgress() == 100){
                    helper.setVisible(R.id.update_seek_progress, false);
                } else {
                    helper.setVisible(R.id.update_seek_progress, true)
                            .setProgress(R.id.update_seek_progress, item.getProgress());
                }
                // Runs after the progress step so an error hides the bar even when progress is
                // below 100, and only then makes the retry text clickable.
                if (item.isUploadError()){
                    helper.setVisible(R.id.tv_error_upload, true)
                            .setVisible(R.id.update_seek_progress, false)
                            .addOnClickListener(R.id.tv_error_upload);
                } else {
                    helper.setVisible(R.id.tv_error_upload, false);
                }
                break;
        }
    }
}
