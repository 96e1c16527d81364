/*
 * Fills a recitation category row with title, body and an optional author tag. The body has its
 * newlines stripped before display. The author view is hidden when there is no name, so rows
 * without one show no empty parentheses.
 */
package com.evlador.music.module.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evlador.music.R;
import com.evlador.music.model.net.RecitationCategoryContentBean;

import java.util.List;

public class RecitationCategoryContentAdapter extends BaseQuickAdapter<RecitationCategoryContentBean, BaseViewHolder> {

    private Context context;

    public RecitationCategoryContentAdapter(@Nullable List<RecitationCategoryContentBean> data, Context context) {
        super(R.layout.adapter_recitation_category_content, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RecitationCategoryContentBean item) {
        fillContent(helper, item);
    }


    protected void fillContent(BaseViewHolder helper, RecitationCategoryContentBean item) {
        String content = "";
        // A null or empty body is passed through unchanged; otherwise every newline is removed, so
        // "a\nb" becomes "ab".
        if (!"".equals(item.getBody()) && item.getBody() != null) {
            if (item.getBody().contains("\n")) {
                content = item.getBody().replace("\n", "");
            } else {
                content = item.getBody();
            }
        } else {
            content = item.getBody();
        }

        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_content, content);

        if (!"".equals(item.getAuthor_name()) && item.getAuthor_name() != null) {
            // The name is wrapped in parentheses, so an author "X" displays as "(X)".
            helper.setVisible(R.id.tv_author_name, true)
                    .setText(R.id.tv_author_name, "(" + item.getAuthor_name() + ")");
        } else {
            // Hidden explicitly because a recycled row may still show a previous item's author.
            helper.setVisible(R.id.tv_author_name, false);
        }
    }
}
