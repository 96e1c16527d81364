/*
 * Shows a list of CatalogCodeBean rows, each with its supported machine and its catalog code, in
 * the adapter_machine layout; the base adapter calls convert for each visible row, which hands the
 * work to bindMachine.
 */
package com.evlador.music.module.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evlador.music.R;
import com.evlador.music.model.net.CatalogCodeBean;

import java.util.List;

public class MachineAdapter extends BaseQuickAdapter<CatalogCodeBean, BaseViewHolder> {

    public MachineAdapter(@Nullable List<CatalogCodeBean> data) {
        super(R.layout.adapter_machine, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CatalogCodeBean item) {
        bindMachine(helper, item);
    }

    /**
     * Protected so a subclass can change how a row is filled while convert stays the entry point
     * the base adapter calls.
     */
    protected void bindMachine(BaseViewHolder helper, CatalogCodeBean item) {
        helper.setText(R.id.tv_machine, item.getSupport_machine())
                .setText(R.id.tv_coding, item.getCatalog_code());
    }
}
