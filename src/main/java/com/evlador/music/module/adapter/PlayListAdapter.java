/*
 * Binds playlist rows. Each row shows a title, a line naming reciter and author, two delete
 * controls, text colors in one of three states, and try-listen icons. An empty author falls back
 * to the name_less string; an empty reciter drops the reciter part from the line. The text colors
 * decide in this order: a checked item uses the accent color; otherwise a playable item uses the
 * important and secondary colors; otherwise all three texts turn grey. The icons are set by
 * CommonUiHelper.updateTryListenIcons from the audition flag, fee type and play permission.
 */
package com.evlador.music.module.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evlador.music.R;
import com.evlador.music.model.net.DetailsBean;
import com.evlador.music.module.common.CommonUiHelper;

import java.util.List;

public class PlayListAdapter extends BaseQuickAdapter<DetailsBean, BaseViewHolder> {

    private Context context;

    @Override
    protected void convert(BaseViewHolder helper, DetailsBean item) {
        bindItem(helper, item);
    }

    public PlayListAdapter(@Nullable List<DetailsBean> data, Context context) {
        super(R.layout.adapter_play_list, data);
        this.context = context;
    }

    protected void bindItem(BaseViewHolder holder, DetailsBean item) {
        String authName;
        // "".equals(null) is false, so a null author falls through to the null test without
        // throwing.
        if("".equals(item.getAuthor_name()) || item.getAuthor_name()==null) {
            authName = context.getString(R.string.name_less);
        }else{
            authName = item.getAuthor_name();
        }
        String reciter;
        if("".equals(item.getReciter()) || item.getReciter()==null) {
            // With author "A" and no reciter, the line is 作者：A. With reciter "B", it is 朗诵者：B
            // 作者：A.
            reciter = "作者："+authName;
        }else{
            reciter = "朗诵者："+item.getReciter() + "   作者："+authName;
        }
        holder.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_introduction, reciter)
                .addOnClickListener(R.id.fl_delete)
                .addOnClickListener(R.id.fl_delete_all);
        // isCheck wins over isCanPlay, so a checked item shows the accent color even when it is
        // not playable.
        if (item.isCheck()) {
            holder.setTextColor(R.id.tv_title, context.getResources().getColor(R.color.colorAccent));
            holder.setTextColor(R.id.tv_line, context.getResources().getColor(R.color.colorAccent));
            holder.setTextColor(R.id.tv_introduction, context.getResources().getColor(R.color.colorAccent));
        } else if (item.isCanPlay()) {
            holder.setTextColor(R.id.tv_title, context.getResources().getColor(R.color.colorImportantInformation));
            holder.setTextColor(R.id.tv_line, context.getResources().getColor(R.color.colorSecondaryInformation));
            holder.setTextColor(R.id.tv_introduction, context.getResources().getColor(R.color.colorSecondaryInformation));
        } else {
            holder.setTextColor(R.id.tv_title, context.getResources().getColor(R.color.green_cdcdcd));
            holder.setTextColor(R.id.tv_line, context.getResources().getColor(R.color.green_cdcdcd));
            holder.setTextColor(R.id.tv_introduction, context.getResources().getColor(R.color.green_cdcdcd));
        }
        CommonUiHelper.updateTryListenIcons(holder, item.getIs_audition(), item.getFee_type(), item.getPlay_permission());
    }
}
