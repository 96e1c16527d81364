/*
 * Binds deleted entries as a title plus an author line built from a localized prefix and the name,
 * or the prefix and a localized fallback when the name is null or empty. Taps on the recovery icon
 * go to the adapter's child-click listener.
 */
package com.evlador.music.module.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evlador.music.R;
import com.evlador.music.model.net.DetailsBean;

import java.util.List;

public class RecycleBinAdapter extends BaseQuickAdapter<DetailsBean,BaseViewHolder> {

    private Context context;

    public RecycleBinAdapter(@Nullable List<DetailsBean> data, Context context) {
        super(R.layout.adapter_smoke_dustbin, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, DetailsBean item) {
        fillDetails(helper,item);
    }

    protected void fillDetails(BaseViewHolder helper, DetailsBean item){
        // Both the prefix and the fallback come from string resources, so the context passed to
        // the constructor must still be able to resolve resources when rows bind.
        String headMessage = context.getString(R.string.author);
        String author = null;
        if (item.getAuthor_name() != null && !"".equals(item.getAuthor_name())){
            author = headMessage + item.getAuthor_name();
        }else author = headMessage + context.getString(R.string.name_less);

        helper.setText(R.id.tv_title,item.getTitle())
                .setText(R.id.tv_author_name,author)
                .addOnClickListener(R.id.iv_recovery);
    }
}
