/*
 * Shows the help service's list of common problems in a vertical RecyclerView with
 * pull-to-refresh. initContent builds the adapter and an initial state view, then calls
 * loadProblems; pull-to-refresh and a tap on the error view call it as well. A successful reply
 * fills the adapter from the "data" array. A failed request switches to an error view and disables
 * pulling until a later request succeeds, so the swipe layout's enabled flag is state shared
 * between the success and error paths.
 */
package com.evlador.music.module.mine.other;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlador.music.R;
import com.evlador.music.app.ApiUrls;
import com.evlador.music.base.BaseToolBarActivity;
import com.evlador.music.model.net.MyProblemBean;
import com.evlador.music.module.adapter.MyProblemAdapter;
import com.evlador.music.module.common.CommonUiHelper;
import com.evlador.music.net.HttpUtils;
import com.evlador.music.net.callback.ActivityCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

public class MyCommonProblemActivity extends BaseToolBarActivity {
    @BindView(R.id.rv_problem)
    RecyclerView rv_problem;
    @BindView(R.id.sl_pull)
    SwipeRefreshLayout sl_pull;
    private MyProblemAdapter problemAdapter;

    @Override
    protected void initData() {
        toolbar_title.setText(R.string.common_problem);
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // Starts with no data; rows appear only when loadProblems gets an array back.
        problemAdapter = new MyProblemAdapter(null);
        rv_problem.setLayoutManager(new LinearLayoutManager(this));
        rv_problem.setAdapter(problemAdapter);
        // Shows the state view with code 0 until the first reply arrives.
        CommonUiHelper.createStateView(this, 0, problemAdapter, "");
        loadProblems();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        sl_pull.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadProblems();
            }
        });
        sl_pull.setColorSchemeResources(R.color.colorPrimary, R.color.colorMainInformation, R.color.colorPrimaryDark, R.color.colorMainInformation);
    }

    /**
     * 请求常见问题列表
     */
    private void loadProblems() {
        // A GET to the help URL with no parameters; both callbacks stop the refresh spinner,
        // whichever way the request ends.
        HttpUtils.get(this, ApiUrls.helpUrl, true, null, new ActivityCallback(this, true, true) {
            @Override
            public void onSuccess(Response<String> response) {
                // showErrorView disables pulling, and this turns it back on once a request
                // succeeds.
                if (!sl_pull.isEnabled()) {
                    sl_pull.setEnabled(true);
                }
                sl_pull.setRefreshing(false);
                JSONObject dataJson = JSON.parseObject(response.body());
                // 返回200成功
                if (dataJson.getInteger("status") == 200) {
                    // 判断 data 是 JSONArray，还是 其它 字符串
                    Object dataObject = dataJson.get("data");
                    // When status is 200 but data is not an array, state view 1 replaces the list;
                    // any other status leaves the screen as it was, apart from the stopped
                    // spinner.
                    if (dataObject instanceof JSONArray) {
                        JSONArray dataArray = dataJson.getJSONArray("data");
                        // Re-serializes the array and maps each element to MyProblemBean;
                        // setNewData replaces the old list, so a refresh does not add rows twice.
                        List<MyProblemBean> bean = JSON.parseArray(dataArray.toJSONString(), MyProblemBean.class);
                        problemAdapter.setNewData(bean);
                    } else {
                        CommonUiHelper.createStateView(MyCommonProblemActivity.this, 1, problemAdapter, "");
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // On failure the spinner stops, the error view replaces the list and the exception
                // message is shown as a toast.
                sl_pull.setRefreshing(false);
                showErrorView();
                CommonUiHelper.showCodeToast(MyCommonProblemActivity.this, response.getException().getMessage());
            }
        });
    }

    /**
     * 加载错误显示
     */
    private void showErrorView() {
        sl_pull.setEnabled(false);
        // Tapping the error view retries the same request; pull-to-refresh stays off until that
        // retry succeeds.
        View errorView = CommonUiHelper.createStateView(this, 2, problemAdapter, "");
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadProblems();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_common_problem;
    }
}
