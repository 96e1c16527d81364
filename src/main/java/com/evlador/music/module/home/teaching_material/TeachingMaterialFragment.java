/*
 * Shows the teaching-material home tab: a banner, a row of category tabs and a paged three-column
 * grid of albums for the selected category, with pull-to-refresh and load-more. When categories
 * arrive, the tabs are rebuilt, defaultTab is selected (falling back to 0 when out of range) and
 * page 1 of that category's albums is requested; later tab changes go through selectTab. The
 * fragment is the view for both presenters, which call back into showCategories, showAlbums,
 * onNoData and onLoadFailed. The refresh, load-more and tab paths share pageNumber and categoryId,
 * and categoryId stays -1 until a non-empty category list arrives.
 */
package com.evlador.music.module.home.teaching_material;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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

public class TeachingMaterialFragment extends BaseFragment implements BannerPresenter.BannerView, HomeContract.HomeView {

    @BindView(R.id.rv_teaching_child)
    RecyclerView rv_teaching_child;

    @BindView(R.id.sl_pull)
    SwipeRefreshLayout sl_pull;

    @BindView(R.id.banner)
    Banner banner;

    @BindView(R.id.tl_heard_class)
    TabLayout tl_heard_class;

    @BindView(R.id.app_bar)
    AppBarLayout app_bar;

    private ChildListAdapter adapter;

    private BannerPresenter bannerPresenter;
    private HomePresenter homePresenter;

    /**
     * Replaced as a whole each time categories arrive; selectTab reads the category id from it by
     * index.
     */
    public List<HomeCategoryBean> categories = new ArrayList<>();

    /**
     * A value of -1 means no category is known yet, so a pull-to-refresh reloads the banner and
     * categories instead of albums.
     */
    private int categoryId = -1;
    private int pageNumber = 1;
    /**
     * Index of the tab to select when categories arrive or when selectTab runs; it is reset to 0
     * whenever it exceeds the last index.
     */
    public int defaultTab = 0;
    /**
     * Read only as an argument to scrollTabIntoView.
     */
    public boolean tabLoaded = false;

    @Override
    protected String getPageName() {
        return getString(R.string.home_tab_teaching_material);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_teaching_child;
    }

    @Override
    protected void initViews() {
        bannerPresenter = new BannerPresenter(this, getContext());
        homePresenter = new HomePresenter(this, getActivity());
        adapter = new ChildListAdapter(null, context);
        rv_teaching_child.setLayoutManager(new ScrollGridLayoutManager(context, 3));
        adapter.setHeaderAndEmpty(true);
        adapter.setHeaderFooterEmpty(true, true);
        rv_teaching_child.setAdapter(adapter);
        initListeners();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        bannerPresenter.loadBanner(getActivity(), "index", banner);
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();

        //0: 加载中
        CommonUiHelper.createStateView(context, 0, adapter, "");

        bannerPresenter.loadBanner(getActivity(), "index", banner);
        // Only categories are requested here; albums follow from showCategories once a tab is
        // chosen.
        homePresenter.loadCategories(1);
    }

    private void initListeners() {
        app_bar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Pull-to-refresh is enabled only at offset 0, when the app bar is fully expanded.
                // Any collapse gives a negative offset and disables it.
                if (verticalOffset >= 0) {
                    sl_pull.setEnabled(true);
                } else {
                    sl_pull.setEnabled(false);
                }
            }
        });
        //加载更多
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Refresh is turned off while more albums load; showAlbums or onNoData turns it
                // back on.
                sl_pull.setEnabled(false);
                // The page is advanced before the request; onLoadFailed steps it back, for example
                // from 3 to 2, so the next attempt asks for the same page.
                pageNumber++;
                homePresenter.loadAlbums(pageNumber, categoryId, true, false);
            }
        }, rv_teaching_child);

        //下拉刷新
        sl_pull.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNumber = 1;
                // Load-more stays off until showAlbums turns it back on for the fresh list.
                adapter.setEnableLoadMore(false);
                // Once a category is known, only its albums reload from page 1; before that, the
                // whole screen reloads.
                if (categoryId != -1) {
                    homePresenter.loadAlbums(pageNumber, categoryId, false, false);
                } else {
                    bannerPresenter.loadBanner(getActivity(), "index", banner);
                    homePresenter.loadCategories(1);
                }
            }
        });
        sl_pull.setColorSchemeResources(R.color.colorPrimary, R.color.colorMainInformation, R.color.colorPrimaryDark, R.color.colorMainInformation);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context, AlbumDetailsListActivity.class);
                // Reads from the fragment's adapter field, because the callback parameter of the
                // same name hides it.
                intent.putExtra("album_id", TeachingMaterialFragment.this.adapter.getItem(position).getId());
                intent.putExtra("type", "album");
                startActivity(intent);
            }
        });
    }

    @Override
    public void showAlbums(List<HomeCategoryAlbumBean> homeCategoryAlbumBeans, boolean isLoadMore) {
        if (!sl_pull.isEnabled()) {
            sl_pull.setEnabled(true);
        }
        if (isLoadMore) {
            adapter.addData(homeCategoryAlbumBeans);
            adapter.loadMoreComplete();
        } else {
            sl_pull.setRefreshing(false);
            adapter.setEnableLoadMore(true);
            adapter.setNewData(homeCategoryAlbumBeans);
        }
        // A batch of fewer than 10 albums ends paging. For example, 7 items on page 2 shows the
        // end footer, while exactly 10 leaves load-more on.
        if (homeCategoryAlbumBeans.size() < 10) {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void showCategories(List<HomeCategoryBean> categories) {
        Log.e("TabLayoutDemo", "default_tab == " + defaultTab);
        // Listeners are removed before the tabs are rebuilt, so removing and adding tabs cannot
        // reach selectTab and start extra album loads.
        tl_heard_class.clearOnTabSelectedListeners();
        tl_heard_class.removeAllTabs();
        for (int i = 0; i < categories.size(); i++) {
            TabLayout.Tab tab = tl_heard_class.newTab();
            View view = View.inflate(getContext(), R.layout.layout_small_class, null);
            TextView textView = (TextView) view.findViewById(R.id.tv_heard_class);
            textView.setText(categories.get(i).getCategory_name());
            tab.setCustomView(view);
            tl_heard_class.addTab(tab);
        }
        // With no categories the bar stays empty, categoryId returns to -1 and the no-data state
        // shows.
        if (categories.isEmpty()) {
            this.categories = categories;
            categoryId = -1;
            onNoData(0, false);
            return;
        }

        // For example, with 3 categories and defaultTab 5, the check 2 < 5 holds, so tab 0 is
        // used.
        if (categories.size() - 1 < defaultTab) {
            defaultTab = 0;
        }
        // This selection happens before the listener is attached, so the album request for this
        // tab is made explicitly below.
        tl_heard_class.getTabAt(defaultTab).select();
        this.categories = categories;
        categoryId = this.categories.get(defaultTab).getCategory_id();
        homePresenter.loadAlbums(1, categoryId, false, false);
        CommonUiHelper.scrollTabIntoView(tl_heard_class, defaultTab, tabLoaded);
        // Attached last, so only selections after this setup reach selectTab.
        tl_heard_class.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                defaultTab = tab.getPosition();
                // Passes false because the tab bar already shows this selection.
                selectTab(defaultTab, false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public void onNoData(int code, boolean isLoadMore) {
        if (!sl_pull.isEnabled()) {
            sl_pull.setEnabled(true);
        }
        if (isLoadMore) {
            // An empty load-more result only ends paging and keeps the albums already shown.
            adapter.loadMoreEnd();
        } else {
            sl_pull.setRefreshing(false);
            //1: 无数据
            CommonUiHelper.createStateView(context, 1, adapter, "");
        }
    }

    @Override
    public void onLoadFailed(boolean isLoadMore) {
        if (isLoadMore) {
            // Undoes the increment made by the load-more listener.
            pageNumber--;
            adapter.loadMoreFail();
        } else {
            sl_pull.setRefreshing(false);
        }
        // Refresh stays off while the reload prompt shows. A tap on the prompt reloads the banner
        // and categories from page 1.
        sl_pull.setEnabled(false);
        //2: 点击重新加载
        CommonUiHelper.createStateView(context, 2, adapter, "").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //重新请求数据
                pageNumber = 1;
                CommonUiHelper.createStateView(context, 0, adapter, "");
                bannerPresenter.loadBanner(getActivity(), "index", banner);
                homePresenter.loadCategories(1);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears any running refresh indicator when the fragment pauses.
        sl_pull.setRefreshing(false);
    }

    @Override
    public void notifyFragmentChange(int onFragmentIndex, int onPagerIndex) {
        CommonUiHelper.selectTabAndPosition(getFragmentManager(), onFragmentIndex, onPagerIndex);
    }

    /**
     * Makes index the current category and reloads its albums from page 1 after showing the
     * loading state. An index past the last category falls back to 0, and fromMain true also
     * selects the matching tab in the bar.
     */
    public void selectTab(int index, boolean fromMain) {
        defaultTab = index;
        if (categories.size() - 1 < defaultTab) {
            defaultTab = 0;
        }
        if (fromMain) {
            tl_heard_class.getTabAt(defaultTab).select();
        }

        categoryId = categories.get(defaultTab).getCategory_id();
        pageNumber = 1;
        CommonUiHelper.createStateView(context, 0, adapter, "");
        homePresenter.loadAlbums(pageNumber, categoryId, false, false);
    }
}
