/*
 * Lists four fixed entries in a vertical RecyclerView and opens a web page for whichever icon is
 * tapped. initData sets up the toolbar, then builds the list with buildEntries and
 * hands it to an inline BaseQuickAdapter whose convert delegates to bindItem. Each tap passes the
 * entry's url and title to WebViewSensorActivity.
 */
package com.evlador.music.module.find;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evlador.music.R;
import com.evlador.music.app.WebUrls;
import com.evlador.music.base.BaseToolBarActivity;
import com.evlador.music.model.net.ShoppingMallBean;
import com.evlador.music.module.common.webview.WebViewSensorActivity;

import java.util.ArrayList;

public class ControlTableActivity extends BaseToolBarActivity {

    @BindView(R.id.rv_entertainment)
    RecyclerView rv_entertainment;
    @Override
    protected void initContent(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_control_table;
    }

    @Override
    protected void initData() {
        super.initData();
        toolbar_title.setText(getString(R.string.find_entry_control_table));
        toolbar_right_image.setVisibility(View.VISIBLE);

        rv_entertainment.setLayoutManager(new LinearLayoutManager(this));
        // BaseQuickAdapter takes the row layout and the data list; the list from
        // buildEntries is built once here, and nothing else in this class changes it.
        rv_entertainment.setAdapter(new BaseQuickAdapter<ShoppingMallBean, BaseViewHolder>(R.layout.adapter_control_table, buildEntries()) {
            @Override
            protected void convert(BaseViewHolder helper, ShoppingMallBean item) {
                bindItem(helper, item);
            }
            // bean is final so the anonymous click listener can capture it. convert runs again
            // whenever a row is rebound, so each bind replaces the listener on the reused icon
            // view with one for the current entry.
            protected void bindItem(BaseViewHolder helper, final ShoppingMallBean bean) {
                helper.setImageResource(R.id.iv_icon, bean.getImg());

                ImageView iv_icon = helper.getView(R.id.iv_icon);
                // Only the icon reacts to taps, not the whole row.
                iv_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(ControlTableActivity.this, WebViewSensorActivity.class);
                        // The extras use the same "url" and "title" keys that FindFragment uses
                        // when it opens WebViewActivity.
                        intent.putExtra("url", bean.getUrl());
                        intent.putExtra("title", bean.getTitle());
                        startActivity(intent);
                    }
                });
            }
        });
    }

    /**
     * Builds the four entries in display order: version discrepancy, uniform signature words,
     * dispute words, then error-prone words. Each entry pairs a mipmap icon, a localized title and
     * a WebUrls address, so adding an entry here adds a row.
     */
    private ArrayList<ShoppingMallBean> buildEntries() {
        ArrayList<ShoppingMallBean> shoppingMallBeans = new ArrayList<>();
        ShoppingMallBean bean1 = new ShoppingMallBean();
        bean1.setImg(R.mipmap.control_table_version_discrepancy);
        bean1.setTitle(getString(R.string.control_table_version_discrepancy));
        bean1.setUrl(WebUrls.versionDiscrepancyUrl);
        shoppingMallBeans.add(bean1);

        ShoppingMallBean bean2 = new ShoppingMallBean();
        bean2.setImg(R.mipmap.control_table_uniform_signature_words);
        bean2.setTitle(getString(R.string.control_table_uniform_signature_words));
        bean2.setUrl(WebUrls.uniformStandardsUrl);
        shoppingMallBeans.add(bean2);

        ShoppingMallBean bean3 = new ShoppingMallBean();
        bean3.setImg(R.mipmap.control_table_dispute_words);
        bean3.setTitle(getString(R.string.control_table_dispute_words));
        bean3.setUrl(WebUrls.disputedWordsUrl);
        shoppingMallBeans.add(bean3);

        ShoppingMallBean bean4 = new ShoppingMallBean();
        bean4.setImg(R.mipmap.control_table_error_prone_words);
        bean4.setTitle(getString(R.string.control_table_error_prone_words));
        bean4.setUrl(WebUrls.wrongWordsUrl);
        shoppingMallBeans.add(bean4);
        return shoppingMallBeans;
    }
}
