/*
 * Shows the entries of one recitation category in a three-column grid. The category arrives as the
 * category extra, and its id drives one unpaged request whose result goes to showCategories,
 * showEmpty or showError. Pull-to-refresh and a tap on the error view both repeat that request.
 * Pull-to-refresh is switched off after an error and back on after the next full or empty result.
 * Tapping a cell opens RecitationCategoryListActivity with that cell's item.
 */
package com.evlador.music.module.recitation.recitation_category;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evlador.music.R;
import com.evlador.music.app.ApiUrls;
import com.evlador.music.base.BaseToolBarActivity;
import com.evlador.music.model.net.RecitationCategoryBean;
import com.evlador.music.model.net.RecitationHeaderCategoryBean;
import com.evlador.music.module.adapter.RecitationHeaderCategoryAdapter;
import com.evlador.music.module.common.CommonUiHelper;
import com.evlador.music.net.HttpUtils;
import com.evlador.music.net.callback.ActivityCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.Serializable;
import java.util.List;

/**
 * 朗诵分类
 */
public class RecitationCategoryActivity extends BaseToolBarActivity {
    @BindView(R.id.rv_recitation_category)
    RecyclerView rvRecitationCategory;
    @BindView(R.id.sl_pull)
    SwipeRefreshLayout sl_pull;

    private RecitationHeaderCategoryBean category;
    private RecitationHeaderCategoryAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recitation_category;
    }

    @Override
    protected void initData() {
        super.initData();

        // The launching intent must carry a RecitationHeaderCategoryBean under category; the title
        // and every reload read it.
        category = (RecitationHeaderCategoryBean) getIntent().getSerializableExtra("category");
        toolbar_title.setText(category.getCategory_name());
        toolbar_right_image.setVisibility(View.VISIBLE);
        rvRecitationCategory.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new RecitationHeaderCategoryAdapter(null, this);
        // Lets the adapter's header and footer show alongside its empty view.
        adapter.setHeaderFooterEmpty(true, true);
        rvRecitationCategory.setAdapter(adapter);
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // 0: 加载中
        CommonUiHelper.createStateView(this, 0, adapter, "");
        loadRecitations(category.getCategory_id());
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        sl_pull.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadRecitations(category.getCategory_id());
            }
        });
        sl_pull.setColorSchemeResources(R.color.colorPrimary, R.color.colorMainInformation,
                R.color.colorPrimaryDark, R.color.colorMainInformation);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(RecitationCategoryActivity.this, RecitationCategoryListActivity.class);
                // The item is passed as categoryContent, which RecitationCategoryListActivity
                // reads back as a RecitationCategoryBean, so the adapter's items must be of that
                // type.
                intent.putExtra("categoryContent", (Serializable) RecitationCategoryActivity.this.adapter.getItem(position));
                startActivity(intent);
            }
        });
    }

    // 加载分类内容
    public void loadRecitations(int categoryId) {
        HttpParams params = new HttpParams();
        // The category id is sent as c_id, and the whole category comes back in one response with
        // no paging.
        params.put("c_id", categoryId);
        HttpUtils.get(this, ApiUrls.scriptAlbumUrl, true, params, new ActivityCallback(this, true, true) {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject json = JSON.parseObject(response.body());
                if (json.getInteger("status") == 200) {
                    // A data value that is not a JSON array counts as empty. An empty array goes
                    // to showCategories and just clears the grid.
                    if (json.get("data") instanceof JSONArray) {
                        List<RecitationCategoryBean> categories = JSON.parseArray(json.getJSONArray("data").toJSONString(), RecitationCategoryBean.class);
                        showCategories(categories);
                    } else {
                        showEmpty();
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                showError();
            }
        });
    }

    public void showCategories(List<RecitationCategoryBean> videos) {
        if (!sl_pull.isEnabled()) {
            sl_pull.setEnabled(true);
        }
        sl_pull.setRefreshing(false);
        // Replaces every cell with the new list, so a refresh never adds to what was shown.
        adapter.setNewData(videos);
    }

    public void showEmpty() {
        if (!sl_pull.isEnabled()) {
            sl_pull.setEnabled(true);
        }

        sl_pull.setRefreshing(false);
        // 1: 空数据
        CommonUiHelper.createStateView(this, 1, adapter, "");
    }

    public void showError() {
        sl_pull.setRefreshing(false);
        // With pull-to-refresh off, tapping the error view is the only retry; showCategories or
        // showEmpty turn it back on.
        sl_pull.setEnabled(false);
        // 2: 加载失败
        CommonUiHelper.createStateView(this, 2, adapter, "")
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadRecitations(category.getCategory_id());
                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears the spinner whenever the screen is paused, whether or not a request is still
        // pending.
        sl_pull.setRefreshing(false);
    }
}
