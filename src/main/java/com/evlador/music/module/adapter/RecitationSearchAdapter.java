/*
 * Binds one search result as title, author line and body. The anonymous label 佚名 is substituted
 * when the author name is null or empty. Line breaks are removed from the body so it reads as one
 * run of text.
 */
package com.evlador.music.module.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evlador.music.R;
import com.evlador.music.model.net.SearchRecitationBean;

import java.util.List;

public class RecitationSearchAdapter extends BaseQuickAdapter<SearchRecitationBean, BaseViewHolder> {


    public RecitationSearchAdapter(@Nullable List<SearchRecitationBean> data) {
        super(R.layout.adapter_recitation_search, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchRecitationBean item) {
        fillSearchResult(helper, item);
    }

    protected void fillSearchResult(BaseViewHolder helper, SearchRecitationBean item) {
        //作者默认为“佚名”
        String author = "";
        if ("".equals(item.getAuthor_name()) || item.getAuthor_name() == null) {
            author = "佚名";
        } else {
            author = item.getAuthor_name();
        }

        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_author, "作者：" + author)
                .setText(R.id.tv_body, item.getBody() == null ? "" : item.getBody().replace("\n",""));
    }
}
