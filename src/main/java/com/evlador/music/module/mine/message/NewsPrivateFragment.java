/*
 * A paged list of private-message conversations, with a swipe-to-delete action on each row and
 * tap-to-open details. Loads go through NewsPrivatePresenter, which calls back showList, onNoData,
 * onLoadFailed or onItemRemoved. Those callbacks switch which of four overlapping views is
 * visible: list, loading, empty or error. The page counter, the pull-to-refresh enabled state and
 * the adapter's load-more state are shared by these callbacks and the listeners. lazyLoad triggers
 * the first request, and the presenter must exist by then, so initData has to run before it.
 */
package com.evlador.music.module.mine.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evlador.music.R;
import com.evlador.music.base.BaseFragment;
import com.evlador.music.model.data.ReadyFlag;
import com.evlador.music.model.net.MyTabBean;
import com.evlador.music.module.adapter.MessageAdapter;
import com.evlador.music.module.mine.message.private_news.NewsPrivateDetailsActivity;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsPrivateFragment extends BaseFragment implements NewsContract.NewsView {

    @BindView(R.id.rv_history)
    SwipeRecyclerView rv_history;
    @BindView(R.id.sl_pull)
    SwipeRefreshLayout sl_pull;
    @BindView(R.id.ll_loading)
    LinearLayout llLoading;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.ll_error)
    LinearLayout llError;

    private MessageAdapter adapter;
    private NewsPrivatePresenter presenter;

    /**
     * Page number sent as "p", starting at 1. Refresh and the error retry reset it to 1, and each
     * load-more adds one before requesting, so after two load-mores it is 3.
     */
    private int page = 1;

    /**
     * Saved before the delete request because onItemRemoved receives no position; it removes the
     * row at this index.
     */
    private int deletePosition;
    /**
     * Row last opened for details; the ReadyFlag handler clears the unread count at this index.
     */
    private int clickedPosition;

    @Override
    protected String getPageName() {
        return getString(R.string.my_news_private_um);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    protected void initViews() {
        adapter = new MessageAdapter(null, context);
        rv_history.setLayoutManager(new LinearLayoutManager(context));
        // Every row gets a single right-side delete item, 80dp wide and as tall as the row.
        rv_history.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                int width = getResources().getDimensionPixelSize(R.dimen.dp_80);
                SwipeMenuItem deleteItem = new SwipeMenuItem(context);
                deleteItem.setText(getString(R.string.delete));
                deleteItem.setTextColorResource(R.color.white);
                deleteItem.setTextSize(16);
                deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                deleteItem.setWidth(width);
                deleteItem.setBackgroundColorResource(R.color.colorPrimary);
                rightMenu.addMenuItem(deleteItem);
            }
        });
        rv_history.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int position) {
                // The menu is closed before the request so the row is not left open while the
                // deletion is pending.
                menuBridge.closeMenu();
                deletePosition = position;
                presenter.deleteFriend(adapter.getItem(position).getFriend_id());
            }
        });
        rv_history.setAdapter(adapter);
        initListeners();
    }

    @Override
    protected void initData(Bundle data) {
        presenter = new NewsPrivatePresenter(this, getActivity());
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // Only the loading view is shown until a callback swaps in the list, empty or error view.
        setViewState(View.GONE, View.VISIBLE, View.GONE, View.GONE);
        // A non-append load, so showList replaces the adapter data instead of adding to it.
        presenter.loadList(3, page, false);
    }

    private void initListeners() {
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Pull-to-refresh is disabled while a page is appended so a refresh cannot reset
                // page mid-load; showList, onNoData re-enable it.
                sl_pull.setEnabled(false);
                page += 1;
                presenter.loadList(3, page, true);
            }
        }, rv_history);

        sl_pull.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                // Load-more is off during a refresh so scrolling cannot request the next page
                // while page 1 reloads; showList turns it back on.
                adapter.setEnableLoadMore(false);
                presenter.loadList(3, page, false);
            }
        });
        sl_pull.setColorSchemeResources(R.color.colorPrimary,
                R.color.colorMainInformation,
                R.color.colorPrimaryDark,
                R.color.colorMainInformation);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_news_private:
                        clickedPosition = position;
                        boolean isFirst = false;
                        // isFirst is true only when the row's is_read is 0; it is passed to the
                        // details screen together with the friend id and name.
                        if (NewsPrivateFragment.this.adapter.getItem(position).getIs_read() == 0) {
                            isFirst = true;
                        }
                        Intent intent = new Intent(context, NewsPrivateDetailsActivity.class);
                        intent.putExtra("isFirst",isFirst);
                        intent.putExtra("friend_id", NewsPrivateFragment.this.adapter.getItem(position).getFriend_id());
                        intent.putExtra("friend_nick_name", NewsPrivateFragment.this.adapter.getItem(position).getFriend_name());
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    @Override
    public void onCommentSent() {

    }

    @Override
    public void showList(List<MyTabBean> list, boolean isLoadMore) {
        setViewState(View.VISIBLE, View.GONE, View.GONE, View.GONE);
        if (!sl_pull.isEnabled()) {
            sl_pull.setEnabled(true);
        }
        // Appends finish the load-more spinner, while a fresh load stops the refresh spinner,
        // re-enables load-more and replaces all rows.
        if (isLoadMore) {
            adapter.addData(list);
            adapter.loadMoreComplete();
        } else {
            sl_pull.setRefreshing(false);
            adapter.setEnableLoadMore(true);
            adapter.setNewData(list);
        }
        // a page shorter than 10 items means there is nothing more to load
        if (list.size() < 10) {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void onItemRemoved() {
        // If this removes the last row, onNoData with isLoadMore false shows the empty view.
        adapter.remove(deletePosition);
        if (adapter.getData().size() == 0) {
            onNoData(0, false);
        }
    }

    @Override
    public void onNoData(int position, boolean isLoadMore) {
        if (!sl_pull.isEnabled()) {
            sl_pull.setEnabled(true);
        }
        // An empty appended page just ends paging and keeps the rows already shown; an empty first
        // page swaps the list for the empty view.
        if (isLoadMore) {
            adapter.loadMoreEnd();
        } else {
            sl_pull.setRefreshing(false);
            setViewState(View.GONE, View.GONE, View.VISIBLE, View.GONE);
        }
    }

    @Override
    public void onLoadFailed(boolean isLoadMore) {

        if (isLoadMore) {
            adapter.loadMoreFail();
        } else {
            sl_pull.setRefreshing(false);
        }
        // Pull-to-refresh stays off after a failure, so the only way to retry is tapping the error
        // view. That reloads page 1, and the resulting showList or onNoData re-enables it.
        sl_pull.setEnabled(false);
        setViewState(View.GONE, View.GONE, View.GONE, View.VISIBLE);
        llError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                page = 1;
                setViewState(View.GONE, View.VISIBLE, View.GONE, View.GONE);
                presenter.loadList(3, page, false);
            }
        });
    }

    /**
     * Argument order is list, loading, empty, error; each takes a View visibility constant.
     */
    private void setViewState(int rv, int ll, int llE, int llErr) {
        rv_history.setVisibility(rv);
        llLoading.setVisibility(ll);
        llEmpty.setVisibility(llE);
        llError.setVisibility(llErr);
    }

    /**
     * Sticky, so a ReadyFlag posted while this fragment was not registered is still delivered; a
     * ready flag zeroes the unread count of the last opened row and redraws it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void eventBus(ReadyFlag message) {
        if (message.isReady()) {
            adapter.getItem(clickedPosition).setUnread_nums(0);
            adapter.notifyItemChanged(clickedPosition);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the refresh spinner so it is not left spinning when the fragment is paused
        // mid-request.
        sl_pull.setRefreshing(false);
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }
}
