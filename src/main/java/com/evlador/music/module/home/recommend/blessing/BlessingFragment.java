/*
 * Shows one paged list of blessings in a RecyclerView with pull-to-refresh and load-more, its
 * source chosen by the "index" argument from BlessingActivity. initViews creates the presenter and
 * adapter and registers the listeners; initData then shows state view 0 and requests page 1. The
 * presenter answers through showList, onNoData or onLoadFailed. pageNum is shared by refresh,
 * load-more and retry: refresh and retry set it to 1, and load-more increases it before each
 * request. Tapping an item opens BlessingDetailsActivity with the item's id.
 */
package com.evlador.music.module.home.recommend.blessing;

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
import com.evlador.music.model.net.BlessingDetailsBean;
import com.evlador.music.model.net.BlessingListBean;
import com.evlador.music.model.net.BlessingWallBean;
import com.evlador.music.module.adapter.BlessingListAdapter;
import com.evlador.music.module.common.CommonUiHelper;
import com.evlador.music.music_player.MusicPlayerManager;

import java.util.List;

public class BlessingFragment extends BaseFragment implements BlessingContract.BlessingView {

    @BindView(R.id.rv_blessing)
    RecyclerView rv_blessing;
    @BindView(R.id.sl_pull)
    SwipeRefreshLayout sl_pull;

    private BlessingListAdapter adapter;

    private BlessingPresenter presenter;
    /**
     * Last page requested; starts at 1.
     */
    private int pageNum = 1;
    private int tabIndex;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_blessing;
    }

    @Override
    protected void initViews() {
        // Reads the page number that BlessingActivity put in the arguments; it supplies 0 or 1.
        tabIndex = getArguments().getInt("index");
        presenter = new BlessingPresenter(getActivity(), this);
        // Starts with no data; the first page arrives through setNewData in showList.
        adapter = new BlessingListAdapter(null);

        rv_blessing.setLayoutManager(new LinearLayoutManager(context));
        rv_blessing.setItemAnimator(null);
        rv_blessing.setAdapter(adapter);
        initListeners();
    }

    private void initListeners() {
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Pull-to-refresh is turned off during a load-more so a refresh cannot reset
                // pageNum while that request is pending; showList or onNoData turns it back
                // on.
                sl_pull.setEnabled(false);
                pageNum++;
                presenter.loadList(pageNum, true, tabIndex);
            }
        }, rv_blessing);

        sl_pull.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // While audio plays, or while getState returns 1, a pull only stops the spinner
                // and requests nothing, so the current list stays.
                if (MusicPlayerManager.getInstance().isPlaying()) {
                    sl_pull.setRefreshing(false);
                    return;
                }
                if (MusicPlayerManager.getInstance().getState() == 1) {
                    sl_pull.setRefreshing(false);
                    return;
                }
                pageNum = 1;
                // Load-more is switched off during a refresh and switched back on in showList when
                // page 1 arrives.
                adapter.setEnableLoadMore(false);
                presenter.loadList(pageNum, false, tabIndex);
            }
        });
        sl_pull.setColorSchemeResources(R.color.colorPrimary, R.color.colorMainInformation, R.color.colorPrimaryDark, R.color.colorMainInformation);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(), BlessingDetailsActivity.class);
                // Reads the item through the fragment's own adapter field rather than the callback
                // parameter, so getItem returns the list bean that has getId.
                intent.putExtra("blessing_id", BlessingFragment.this.adapter.getItem(position).getId());
                // Tab 0 opens the details page with isMine false and any other tab with true,
                // which decides the audio base address there.
                if (tabIndex == 0) {
                    intent.putExtra("isMine", false);
                } else {
                    intent.putExtra("isMine", true);
                }
                startActivity(intent);
            }
        });

    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // State view 0 is shown before the first request; codes 1 and 2 are used in onNoData
        // and onLoadFailed.
        CommonUiHelper.createStateView(context, 0, adapter, "");
        presenter.loadList(pageNum, false, tabIndex);
    }

    @Override
    public void showList(List<BlessingListBean> listBeans, boolean isLoadMore) {
        // Any list response turns pull-to-refresh back on if a load-more had turned it off.
        if (sl_pull != null && !sl_pull.isEnabled()) {
            sl_pull.setEnabled(true);
        }

        // A load-more page is appended; otherwise the list is replaced, the spinner stops and
        // load-more is allowed again.
        if (isLoadMore) {
            adapter.addData(listBeans);
            adapter.loadMoreComplete();
        } else {
            if (sl_pull != null) {
                sl_pull.setRefreshing(false);
            }
            adapter.setEnableLoadMore(true);
            adapter.setNewData(listBeans);
        }

        // A page shorter than 10 marks the end, so no further pages are requested. For example, 7
        // items, or an empty page, end the list, while 10 items keep load-more active.
        if (listBeans.size() < 10) {
            adapter.loadMoreEnd();
        }

    }

    @Override
    public void onNoData(int commentsNumber, boolean disLiked) {
        if (sl_pull != null && !sl_pull.isEnabled()) {
            sl_pull.setEnabled(true);
        }
        // When disLiked is true, only load-more is ended. When it is false, the spinner stops and
        // state view 1 is shown.
        if (disLiked) {
            adapter.loadMoreEnd();
        } else {
            if (sl_pull != null) {
                sl_pull.setRefreshing(false);
            }
            CommonUiHelper.createStateView(context, 1, adapter, "");
        }
    }

    @Override
    public void onLoadFailed(boolean isLoadMore) {
        if (isLoadMore) {
            pageNum--;
            adapter.loadMoreFail();
        } else {
            if (sl_pull != null) {
                sl_pull.setRefreshing(false);
            }
        }
        // After a failed refresh over existing items pull-to-refresh is turned back on, since the
        // state view is hidden behind them; otherwise tapping the state view (or the load-more
        // footer) retries until a later response turns it back on.
        sl_pull.setEnabled(!isLoadMore && !adapter.getData().isEmpty());
        View view = CommonUiHelper.createStateView(context, 2, adapter, "");
        // A tap on the error view restarts from page 1 and shows state view 0 while it loads.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pageNum = 1;
                CommonUiHelper.createStateView(context, 0, adapter, "");
                presenter.loadList(pageNum, false, tabIndex);
            }
        });
    }


    @Override
    public void showBlessings(List<BlessingWallBean> blessingWallBeansList) {

    }

    @Override
    public void showDetails(BlessingDetailsBean detailsBean) {

    }

    @Override
    public void onBlessingSent(int id) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any spinner still showing; the null check covers the case where sl_pull was never
        // bound or has been cleared.
        if (sl_pull != null) {
            sl_pull.setRefreshing(false);
        }
    }

    @Override
    public void onSendFailed() {

    }
}
