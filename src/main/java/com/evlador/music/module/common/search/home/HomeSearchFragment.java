/*
 * One tab of the search results: a pull-to-refresh list of paged results for a single type, loaded
 * through SearchHomePresenter. Loading is lazy: initData creates the presenter and runs the first
 * search only when the view exists and the tab is visible, and clearing the presenter in
 * onDestroyView makes a rebuilt view search again. Results, empty pages and failures come back
 * through the SearchResultView callbacks, which keep page, the refresh control and the adapter's
 * load-more state in step. A sticky TextInfo event replaces the keyword and, once the list is
 * live, restarts the search from page 1.
 */
package com.evlador.music.module.common.search.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.evlador.music.R;
import com.evlador.music.app.App;
import com.evlador.music.base.BaseFragment;
import com.evlador.music.model.data.TextInfo;
import com.evlador.music.model.net.DetailsBean;
import com.evlador.music.model.net.SearchHomeBean;
import com.evlador.music.module.adapter.SearchHomeAdapter;
import com.evlador.music.module.common.CommonUiHelper;
import com.evlador.music.module.common.album.AlbumDetailsListActivity;
import com.evlador.music.module.common.homepage.HomePageActivity;
import com.evlador.music.module.home.recommend.small_classroom.SmallClassroomDetailsActivity;
import com.evlador.music.module.home.video.video_details.VideoDetailsActivity;
import com.evlador.music.module.music.player.MusicActivity;
import com.evlador.music.music_player.AudioPlayService;
import com.evlador.music.utils.SpStore;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeSearchFragment extends BaseFragment implements SearchContract.SearchResultView {
    @BindView(R.id.rv_home_search)
    RecyclerView rv_home_search;
    @BindView(R.id.sl_pull)
    SwipeRefreshLayout sl_pull;

    private SearchHomeAdapter adapter;
    /**
     * Null means this view has not searched yet; initData relies on that to run the first search
     * only once per view.
     */
    public SearchHomePresenter searchPresenter;

    /**
     * Last TextInfo received; initViews reads its name when keywordFromEvent is set.
     */
    private TextInfo searchEvent;

    /**
     * Last page requested, counted from 1; load-more raises it first and a failed load-more lowers
     * it again.
     */
    private int page = 1;
    private String keyword;//搜索的内容
    private String type;

    private boolean keywordFromEvent;
    private boolean visibleToUser;
    private boolean viewCreated;
    @Override
    protected String getPageName() {
        return getString(R.string.home_search);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The pager may call this before the view exists; then only the flag is stored, and the
        // search waits until initData finds both the view and the visibility.
        visibleToUser = isVisibleToUser;
        if (viewCreated)
            initData(null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_search;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void initViews() {

        viewCreated = true;
        // A keyword from a search event takes priority over the fragment's starting argument when
        // the view is built again.
        if (keywordFromEvent) {
            keyword = searchEvent.getName();
        } else {
            keyword = getArguments().getString("keywords");
        }

        type = getArguments().getString("type");

        adapter = new SearchHomeAdapter(null, type);
        // A new, empty list (also after a log-in refresh) is searched again by initData.
        searchPresenter = null;
        rv_home_search.setLayoutManager(new LinearLayoutManager(context));
        rv_home_search.setAdapter(adapter);
        initListeners();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Example: swiping onto this tab sets visibleToUser, the presenter is null and page 1 is
        // searched; swiping away and back finds a presenter and loads nothing new.
        if (visibleToUser && searchPresenter == null) {
            searchPresenter = new SearchHomePresenter(getActivity(), this);
            CommonUiHelper.createStateView(context, 0, adapter, "");
            // The first load for this view starts from page 1; later visibility changes keep the
            // pages already loaded.
            page = 1;
            searchPresenter.search(keyword, type, page, false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
        searchPresenter = null;
    }

    /**
     * 设置列表监听
     */
    private void initListeners() {
        // 请求加载更多
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {

            @Override
            public void onLoadMoreRequested() {

                // Refresh is turned off during load-more so the two requests cannot overlap.
                // showResults or onNoData turns it back on.
                sl_pull.setEnabled(false);
                // Asks for the next page, for example from page 2 to page 3.
                page += 1;
                searchPresenter.search(keyword, type, page, true);
            }
        }, rv_home_search);

        // 请求刷新
        sl_pull.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                // Load-more is paused during a refresh; showResults turns it back on for a first
                // page.
                adapter.setEnableLoadMore(false);
                searchPresenter.search(keyword, type, page, false);
            }
        });
        sl_pull.setColorSchemeResources(R.color.colorPrimary,
                R.color.colorMainInformation,
                R.color.colorPrimaryDark,
                R.color.colorMainInformation);

        // 设置子项的点击事件
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent toPageIntent;
                switch (view.getId()) {
                    //点击头像
                    case R.id.ll_icon:
                        // Finishes any open HomePageActivity so that only the one for this user
                        // stays open.
                        if(App.getActivityByClass(HomePageActivity.class) != null) {

                            App.finishActivityByClass(HomePageActivity.class);
                        }
                        toPageIntent = new Intent(context, HomePageActivity.class);
                        toPageIntent.putExtra("user_id", ((SearchHomeBean) HomeSearchFragment.this.adapter.getItem(position)).getId());
                        startActivity(toPageIntent);
                        break;

                    // 点击标题
                    case R.id.ll_audio:

                        // Without a network only a toast is shown; otherwise the row is stored in
                        // the play list under its id before MusicActivity opens with that id.
                        if(NetworkUtils.isConnected()){
                            DetailsBean detailsBean = new DetailsBean();
                            int id = ((SearchHomeBean) HomeSearchFragment.this.adapter.getItem(position)).getId();
                            detailsBean.setId(id);
                            detailsBean.setTitle(((SearchHomeBean) HomeSearchFragment.this.adapter.getItem(position)).getTitle());
                            detailsBean.setAuthor_name(((SearchHomeBean) HomeSearchFragment.this.adapter.getItem(position)).getAuthor_name());
                            SpStore.addToPlayList(id, detailsBean);
                            SPUtils.getInstance().put("sp_is_smoked",false);
                            // Same as for the home page: an open player activity is finished so
                            // that a new one starts for this track.
                            if(App.getActivityByClass(MusicActivity.class) != null) {

                                App.finishActivityByClass(MusicActivity.class);
                            }

                            Intent toMusicIntent = new Intent(context, MusicActivity.class);
                            toMusicIntent.putExtra("music_id", id);
                            toMusicIntent.putExtra("whereFromToMusic","song");
                            startActivity(toMusicIntent);
                        }else {

                            ToastUtils.show(getString(R.string.music_list_empty_tip));
                        }
                        break;
                    //点击视频标题
                    case R.id.ll_video:

                        // Pauses audio playback, when the service binder exists and is playing,
                        // before the video page opens.
                        if (AudioPlayService.binder != null && AudioPlayService.binder.isPlaying()) {
                            AudioPlayService.binder.pausePlayback();
                        }

                        toPageIntent = new Intent(context, VideoDetailsActivity.class);
                        toPageIntent.putExtra("video_id", ((SearchHomeBean) HomeSearchFragment.this.adapter.getItem(position)).getId());
                        startActivity(toPageIntent);

                        break;

                    case R.id.ll_article:

                        toPageIntent = new Intent(context, SmallClassroomDetailsActivity.class);
                        toPageIntent.putExtra("article_id", ((SearchHomeBean) HomeSearchFragment.this.adapter.getItem(position)).getId());
                        startActivity(toPageIntent);

                        break;

                    case R.id.ll_listening:

                        //点击听单标题
                        toPageIntent = new Intent(context, AlbumDetailsListActivity.class);
                        // Passes on this tab's own type along with the id.
                        toPageIntent.putExtra("album_id", ((SearchHomeBean) HomeSearchFragment.this.adapter.getItem(position)).getId());
                        toPageIntent.putExtra("type",type);
                        startActivity(toPageIntent);

                        break;

                    default:
                        break;
                }
            }
        });

    }

    @Override
    public void showResults(List<SearchHomeBean> result, boolean loadMore) {

        if (sl_pull != null && !sl_pull.isEnabled())
            sl_pull.setEnabled(true);

        // Maps the tab type to a row type, for example "listening" gives 2 and "user" gives 3; an
        // unmatched type keeps 0.
        int typeNew = 0;
        if("book".equals(type) || "record".equals(type) || "author".equals(type)) {

            typeNew = 0;
        } else if("video".equals(type)) {

            typeNew = 1;
        } else if("album".equals(type) || "listening".equals(type)) {

            typeNew = 2;
        } else if("user".equals(type)) {

            typeNew = 3;
        } else if("article".equals(type)) {

            typeNew = 4;
        }

        // Every row is tagged before it reaches the adapter, whether it is added or replaces the
        // list.
        for (int i = 0; i < result.size(); i++) {
            result.get(i).setItemType(typeNew);
        }
        // A load-more page is appended; a first page or refresh replaces the list and stops the
        // spinner.
        if (loadMore) {
            adapter.addData(result);
            adapter.loadMoreComplete();
        } else {
            sl_pull.setRefreshing(false);
            adapter.setEnableLoadMore(true);
            adapter.setNewData(result);
        }

        // A page with fewer than 10 rows is treated as the last one; for example 7 rows ends
        // load-more.
        if (result.size() < 10)
            adapter.loadMoreEnd();
    }

    @Override
    public void onNoData(int position, boolean loadMore) {

        if (sl_pull != null && !sl_pull.isEnabled())
            sl_pull.setEnabled(true);

        // An empty later page just ends load-more; an empty first page clears the list and shows a
        // state view quoting the keyword.
        if (loadMore) {
            adapter.loadMoreEnd();
        } else {
            sl_pull.setRefreshing(false);
            adapter.setNewData(null);
            CommonUiHelper.createStateView(context, 1, adapter, "没有搜索到与“" + keyword + "”匹配的结果!");
        }
    }

    @Override
    public void onLoadFailed(boolean loadMore) {

        // A failed first load empties the list; a failed load-more keeps the rows already loaded.
        if (loadMore) {
            // Undoes the increment from onLoadMoreRequested, so a failed page 3 leaves page at 2
            // and the next load-more asks for 3 again.
            page -= 1;
            adapter.loadMoreFail();
        } else {
            adapter.setNewData(null);
            sl_pull.setRefreshing(false);
        }
        // Pull-to-refresh stays off until a later showResults or onNoData; the state view's click
        // is the way to retry.
        sl_pull.setEnabled(false);
        View stateView = CommonUiHelper.createStateView(context, 2, adapter, "");
        stateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry always starts again from page 1 as a fresh search.
                page = 1;
                CommonUiHelper.createStateView(context, 0, adapter, "");
                searchPresenter.search(keyword, type, page, false);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the refresh spinner so it is not left running while the fragment is paused.
        sl_pull.setRefreshing(false);
    }

    // 接收事件
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void eventBus(TextInfo event) {

        searchEvent = event;
        // Marks the keyword as coming from the event, so initViews uses it instead of the argument
        // if the view is built again.
        keywordFromEvent = true;

        keyword = event.getName();
        page = 1;

        // Before initViews runs, or while the tab has not been visible yet, the keyword is only
        // stored and initData searches with it later.
        if (adapter != null && searchPresenter != null) {
            // Clears the old rows and shows state view 0 before the new page-1 search, as initData
            // does.
            adapter.setNewData(null);
            CommonUiHelper.createStateView(context, 0, adapter, "");
            Log.e("searchFragment","-------------------------type == " + type);
            searchPresenter.search(keyword, type, page, false);
        }
    }
}
