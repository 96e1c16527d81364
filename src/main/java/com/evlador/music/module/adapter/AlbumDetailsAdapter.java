/*
 * Binds each DetailsBean to one album track row. convert hands the item to fillAlbumItem, which
 * writes a zero-padded track number, the title and the author, hides the author line when there is
 * none, and sets the try-listen icons through CommonUiHelper; taps on the more icon reach the
 * owner as child clicks.
 */
package com.evlador.music.module.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evlador.music.R;
import com.evlador.music.model.net.DetailsBean;
import com.evlador.music.module.common.CommonUiHelper;

import java.util.List;

public class AlbumDetailsAdapter extends BaseQuickAdapter<DetailsBean, BaseViewHolder> {
    public AlbumDetailsAdapter(@Nullable List<DetailsBean> data) {
        super(R.layout.adapter_album_details, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DetailsBean item) {
        fillAlbumItem(helper, (DetailsBean) item);
    }

    protected void fillAlbumItem(BaseViewHolder helper, DetailsBean item) {
        // Numbers are one-based and padded to two digits: position 0 shows "01", 8 shows "09" and
        // 9 shows "10", while position 99 gives "100" with no padding.
        helper.setText(R.id.tv_num, (helper.getAdapterPosition() < 9) ? "0" + (helper.getAdapterPosition() + 1) : (helper.getAdapterPosition() + 1) + "")
                .setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_content, item.getAuthor_name())
                .addOnClickListener(R.id.iv_more);
        TextView tvContent = helper.getView(R.id.tv_content);
        if (("".equals(item.getAuthor_name())) || (item.getAuthor_name()==null))
           tvContent.setVisibility(View.GONE);
        else
            tvContent.setVisibility(View.VISIBLE);
        //试听图标
        CommonUiHelper.updateTryListenIcons(helper, item.getIs_audition(), item.getFee_type(), item.getPlay_permission());
    }
}
