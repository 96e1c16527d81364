/*
 * Shows, as a vertical list, the items of one category picked on RecitationCategoryActivity, read
 * from the categoryContent extra. The category's type id is appended to the script URL for one
 * unpaged request. Its result goes to showContents, showEmpty or showError. Pull-to-refresh and a
 * tap on the error view repeat the same request. Tapping a row opens RecitationActivity for that
 * row's id.
 */
package com.evlador.music.module.recitation.recitation_category;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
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
import com.evlador.music.model.net.RecitationCategoryContentBean;
import com.evlador.music.module.adapter.RecitationCategoryContentAdapter;
import com.evlador.music.module.common.CommonUiHelper;
import com.evlador.music.module.recitation.recitation_content.RecitationActivity;
import com.evlador.music.net.HttpUtils;
import com.evlador.music.net.callback.ActivityCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

public class RecitationCategoryListActivity extends BaseToolBarActivity {
    @BindView(R.id.rv_recitation_category_content)
    RecyclerView rv_recitation_category_content;
    @BindView(R.id.sl_pull)
    SwipeRefreshLayout sl_pull;

    private RecitationCategoryBean category;
    private RecitationCategoryContentAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recitation_category_content;
    }

    @Override
    protected void initData() {
        super.initData();

        // The launching intent must carry a RecitationCategoryBean under categoryContent; the
        // title and every reload read it.
        category = (RecitationCategoryBean) getIntent().getSerializableExtra("categoryContent");
        toolbar_title.setText(category.getName());
        toolbar_right_image.setVisibility(View.VISIBLE);

        adapter = new RecitationCategoryContentAdapter(null, this);
        rv_recitation_category_content.setLayoutManager(new LinearLayoutManager(this));
        rv_recitation_category_content.setAdapter(adapter);
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // 0: 加载中
        CommonUiHelper.createStateView(this, 0, adapter, "");
        loadContent(category.getType_id());
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        sl_pull.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadContent(category.getType_id());
            }
        });
        sl_pull.setColorSchemeResources(R.color.colorPrimary, R.color.colorMainInformation,
                R.color.colorPrimaryDark, R.color.colorMainInformation);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(RecitationCategoryListActivity.this, RecitationActivity.class);
                intent.putExtra("recitation_type", "recitation");
                // RecitationActivity gets recitation_type set to recitation and the tapped row's
                // id as recitation_id.
                intent.putExtra("recitation_id", ((RecitationCategoryContentBean) RecitationCategoryListActivity.this.adapter.getItem(position)).getId());
                startActivity(intent);
            }
        });
    }

    private void loadContent(int typeId) {
        // The type id is appended straight onto ApiUrls.scriptUrl with no query parameters; for
        // example, id 12 yields scriptUrl followed by 12.
        HttpUtils.get(this, ApiUrls.scriptUrl + typeId, true, null, new ActivityCallback(this, true, true) {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject json = JSON.parseObject(response.body());
                if (json.getInteger("status") == 200) {
                    // A data value that is not a JSON array counts as empty. An empty array goes
                    // to showContents and just clears the list.
                    if (json.get("data") instanceof JSONArray) {
                        List<RecitationCategoryContentBean> categoryContents = JSON.parseArray(json.getJSONArray("data").toJSONString(), RecitationCategoryContentBean.class);
                        showContents(categoryContents);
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

    private void showContents(List<RecitationCategoryContentBean> videos) {
        // Replaces all rows, stops the spinner and turns pull-to-refresh back on. This is the same
        // for a first load, a refresh and a retry.
        if (!sl_pull.isEnabled()) {
            sl_pull.setEnabled(true);
        }
        sl_pull.setRefreshing(false);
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
        // With pull-to-refresh off, tapping the error view is the only retry; showContents or
        // showEmpty turn it back on.
        sl_pull.setEnabled(false);
        // 2: 加载失败
        CommonUiHelper.createStateView(this, 2, adapter, "")
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadContent(category.getType_id());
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
