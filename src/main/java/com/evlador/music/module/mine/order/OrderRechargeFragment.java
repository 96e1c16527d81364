/*
 * Shows a paged, pull-to-refresh list of recharge orders, always requested with the fixed type
 * "recharge", so it needs no fragment arguments. initViews wires the adapter and listeners, and
 * initData creates the OrderPresenter and asks for page 1. Results come back through showOrders,
 * onNoData or onLoadFailed. Load-more increments the shared page counter, while refresh, a retry
 * tap on the failure view and a RESULT_OK return from the detail screen reset it to 1.
 * Pull-to-refresh is disabled during load-more and restored when results arrive.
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
import com.evlador.music.module.adapter.OrderRechargeAdapter;
import com.evlador.music.module.common.CommonUiHelper;
import com.evlador.music.module.vip_pay.OrderDetailActivity;

import java.util.List;

public class OrderRechargeFragment extends BaseFragment implements OrderContract.OrderView {
    @BindView(R.id.rv_home_search)
    RecyclerView rv_recharge;
    @BindView(R.id.sl_pull)
    SwipeRefreshLayout sl_pull;

    private OrderRechargeAdapter adapter;
    /**
     * The fixed type sent with every request from this tab.
     */
    private static String rechargeType = "recharge";
    private int page = 1;
    /**
     * Request code for the detail screen; it differs from OrderListFragment's 0, and only a result
     * carrying it triggers a reload.
     */
    private static int requestCode = 1;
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
        // OrderRechargeAdapter takes only the initial data, which starts empty.
        adapter = new OrderRechargeAdapter(null);
        rv_recharge.setLayoutManager(new LinearLayoutManager(context));
        rv_recharge.setAdapter(adapter);
        setListeners();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Must be created before the first loadOrders call; every listener uses this field.
        presenter = new OrderPresenter(this, getActivity());
        // 0: loading state view
        CommonUiHelper.createStateView(context, 0, adapter, "");
        presenter.loadOrders(rechargeType, page,false);
    }

    private void setListeners() {
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Disables the refresh gesture while the next page loads; showOrders or onNoData
                // restores it.
                sl_pull.setEnabled(false);
                // page is not rolled back on failure; a retry after onLoadFailed starts again from
                // page 1.
                page++;
                presenter.loadOrders(rechargeType, page,true);
            }
        }, rv_recharge);
        sl_pull.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                // Load-more is switched off until the new first page arrives and showOrders
                // re-enables it.
                adapter.setEnableLoadMore(false);
                presenter.loadOrders(rechargeType, page,false);
            }
        });
        sl_pull.setColorSchemeResources(R.color.yellow_fcb453, R.color.colorMainInformation, R.color.red_f8a557, R.color.colorMainInformation);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context, OrderDetailActivity.class);
                // Opens the detail screen for the tapped order by its order_id and waits for a
                // result that may trigger a reload.
                intent.putExtra("order_id", OrderRechargeFragment.this.adapter.getItem(position).getOrder_id());
                startActivityForResult(intent, requestCode);
            }
        });
    }

    @Override
    public void showOrders(List<OrderDetailBean> orders, boolean isLoadMore) {
        // Re-enables refresh that a load-more request turned off.
        if (sl_pull != null && !sl_pull.isEnabled()) {
            sl_pull.setEnabled(true);
        }
        // Load-more appends the new page, while a first-page load replaces the list.
        if (isLoadMore) {
            adapter.addData(orders);
            adapter.loadMoreComplete();
        } else {
            sl_pull.setRefreshing(false);
            adapter.setEnableLoadMore(true);
            adapter.setNewData(orders);
        }
        // Fewer than 10 items marks the last page. For example, 4 recharge orders on page 2 end
        // load-more, 10 keep it active, and an empty list ends it.
        if (orders.size() < 10) {
            adapter.loadMoreEnd();
        }
    }


    @Override
    public void onNoData(int type, boolean isLoadMore) {
        if (sl_pull != null && !sl_pull.isEnabled()) {
            sl_pull.setEnabled(true);
        }
        // Load-more with nothing left only ends paging; a first-page load clears the list and
        // shows the empty view.
        if (isLoadMore) {
            adapter.loadMoreEnd();
        } else {
            adapter.setNewData(null);
            sl_pull.setRefreshing(false);
            // 1: empty state view
            CommonUiHelper.createStateView(context, 1, adapter, "您还没有订单哦！");
        }
    }

    @Override
    public void onLoadFailed(boolean isLoadMore) {
        // The list is cleared in either case so the failure view takes its place.
        adapter.setNewData(null);
        if (isLoadMore) {
            adapter.loadMoreFail();
        } else {
            sl_pull.setRefreshing(false);
        }
        // Refresh stays disabled while the failure view shows; a tap on that view retries, and the
        // next successful result restores refresh.
        sl_pull.setEnabled(false);
        // 2: failure state view, tapping it retries
        View emptyView = CommonUiHelper.createStateView(context, 2, adapter, "");
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry restarts at page 1 as a first-page load, with the loading view shown
                // until it answers.
                page = 1;
                CommonUiHelper.createStateView(context, 0, adapter, "");
                presenter.loadOrders(rechargeType, page,false);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends any refresh spinner still running when the page is left.
        sl_pull.setRefreshing(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from page 1 only for this fragment's request code with RESULT_OK.
        if (resultCode == Activity.RESULT_OK && requestCode == this.requestCode) {
            page = 1;
            adapter.setEnableLoadMore(false);
            presenter.loadOrders(rechargeType, page,false);
        }
    }

}
