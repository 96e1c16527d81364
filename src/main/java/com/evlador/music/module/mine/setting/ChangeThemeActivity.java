/*
 * Lists server themes in a RecyclerView created in code. initData installs an empty adapter,
 * initContent fills it from themeListUrl, and initListeners handles a pick. The selection lives in
 * two places: each bean's selected flag and the adapter's selected position. A pick updates both
 * before the list is redrawn. The stored "app_theme" key links load and pick: it decides which row
 * is marked on load, and it is rewritten on every pick.
 */
package com.evlador.music.module.mine.setting;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evlador.music.R;
import com.evlador.music.app.ApiUrls;
import com.evlador.music.base.BaseToolBarActivity;
import com.evlador.music.model.data.EnabledModel;
import com.evlador.music.model.net.ThemeListBean;
import com.evlador.music.module.adapter.ChangeThemeAdapter;
import com.evlador.music.net.HttpUtils;
import com.evlador.music.net.callback.ActivityCallback;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Theme list from the server. Picking one stores its key as "app_theme", marks the choice as the
 * user's own ("user_change_theme", so the start screens stop overwriting it) and posts
 * EnabledModel(true), which recreates every open activity with the new theme.
 */
public class ChangeThemeActivity extends BaseToolBarActivity {
    private RecyclerView recyclerView;
    private ChangeThemeAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base;
    }

    @Override
    protected void setupContentView() {
        setContentView(getLayoutId());
        contentFrame = findViewById(R.id.fl_content);
        recyclerView = new RecyclerView(this);
        contentFrame.addView(recyclerView);
    }

    @Override
    protected void initData() {
        super.initData();
        toolbar_title.setText("更换主题");
        // The adapter starts with no data. Rows appear only after a successful network reply.
        adapter = new ChangeThemeAdapter(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        HttpUtils.get(this, ApiUrls.themeListUrl, true, null, new ActivityCallback(this, false, false) {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject jsonObject = JSON.parseObject(response.body());
                // Only a status of 200 with an array under "data" fills the list. Any other reply
                // leaves the list as it was.
                if (jsonObject.getInteger("status") == 200 && jsonObject.get("data") instanceof JSONArray) {
                    List<ThemeListBean> themes = JSON.parseArray(jsonObject.getJSONArray("data").toJSONString(), ThemeListBean.class);
                    // The theme in use is the one stored locally, whatever the server marks.
                    String current = SPUtils.getInstance().getString("app_theme", "default");
                    for (ThemeListBean theme : themes) {
                        // When no theme key matches the stored one, no row is marked. For example,
                        // a stored "default" with no entry of that key leaves every row
                        // unselected.
                        theme.setSelected(current.equals(theme.getTheme()));
                    }
                    adapter.setNewData(themes);
                }
            }
        });
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseAdapter, View view, int position) {
                List<ThemeListBean> themes = adapter.getData();
                // Marks only the tapped row. For example, picking position 2 of four gives the
                // flags false, false, true, false.
                for (int i = 0; i < themes.size(); i++) {
                    themes.get(i).setSelected(i == position);
                }
                adapter.setSelectedPosition(position);
                // A full refresh is used because the previously marked row may be anywhere in the
                // list.
                adapter.notifyDataSetChanged();
                // Both preferences are written before the event is posted, so anything reacting to
                // it can already read the new theme.
                SPUtils.getInstance().put("app_theme", themes.get(position).getTheme());
                SPUtils.getInstance().put("user_change_theme", true);
                EventBus.getDefault().post(new EnabledModel(true));
            }
        });
    }
}
