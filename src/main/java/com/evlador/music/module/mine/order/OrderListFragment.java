/*
 * Shows a paged, pull-to-refresh list of orders for the type passed in the fragment arguments.
 * initViews wires the adapter and listeners, then initData creates the OrderPresenter and requests
 * page 1. The presenter answers through showOrders, onNoData or onLoadFailed. The page counter is
 * shared state: load-more increments it, while refresh, the failure view's retry tap and a
 * RESULT_OK return from the detail screen reset it to 1. Pull-to-refresh is switched off while a
 * load-more request runs and switched back on when results arrive.
 */
package com.evlador.music.module.mine.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evlador.music.R;
import com.evlador.music.base.BaseFragment;
import com.evlador.music.model.net.OrderDetailBean;
import com.evlador.music.module.adapter.OrderListAdapter;
import com.evlador.music.module.common.CommonUiHelper;
import com.evlador.music.module.vip_pay.OrderDetailActivity;

import java.util.List;

public class OrderListFragment extends BaseFragment implements OrderContract.OrderView {
    @BindView(R.id.rv_home_search)
    RecyclerView rv_order;
    @BindView(R.id.sl_pull)
    SwipeRefreshLayout sl_pull;

    private OrderListAdapter adapter;
    /**
     * Sent as the request's "type" parameter. It is read from the arguments, so the fragment must
     * be given a "type" string before initViews runs.
     */
    private String type;
    /**
     * One-based number of the page most recently requested.
     */
    private int page = 1;
    /**
     * Request code for the detail screen; onActivityResult reloads only when the result comes back
     * with it.
     */
    private int requestCode = 0;
    public OrderPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_list;
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected void initViews() {
        type = getArguments().getString("type");
        // The list starts with no data; it is filled later by setNewData or addData.
        adapter = new OrderListAdapter(null, getActivity());
        rv_order.setLayoutManager(new LinearLayoutManager(context));
        rv_order.setAdapter(adapter);
        initListeners();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Must exist before the first loadOrders call, since every listener calls through this
        // field.
        presenter = new OrderPresenter(this, getActivity());
        // 0: loading state view
        CommonUiHelper.createStateView(context, 0, adapter, "");
        presenter.loadOrders(type, page, false);
    }

    private void initListeners() {
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Blocks pull-to-refresh while the next page loads; showOrders or onNoData turns
                // it back on.
                sl_pull.setEnabled(false);
                // page is advanced before the request and is not rolled back on failure, so a
                // retry after onLoadFailed resets it to 1 instead.
                page++;
                presenter.loadOrders(type, page, true);
            }
        }, rv_order);
        sl_pull.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                // Load-more stays off until the fresh first page arrives and showOrders re-enables
                // it.
                adapter.setEnableLoadMore(false);
                presenter.loadOrders(type, page, false);
            }
        });
        sl_pull.setColorSchemeResources(R.color.yellow_fcb453, R.color.colorMainInformation, R.color.red_f8a557, R.color.colorMainInformation);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context, OrderDetailActivity.class);
                // Opens the detail screen keyed by the tapped order's order_id and waits for a
                // result, so a change made there can reload this list.
                intent.putExtra("order_id", OrderListFragment.this.adapter.getItem(position).getOrder_id());
                startActivityForResult(intent, requestCode);
            }
        });
    }

    @Override
    public void showOrders(List<OrderDetailBean> orders, boolean isLoadMore) {
        // A load-more request disabled the refresh gesture; results have arrived, so it is
        // restored.
        if (sl_pull != null && !sl_pull.isEnabled()) {
            sl_pull.setEnabled(true);
        }
        // Load-more appends the page, while a first-page load replaces the whole list.
        if (isLoadMore) {
            adapter.addData(orders);
            adapter.loadMoreComplete();
        } else {
            sl_pull.setRefreshing(false);
            adapter.setEnableLoadMore(true);
            adapter.setNewData(orders);
        }
        // A page shorter than 10 items is taken as the last one. For example, 7 orders on page 3
        // end load-more, exactly 10 keep it on, and an empty list also ends it.
        if (orders.size() < 10) {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void onNoData(int type, boolean isLoadMore) {
        if (sl_pull != null && !sl_pull.isEnabled()) {
            sl_pull.setEnabled(true);
        }
        // A load-more with nothing left only ends paging; a first-page load clears the list and
        // shows the empty view.
        if (isLoadMore) {
            adapter.loadMoreEnd();
        } else {
            sl_pull.setRefreshing(false);
            adapter.setNewData(null);
            // 1: empty state view
            CommonUiHelper.createStateView(context, 1, adapter, "您还没有订单哦！");
        }
    }

    @Override
    public void onLoadFailed(boolean isLoadMore) {
        // The list is cleared in both cases, so the failure view replaces whatever was shown.
        adapter.setNewData(null);
        if (isLoadMore) {
            adapter.loadMoreFail();
        } else {
            sl_pull.setRefreshing(false);
        }
        // Refresh stays off while the failure view is up; tapping the view is the retry path, and
        // the next successful result re-enables refresh.
        sl_pull.setEnabled(false);
        // 2: failure state view, tapping it retries
        View emptyView = CommonUiHelper.createStateView(context, 2, adapter, "");
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry restarts as a first-page load from page 1 and shows the loading view
                // in the meantime.
                page = 1;
                CommonUiHelper.createStateView(context, 0, adapter, "");
                presenter.loadOrders(type, page, false);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the refresh spinner if the page is left in the middle of a refresh.
        sl_pull.setRefreshing(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from page 1 only when the detail screen started with this fragment's request
        // code finishes with RESULT_OK.
        if (resultCode == Activity.RESULT_OK && requestCode == this.requestCode) {
            page = 1;
            adapter.setEnableLoadMore(false);
            presenter.loadOrders(type, page, false);
        }
    }
}
