/*
 * Binds an article row in the small classroom list: title, read count, relative creation date and
 * a rounded cover. A cover value containing "http" is loaded directly. Any other non-empty value
 * is appended to a literal host prefix. A null or empty value loads the default album-list image,
 * which is also passed in the slots used for placeholders.
 */
package com.evlador.music.module.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evlador.music.R;
import com.evlador.music.model.net.SmallClassroomBean;
import com.evlador.music.utils.AppImageLoader;
import com.evlador.music.utils.TextHelper;
import com.evlador.music.utils.TimeUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class SmallClassroomAdapter extends BaseQuickAdapter<SmallClassroomBean, BaseViewHolder> {

    public SmallClassroomAdapter(@Nullable List<SmallClassroomBean> data) {
        super(R.layout.item_small_classroom, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SmallClassroomBean item) {
        fillSmallClassroom(helper,item);
    }

    protected void fillSmallClassroom(BaseViewHolder helper, SmallClassroomBean item){
        helper.setText(R.id.tv_title,item.getArticle_title())
                .setText(R.id.tv_people, TextHelper.formatPlayCount(item.getRead_total()) + "人看过")
                .setText(R.id.tv_time, TimeUtils.formatRelativeDate(item.getCreate_date(),true));

        RoundedImageView imageView = (RoundedImageView) helper.getView(R.id.iv_small);

        if (item.getArticle_cover() != null && !"".equals(item.getArticle_cover())){
            if (item.getArticle_cover().contains("http") || item.getArticle_cover().contains("https")){
                AppImageLoader.LoadImage(mContext,item.getArticle_cover(),
                        R.mipmap.default_album_list,R.mipmap.default_album_list,imageView);
            }else {
                String imgUrl = "https://resource.example/" + item.getArticle_cover();
                AppImageLoader.LoadImage(mContext,imgUrl,
                        R.mipmap.default_album_list,R.mipmap.default_album_list,imageView);
            }
        }else {
            // The default resource is passed three times: as the image to load and in both slots
            // the other branches use for placeholders.
            AppImageLoader.LoadImage(mContext,R.mipmap.default_album_list,
                    R.mipmap.default_album_list,R.mipmap.default_album_list,imageView);
        }
    }

}
