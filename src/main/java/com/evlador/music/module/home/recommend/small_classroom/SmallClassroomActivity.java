/*
 * Shows classroom articles in a paged vertical list under a banner header, with pull-to-refresh,
 * load-more and tap-to-open details. initData builds the adapter and header, initContent creates
 * the presenter and starts the first load, and initListeners wires refresh, load-more and item
 * clicks. The presenter reports back through showClassrooms, onNoData or onLoadFailed. The shared
 * page counter is reset to 1 on refresh or retry, raised on load-more, and lowered again when a
 * load-more fails. Swiping is switched off while a load-more runs and is turned back on when the
 * result or empty state arrives.
 */
package com.evlador.music.module.home.recommend.small_classroom;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evlador.music.R;
import com.evlador.music.base.BaseToolBarActivity;
import com.evlador.music.model.net.SmallClassroomBean;
import com.evlador.music.model.net.SmallClassroomCommentBean;
import com.evlador.music.model.net.SmallClassroomDetailsBean;
import com.evlador.music.module.adapter.SmallClassroomAdapter;
import com.evlador.music.module.common.BannerPresenter;
import com.evlador.music.module.common.CommonUiHelper;
import com.youth.banner.Banner;

import java.util.List;

/**
* 小课堂
**/
public class SmallClassroomActivity extends BaseToolBarActivity implements SmallClassroomContract.SmallClassroomView {
    private SmallClassroomPresenter presenter;
    private SmallClassroomAdapter adapter;
    private Banner banner;
    /**
     * Holds the page most recently requested, starting at 1; it must be kept in step with the
     * adapter's data on every path.
     */
    private int page = 1;
    private BannerPresenter bannerHelper;//banner

    @BindView(R.id.rv_small_classroom)
    RecyclerView rvSmallClassroom;
    @BindView(R.id.sl_pull)
    SwipeRefreshLayout sl_pull;


    @Override
    protected void initData() {
        super.initData();
        bannerHelper = new BannerPresenter();

        toolbar_right_image.setVisibility(View.VISIBLE);
        toolbar_title.setText(getString(R.string.home_tab_commend_small_classroom));
        toolbar_line.setVisibility(View.GONE);

        // Starts with no data; BaseQuickAdapter treats a null list as an empty one until
        // setNewData supplies rows.
        adapter = new SmallClassroomAdapter(null);
        rvSmallClassroom.setLayoutManager(new LinearLayoutManager(this));
        rvSmallClassroom.setAdapter(adapter);

        // The header is inflated with no parent because the adapter attaches it itself through
        // addHeaderView.
        View view = LayoutInflater.from(this).inflate(R.layout.header_small_classroom, null);
        banner = (Banner) view.findViewById(R.id.banner_small_classroom);

        adapter.addHeaderView(view);
        // Keeps the header and footer visible alongside the empty/state view, so the banner stays
        // on screen while loading, when empty and after an error.
        adapter.setHeaderFooterEmpty(true, true);
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        bannerHelper.loadBanner(this,"xkt",banner);

        // The presenter is created here, after initData, and is only used from callbacks and loads
        // that start after this point.
        presenter = new SmallClassroomPresenter(this, this);
        // 状态 0：加载中
        CommonUiHelper.createStateView(this, 0, adapter, "");
        bannerHelper.loadBanner(this,"xkt",banner);
        // false marks a replacing load, so the result goes through setNewData rather than addData.
        presenter.loadClassrooms(page, false);
    }
    @Override
    protected void initListeners() {
        super.initListeners();
        // Registered in initListeners, so the adapter must already exist; pull-to-refresh is off
        // during load-more so the two requests cannot overlap.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                sl_pull.setEnabled(false);
                // The counter is raised before the request; onLoadFailed lowers it again, so a
                // retried load-more asks for the same page.
                page++;
                presenter.loadClassrooms(page, true);
            }
        }, rvSmallClassroom);
         //设置监听
        sl_pull.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                // Load-more is turned off while a refresh runs so a page-2 request cannot land on
                // top of the new page 1; showClassrooms turns it back on.
                adapter.setEnableLoadMore(false);
                presenter.loadClassrooms(page, false);
            }
        });
        //设置颜色
        sl_pull.setColorSchemeResources(R.color.colorPrimary,
                R.color.colorMainInformation,
                R.color.colorPrimaryDark,
                R.color.colorMainInformation);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
              // The cast assumes every data item is a SmallClassroomBean, which holds because the
              // adapter only receives lists of that type here.
              SmallClassroomBean smallClassroomBean = (SmallClassroomBean) SmallClassroomActivity.this.adapter.getItem(position);

                Intent intent = new Intent(SmallClassroomActivity.this, SmallClassroomDetailsActivity.class);
                intent.putExtra("article_id", smallClassroomBean.getArticle_id());
                startActivity(intent);
            }
        });
    }

    @Override
    public void showClassrooms(List<SmallClassroomBean> result, boolean more) {
        // This restores swiping after onLoadMoreRequested disabled it.
        if (!sl_pull.isEnabled()) {
            sl_pull.setEnabled(true);
        }

        if (more) {
            adapter.addData(result);
            adapter.loadMoreComplete();
        } else {
            sl_pull.setRefreshing(false);
            adapter.setEnableLoadMore(true);
            adapter.setNewData(result);
        }
        // A page with fewer than 10 items is taken as the last one. For example, 7 items end
        // load-more, while exactly 10 leave it on; the next request then gets onNoData with isLike
        // true, which ends it.
        if (result.size() < 10) {
            adapter.loadMoreEnd();
        }
    }

    /**
     * Left empty because this screen shows only the list, not comments or details.
     */
    @Override
    public void showComments(SmallClassroomCommentBean result, boolean more) {

    }

    @Override
    public void showDetails(SmallClassroomDetailsBean result) {

    }

    @Override
    public void onNoData(int position, boolean isLike) {
        if (!sl_pull.isEnabled()) {
            sl_pull.setEnabled(true);
        }

        if (isLike) {
            adapter.loadMoreEnd();
        } else {
            sl_pull.setRefreshing(false);
            // 状态 1：无数据
            CommonUiHelper.createStateView(this, 1, adapter, "");
        }
    }

    /**
     * Error path: a failed load-more marks that load as failed, a failed refresh stops the
     * spinner; both then show a tap-to-retry view, and pulling is blocked unless a failed
     * refresh leaves items in the list.
     */
    @Override
    public void onLoadFailed(boolean isLike) {
        if (isLike) {
            page--;
            adapter.loadMoreFail();
        } else {
            sl_pull.setRefreshing(false);
        }

        // A failed refresh over existing items keeps pulling on, since the retry view is hidden.
        sl_pull.setEnabled(!isLike && !adapter.getData().isEmpty());
        // 状态 2：出错，点击重试
        View stateView = CommonUiHelper.createStateView(this, 2, adapter, "");
        // Retry does a full fresh load: page back to 1, the loading state view, then the banner
        // and the first page again.
        stateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 1;
                CommonUiHelper.createStateView(SmallClassroomActivity.this, 0, adapter, "");
                bannerHelper.loadBanner(SmallClassroomActivity.this,"xkt",banner);

                presenter.loadClassrooms(page, false);
            }
        });
    }

    /**
     * Left empty because no comments are sent from this screen.
     */
    @Override
    public void onCommentSent() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_small_classroom;
    }
}
