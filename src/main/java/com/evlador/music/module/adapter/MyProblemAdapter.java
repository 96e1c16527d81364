/*
 * Lists help questions with their answers, binding each MyProblemBean's question to tv_title and
 * its answer to tv_content in the adapter_my_problem layout.
 */
package com.evlador.music.module.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evlador.music.R;
import com.evlador.music.model.net.MyProblemBean;

import java.util.List;

public class MyProblemAdapter extends BaseQuickAdapter<MyProblemBean, BaseViewHolder> {

    public MyProblemAdapter(@Nullable List<MyProblemBean> data) {
        super(R.layout.adapter_my_problem, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyProblemBean item) {
        bindProblem(helper, item);
    }

    /**
     * Protected so a subclass can change how a question row is filled while convert stays the
     * entry point the base adapter calls.
     */
    protected void bindProblem(BaseViewHolder helper, MyProblemBean item) {
        helper.setText(R.id.tv_title, item.getHelp_question())
                .setText(R.id.tv_content, item.getHelp_answer());
    }
}
