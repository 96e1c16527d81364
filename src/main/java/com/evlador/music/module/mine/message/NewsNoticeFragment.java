/*
 * Shows a paged list of notices that can be swiped to delete. Pages come from presenter.loadList
 * with 1 as its first argument, and deletes go through presenter.hideComment. Tapping a row opens
 * a screen chosen by the row's type, and tapping the avatar opens the sender's home page. Paging,
 * refresh, empty and error handling follow the same NewsView callback flow, with currentPage and
 * deletePosition shared between the listeners and callbacks. This list sends no replies, so
 * onCommentSent is left empty.
 */
package com.evlador.music.module.mine.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evlador.music.R;
import com.evlador.music.app.App;
import com.evlador.music.base.BaseFragment;
import com.evlador.music.model.net.MyTabBean;
import com.evlador.music.module.adapter.NoticeListAdapter;
import com.evlador.music.module.common.album.AlbumDetailsListActivity;
import com.evlador.music.module.common.comment.CommentFromMessageActivity;
import com.evlador.music.module.common.homepage.HomePageActivity;
import com.evlador.music.module.trends.trends_details.TrendsDetailsActivity;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.io.Serializable;
import java.util.List;

public class NewsNoticeFragment extends BaseFragment implements NewsContract.NewsView {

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

    private NoticeListAdapter noticeAdapter;

    /**
     * currentPage starts at 1, rises by one per load-more and returns to 1 on refresh or retry.
     * deletePosition is the row awaiting onItemRemoved.
     */
    private int currentPage = 1,deletePosition;

    private NewsPrivatePresenter presenter;

    /**
     * 获取页面名称
     *
     * @return 页面名称
     */
    @Override
    protected String getPageName() {
        return getString(R.string.mine);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    protected void initViews() {
        // Starts with no data; rows arrive through showList.
        noticeAdapter = new NoticeListAdapter(null,getActivity());
        rv_history.setLayoutManager(new LinearLayoutManager(context));
        rv_history.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(context)
                        .setText(getString(R.string.delete))
                        .setTextColorResource(R.color.white) // 设置文字颜色。
                        .setTextSize(16)
                        .setHeight(-1)
                        .setWidth(getResources().getDimensionPixelSize(R.dimen.dp_80))
                        .setBackgroundColorResource(R.color.colorPrimary);
                rightMenu.addMenuItem(deleteItem);// 在Item右侧添加一个菜单。
            }
        });

        // 菜单点击监听。
        rv_history.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge closeable, int adapterPosition) {
                closeable.closeMenu();  // 关闭被点击的菜单。
                // Kept for onItemRemoved, which takes no argument. The row stays visible until the
                // presenter confirms.
                deletePosition = adapterPosition;
                presenter.hideComment(noticeAdapter.getItem(adapterPosition).getNotify_id(),noticeAdapter.getItem(adapterPosition).getSend_user_id());
            }
        });
        rv_history.setAdapter(noticeAdapter);

        initListeners();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        presenter = new NewsPrivatePresenter(this,getActivity());
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        setViewVisibility(View.GONE,View.VISIBLE,View.GONE,View.GONE);
        // The first load replaces the list with page currentPage, which is 1 on a fresh fragment.
        presenter.loadList(1, currentPage, false);
    }

    private void initListeners() {
        noticeAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Refresh is blocked while a page is pending; showList and onNoData re-enable it.
                sl_pull.setEnabled(false);
                currentPage = currentPage+1;
                presenter.loadList(1, currentPage, true);
            }
        },rv_history);

        sl_pull.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 with load-more off; showList turns load-more back on.
                currentPage = 1;
                noticeAdapter.setEnableLoadMore(false);
                presenter.loadList(1, currentPage, false);
            }
        });

        sl_pull.setColorSchemeResources(R.color.colorPrimary,R.color.colorMainInformation,R.color.colorPrimaryDark,R.color.colorMainInformation);

        noticeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Stays null for any type not matched below, and then nothing is started.
                Intent intent = null;
                String type = noticeAdapter.getItem(position).getType();
                int id = noticeAdapter.getItem(position).getData_id();
                //是否是未读消息
                boolean isFirst;
                // Follows only the row's is_read field. No local record of already-opened rows is
                // kept here, so a row keeps reading as unread until a reload brings new data.
                if (noticeAdapter.getItem(position).getIs_read() == 0){
                    isFirst = true;
                }else {
                    isFirst = false;
                }

                // Album types open AlbumDetailsListActivity with album_id; slog types open
                // TrendsDetailsActivity with slog_id; "good_comment" opens
                // CommentFromMessageActivity with the whole row serialized as MyTabBean. Each
                // target gets isFirst.
                if ("good_listeinig".equals(type) || "collection".equals(type)){
                    intent = new Intent(getActivity(), AlbumDetailsListActivity.class);
                    intent.putExtra("isFirst",isFirst);
                    intent.putExtra("album_id",id);
                    intent.putExtra("type","listening_mine");
                }else if ("good_slog".equals(type) || "collection_slog".equals(type)){
                    intent = new Intent(getActivity(),TrendsDetailsActivity.class);
                    intent.putExtra("isFirst",isFirst);
                    intent.putExtra("slog_id",id);
                    intent.putExtra("toDetails","commentFromMessageActivity");
                }else if ("good_comment".equals(type)){
                    intent = new Intent(getContext(),CommentFromMessageActivity.class);
                    intent.putExtra("title","notify");
                    intent.putExtra("isFirst",isFirst);
                    intent.putExtra("MyTabBean", (Serializable) noticeAdapter.getItem(position));
                }

                if (intent != null) {
                    startActivity(intent);
                }
            }
        });

        noticeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.iv_icon:
                        // Any HomePageActivity that App reports as open is finished before a new
                        // one starts with this sender's user_id.
                        if (App.getActivityByClass(HomePageActivity.class) != null) {
                            App.finishActivityByClass(HomePageActivity.class);
                        }
                        Intent intent = new Intent(context, HomePageActivity.class);
                        intent.putExtra("user_id",noticeAdapter.getItem(position).getSend_user_id());
                        startActivity(intent); break;
                }
            }
        });
    }

    @Override
    public void showList(List<MyTabBean> list, boolean isAppend) {
        setViewVisibility(View.VISIBLE,View.GONE,View.GONE,View.GONE);
        // Restores pull-to-refresh after load-more or onLoadFailed turned it off.
        if (!sl_pull.isEnabled()) {
            sl_pull.setEnabled(true);
        }
        // An appended page is added and its spinner stopped. A replace stops the refresh spinner,
        // re-enables load-more and swaps in the rows.
        if (isAppend) {
            noticeAdapter.addData(list);
            noticeAdapter.loadMoreComplete();
        }else {
            sl_pull.setRefreshing(false);
            noticeAdapter.setEnableLoadMore(true);
            noticeAdapter.setNewData(list);
        }

        // A short page ends load-more, so an exact multiple of 10 costs one extra empty request
        // that reaches onNoData with isAppend true.
        if (list.size()<10) {
            noticeAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onItemRemoved() {
        // Removes the row recorded by the swipe menu; deleting the last row switches to the empty
        // view.
        noticeAdapter.remove(deletePosition);
        if (noticeAdapter.getData().size() == 0){
            onNoData(0,false);
        }
    }

    @Override
    public void onNoData(int t, boolean isAppend) {
        if (!sl_pull.isEnabled()) {
            sl_pull.setEnabled(true);
        }
        // An empty appended page only ends load-more and keeps the existing rows. An empty first
        // page shows the empty view.
        if (isAppend) {
            noticeAdapter.loadMoreEnd();
        }else {
            sl_pull.setRefreshing(false);
            setViewVisibility(View.GONE,View.GONE,View.VISIBLE,View.GONE);
        }
    }

    @Override
    public void onCommentSent() {}

    @Override
    public void onLoadFailed(boolean isAppend) {
        // A failed append marks load-more as failed; a failed replace stops the refresh spinner.
        if (isAppend) {
            noticeAdapter.loadMoreFail();
        }else {
            sl_pull.setRefreshing(false);
        }
        // Refresh stays off while the error view shows. Tapping the error view restarts at page 1
        // behind the loading view.
        sl_pull.setEnabled(false);
        setViewVisibility(View.GONE,View.GONE,View.GONE,View.VISIBLE);
        llError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPage = 1;
                setViewVisibility(View.GONE,View.VISIBLE,View.GONE,View.GONE);
                presenter.loadList(1, currentPage, false);
            }
        });
    }

    /**
     * 控制展示视图
     *
     * @param rvState      RecyclerView状态
     * @param loadingState loading状态
     * @param emptyState   空视图状态
     * @param errorState   错误视图状态
     */
    private void setViewVisibility(int rvState, int loadingState, int emptyState, int errorState) {
        // The argument order is list, loading, empty, error; exactly one is passed View.VISIBLE by
        // the callers here.
        rv_history.setVisibility(rvState);
        llLoading.setVisibility(loadingState);
        llEmpty.setVisibility(emptyState);
        llError.setVisibility(errorState);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any refresh spinner still running when the fragment is paused.
        sl_pull.setRefreshing(false);
    }
}
