/*
 * Shows one home-screen page: a banner, a row of category tabs, and a paged three-column grid of
 * albums for the selected tab. Loading starts in lazyLoad, which creates the HomePresenter and
 * requests categories of type 2. showCategories rebuilds the tabs and requests page 1 for the
 * selected category, and showAlbums, onNoData and onLoadFailed receive the album results.
 * Pull-to-refresh, load-more, tab selection and the retry view share the page and categoryId
 * fields, each resetting or advancing them before calling the presenter. The null checks on
 * sl_pull cover callbacks that arrive after the bound views are cleared.
 */
package com.evlador.music.module.home.child;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evlador.music.R;
import com.evlador.music.base.BaseFragment;
import com.evlador.music.model.net.HomeCategoryAlbumBean;
import com.evlador.music.model.net.HomeCategoryBean;
import com.evlador.music.module.adapter.ChildListAdapter;
import com.evlador.music.module.common.BannerPresenter;
import com.evlador.music.module.common.CommonUiHelper;
import com.evlador.music.module.common.album.AlbumDetailsListActivity;
import com.evlador.music.module.home.HomeContract;
import com.evlador.music.module.home.HomePresenter;
import com.evlador.music.views.ScrollGridLayoutManager;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述： 儿童fragment
 */
public class ChildFragment extends BaseFragment implements BannerPresenter.BannerView, HomeContract.HomeView {

    /**
     * These views are filled in by ChildFragment_ViewBinding and set back to null when it unbinds.
     */
    @BindView(R.id.rv_teaching_child)
    RecyclerView rv_teaching_child;
    @BindView(R.id.sl_pull)
    SwipeRefreshLayout sl_pull;
    @BindView(R.id.app_bar)
    AppBarLayout app_bar;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tl_heard_class)
    TabLayout tl_heard_class;


    private HomePresenter homePresenter;
    private ChildListAdapter albumAdapter;
    private BannerPresenter bannerPresenter;

    //tab列表
    public List<HomeCategoryBean> categories = new ArrayList<>();
    /**
     * -1 means no category is selected yet, or the last category list was empty; onRefresh then
     * reloads the banner and categories instead of albums.
     */
    private int categoryId = -1;
    /**
     * 1-based number of the album page last requested for categoryId.
     */
    private int page = 1;

    //tab的位置
    public int tabPosition = 0;
    //是否需要滚动
    public boolean needsScroll = false;


    @Override
    protected String getPageName() {
        return getString(R.string.home_tab_child);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_teaching_child;
    }

    /**
     * Builds the banner presenter and an empty album adapter on a three-column grid; initListeners
     * needs both of them, so it runs last.
     */
    @Override
    public void initViews() {
        //初始化banner
        bannerPresenter = new BannerPresenter(this, getContext());
        //绑定数据
        albumAdapter = new ChildListAdapter(null, context);
        rv_teaching_child.setLayoutManager(new ScrollGridLayoutManager(context, 3));
        albumAdapter.setHeaderAndEmpty(true);
        albumAdapter.setHeaderFooterEmpty(true, true);
        rv_teaching_child.setAdapter(albumAdapter);
        //初始化监听
        initListeners();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The banner is also requested in lazyLoad, in onRefresh when no category is set, and from
        // the retry view.
        bannerPresenter.loadBanner(getActivity(), "index", banner);
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // homePresenter is only created here, so the refresh, load-more, tab and retry handlers
        // that call it depend on lazyLoad having run.
        homePresenter = new HomePresenter(this, getActivity());
        //显示加载状态
        CommonUiHelper.createStateView(context, 0, albumAdapter, "");
        //加载数据
        bannerPresenter.loadBanner(getActivity(), "index", banner);
        //请求分类数据
        homePresenter.loadCategories(2);
    }

    private void initListeners() {
        app_bar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Refresh is allowed only while the app bar is fully expanded: an offset of 0
                // enables it, and any negative offset, such as -120, disables it.
                if (verticalOffset >= 0) {
                    if (sl_pull != null)
                        sl_pull.setEnabled(true);
                } else if (sl_pull != null) {
                    sl_pull.setEnabled(false);
                }
            }
        });
        albumAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Disabled during load-more so a refresh cannot start concurrently; showAlbums or
                // onNoData re-enables it.
                if (sl_pull != null) {
                    sl_pull.setEnabled(false);
                }
                // Incremented before the request; onLoadFailed steps it back if the load-more fails.
                page++;
                // The result comes back to showAlbums, onNoData or onLoadFailed with loadMore
                // true.
                homePresenter.loadAlbums(page, categoryId, true, false);
            }
        }, rv_teaching_child);
        sl_pull.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                // Load-more is switched off while page 1 reloads; showAlbums turns it back on when
                // the fresh list arrives.
                albumAdapter.setEnableLoadMore(false);
                if (categoryId != -1) {
                    homePresenter.loadAlbums(page, categoryId, false, false);
                } else {
                    bannerPresenter.loadBanner(getActivity(), "index", banner);
                    homePresenter.loadCategories(2);
                }
            }
        });
        sl_pull.setColorSchemeResources(R.color.colorPrimary, R.color.colorMainInformation, R.color.colorPrimaryDark, R.color.colorMainInformation);
        albumAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context, AlbumDetailsListActivity.class);
                // Treats every adapter item as a HomeCategoryAlbumBean; its id goes to the detail
                // screen as album_id, with type fixed to album.
                intent.putExtra("album_id", ((HomeCategoryAlbumBean) albumAdapter.getItem(position)).getId());
                intent.putExtra("type", "album");
                startActivity(intent);
            }
        });
    }


    @Override
    public void showCategories(List<HomeCategoryBean> categories) {
        // Earlier tabs and listeners are removed first, so a repeated load rebuilds the tab list.
        tl_heard_class.clearOnTabSelectedListeners();
        tl_heard_class.removeAllTabs();
        // One tab per category, in list order, each with a custom view showing the category name,
        // so tab index i matches categories.get(i).
        for (int i = 0; i < categories.size(); i++) {
            TabLayout.Tab tab = tl_heard_class.newTab();
            View tabView = View.inflate(getContext(), R.layout.layout_small_class, null);
            TextView textView = (TextView) tabView.findViewById(R.id.tv_heard_class);
            textView.setText(categories.get(i).getCategory_name());
            tab.setCustomView(tabView);
            tl_heard_class.addTab(tab);
        }
        // With no categories the empty list is still stored and categoryId reset to -1, so a later
        // refresh reloads categories; no tab listener is added in this case.
        if (categories.isEmpty()) {
            this.categories = categories;
            this.categoryId = -1;
            onNoData(0, false);
            return;
        }
        // Clamps a stale saved position: with 3 categories and tabPosition 5, falls back to 0.
        if (categories.size() - 1 < tabPosition) {
            this.tabPosition = 0;
        }
        // No listener is registered at this point, so this selection does not call selectTab; the
        // albums for the chosen category are requested explicitly below.
        tl_heard_class.getTabAt(this.tabPosition).select();
        this.categories = categories;
        this.categoryId = this.categories.get(this.tabPosition).getCategory_id();
        //更新列表里的数据
        homePresenter.loadAlbums(1, categoryId, false, false);

        CommonUiHelper.scrollTabIntoView(tl_heard_class, tabPosition, needsScroll);
        // Earlier listeners were cleared above, so only this one stays registered.
        tl_heard_class.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                selectTab(position, false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /*加载的子专辑*/
    @Override
    public void showAlbums(List<HomeCategoryAlbumBean> albums, boolean loadMore) {
        if (sl_pull != null) {
            sl_pull.setEnabled(true);
        }
        if (loadMore) {
            albumAdapter.addData(albums);
            albumAdapter.loadMoreComplete();
        } else {
            // A fresh list stops the refresh spinner, turns load-more back on after onRefresh
            // disabled it, and replaces the adapter's items.
            if (sl_pull != null) {
                sl_pull.setRefreshing(false);
            }
            albumAdapter.setEnableLoadMore(true);
            albumAdapter.setNewData(albums);
        }
        // Fewer than 10 items marks the last page: 7 items ends load-more, while 10 leaves it on
        // so the next scroll asks for page + 1.
        if (albums.size() < 10) {
            albumAdapter.loadMoreEnd();
        }
    }


    @Override
    public void onNoData(int position, boolean loadMore) {
        if (sl_pull != null && !sl_pull.isEnabled()) {
            sl_pull.setEnabled(true);
        }
        if (loadMore) {
            albumAdapter.loadMoreEnd();
        } else {
            if (sl_pull != null) {
                sl_pull.setRefreshing(false);
            }
            CommonUiHelper.createStateView(context, 1, albumAdapter, "");
        }
    }


    @Override
    public void onLoadFailed(boolean loadMore) {
        // For example, if the request for page 3 fails, page drops back to 2, so the next
        // load-more asks for page 3 again.
        if (loadMore) {
            page--;
            albumAdapter.loadMoreFail();
        } else if (sl_pull != null) {
            sl_pull.setRefreshing(false);
        }
        // Refresh stays disabled after any failure; recovery goes through the state view's click
        // handler below.
        if (sl_pull != null)
            sl_pull.setEnabled(false);
        CommonUiHelper.createStateView(context, 2, albumAdapter, "").setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Retry starts over the way lazyLoad does: page 1, the loading state, then the
                // banner and categories.
                page = 1;
                CommonUiHelper.createStateView(context, 0, albumAdapter, "");
                bannerPresenter.loadBanner(getActivity(), "index", banner);
                homePresenter.loadCategories(2);
            }
        });
    }


    /**
     * Stops any refresh spinner while the page is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (sl_pull != null) {
            sl_pull.setRefreshing(false);
        }
    }


    /**
     * Forwards both indexes unchanged to CommonUiHelper.selectTabAndPosition, together with this
     * fragment's fragment manager.
     */
    @Override
    public void notifyFragmentChange(int tabIndex, int position) {
        CommonUiHelper.selectTabAndPosition(getFragmentManager(), tabIndex, position);
    }

    /**
     * Switches to the category at position and reloads its first page; with updateTab true the tab
     * is also selected. categories must be non-empty, because an out-of-range position falls back
     * to 0 and index 0 is then read.
     */
    public void selectTab(int position, boolean updateTab) {
        this.tabPosition = position;
        if (this.categories.size() - 1 < this.tabPosition)
            this.tabPosition = 0;
        if (updateTab)
            tl_heard_class.getTabAt(this.tabPosition).select();
        this.categoryId = this.categories.get(this.tabPosition).getCategory_id();
        this.page = 1;
        // The previous category's albums are cleared before the loading state view is set.
        albumAdapter.setNewData(null);
        CommonUiHelper.createStateView(context, 0, albumAdapter, "");
        homePresenter.loadAlbums(page, categoryId, false, false);
    }


}
