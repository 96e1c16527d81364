/*
 * Shows the user's redeem history as a paged list loaded through RedeemCodePresenter, with
 * pull-to-refresh and load-more. pageIndex starts at 1, goes up by one for each load-more, and
 * goes back to 1 on refresh or retry. Each response ends in showRedeemCodes, onNoData or
 * onLoadFailed, and a boolean flag tells whether the request was a load-more. A page counts as
 * full at 10 items, so a shorter page ends load-more. Pull-to-refresh is switched off while a page
 * loads and is switched back on when data or an empty result arrives.
 */
package com.evlador.music.module.mine.redeem_code;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evlador.music.R;
import com.evlador.music.base.BaseToolBarActivity;
import com.evlador.music.model.net.RedeemCodeListBean;
import com.evlador.music.module.adapter.RedeemCodeListAdapter;
import com.evlador.music.module.common.CommonUiHelper;

import java.util.List;

public class RedeemCodeListActivity extends BaseToolBarActivity implements RedeemCodeContract.RedeemCodeView {
    private RedeemCodePresenter presenter;
    private RedeemCodeListAdapter adapter;
    /**
     * The page number is 1-based; the first page is 1.
     */
    private int pageIndex = 1;

    @BindView(R.id.sl_pull)
    SwipeRefreshLayout sl_pull;
    @BindView(R.id.rv_redeem_code_list)
    RecyclerView rv_redeem_code_list;

    @Override
    protected void initData() {
        toolbar_title.setText(R.string.redeem_code_list);
        // The adapter starts with no data. The first page arrives in showRedeemCodes through
        // setNewData.
        adapter = new RedeemCodeListAdapter(null);
        rv_redeem_code_list.setLayoutManager(new LinearLayoutManager(this));
        rv_redeem_code_list.setAdapter(adapter);
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // The adapter's state view is set before the first request, so it shows until
        // showRedeemCodes or onNoData changes the list.
        CommonUiHelper.createStateView(this, 0, adapter, "");
        presenter = new RedeemCodePresenter(this, this);
        presenter.loadRedeemCodes(pageIndex, false);
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (adapter.getData().size() < 10) {    // 初始10条，仅一页不加载更多
                    adapter.loadMoreEnd();
                } else {
                    // Pull-to-refresh stays off while a page is loading and is turned back on in
                    // showRedeemCodes or onNoData.
                    sl_pull.setEnabled(false);
                    // The page number goes up before the request is sent. The retry handler in
                    // onLoadFailed sets it back to 1 rather than decrementing it.
                    ++pageIndex;
                    presenter.loadRedeemCodes(pageIndex, true);
                }
            }
        }, rv_redeem_code_list);

        sl_pull.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                // Load-more is switched off so it can't start while the refresh runs. The
                // non-load-more branch of showRedeemCodes switches it back on.
                adapter.setEnableLoadMore(false);
                presenter.loadRedeemCodes(pageIndex, false);
            }
        });

        sl_pull.setColorSchemeResources(R.color.colorPrimary,
                R.color.colorMainInformation, R.color.colorPrimaryDark, R.color.colorMainInformation);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_redeem_code_list;
    }

    @Override
    public void showRedeemCodes(List<RedeemCodeListBean> rccList, boolean more) {
        // Undoes the disable made when load-more started. The null check covers a callback that
        // arrives after the views are cleared.
        if (sl_pull != null && !sl_pull.isEnabled()) {
            sl_pull.setEnabled(true);
        }

        // A load-more response is appended and marks the load as complete. A first-page response
        // replaces the data and stops the refresh spinner.
        if (more) {
            adapter.addData(rccList);
            adapter.loadMoreComplete();
        } else {
            sl_pull.setRefreshing(false);
            adapter.setEnableLoadMore(true);
            adapter.setNewData(rccList);
        }

        // For example, a first page of 4 items is shown and load-more is ended at once. A page of
        // exactly 10 leaves load-more on for the next scroll.
        if (rccList.size() < 10) {  // 一页10条
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void showResult(boolean success, int code, String msg) {

    }

    @Override
    public void onNoData(int position, boolean selected) {
        if (sl_pull != null && !sl_pull.isEnabled()) {
            sl_pull.setEnabled(true);
        }

        // selected true is the load-more case and only ends loading. False means page 1 came back
        // empty, so the data is cleared and the empty-record state view is shown.
        if (selected) {
            adapter.loadMoreEnd();
        } else {
            sl_pull.setRefreshing(false);
            adapter.setNewData(null);
            CommonUiHelper.createStateView(this, 1, adapter, "您还没有兑换记录哦！");
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stops the spinner so that it isn't left running after this screen is paused.
        sl_pull.setRefreshing(false);
    }

    @Override
    public void onLoadFailed(boolean loadMore) {
        // The data is cleared for both first-page and load-more failures, and the error state view
        // then replaces the list.
        adapter.setNewData(null);
        if (loadMore) {
            adapter.loadMoreFail();
        } else {
            sl_pull.setRefreshing(false);
        }

        // Pull-to-refresh stays off after a failure, so the state view's click is the way to
        // reload until a later result turns it back on.
        sl_pull.setEnabled(false);

        CommonUiHelper.createStateView(this
                , 2, adapter, "").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The retry starts over from page 1 and shows the initial state view again while
                // the request runs.
                pageIndex = 1;
                CommonUiHelper.createStateView(RedeemCodeListActivity.this, 0, adapter, "");
                presenter.loadRedeemCodes(pageIndex, false);
            }
        });
    }
}
