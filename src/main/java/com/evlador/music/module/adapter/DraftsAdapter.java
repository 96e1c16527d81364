/*
 * Binds each draft to a row that shows its title and an author line, and registers the more icon
 * so taps on it reach the adapter's item-child click listener.
 */
package com.evlador.music.module.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evlador.music.R;
import com.evlador.music.model.net.DraftsBean;

import java.util.List;

/**
 * @Description: 草稿箱adapter
 */
public class DraftsAdapter extends BaseQuickAdapter<DraftsBean, BaseViewHolder> {

    public DraftsAdapter(@Nullable List<DraftsBean> data) {
        super(R.layout.adapter_drafts, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DraftsBean item) {
        bindDraft(helper,item);
    }

    protected void bindDraft(BaseViewHolder helper, DraftsBean item) {
        String authorName = "";
        // Null and empty author names both fall back to the anonymous label; otherwise the name
        // follows the 作者： prefix.
        if ("".equals(item.getAuthor_name()) || item.getAuthor_name()==null){
            authorName = "作者：佚名";
        }else {
            authorName = "作者："+item.getAuthor_name();
        }
        helper.setText(R.id.tv_item_title, item.getTitle())
                .setText(R.id.tv_item_author, authorName)
                .addOnClickListener(R.id.iv_item_more);
    }
}
