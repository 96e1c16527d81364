/*
 * Shows every item of one home floor as a paged list or a grid, using floor settings read from the
 * launch intent. initContent creates the presenter and asks for page 1, and the presenter answers
 * through showContent, onNoData or onLoadFailed, which update the adapter, the swipe-refresh
 * control and the page counter. Only "list" floors page further through load-more, while block
 * floors split a 6-span grid into columns. The loading flag is shared between these callbacks and
 * the span lookup: while it is set, whatever the adapter shows fills the whole row. Tapping an
 * item opens the music player, an album list or a video, depending on which child view was tapped.
 */
package com.evlador.music.module.home.recommend;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.evlador.music.R;
import com.evlador.music.base.BaseToolBarActivity;
import com.evlador.music.model.net.BlessingBean;
import com.evlador.music.model.net.DetailsBean;
import com.evlador.music.model.net.RecommendClassBean;
import com.evlador.music.model.net.RecommendPageBean;
import com.evlador.music.module.adapter.RecommendPageAdapter;
import com.evlador.music.module.common.album.AlbumDetailsListActivity;
import com.evlador.music.module.common.CommonUiHelper;
import com.evlador.music.module.home.video.video_details.VideoDetailsActivity;
import com.evlador.music.module.music.player.MusicActivity;
import com.evlador.music.music_player.AudioPlayService;
import com.evlador.music.utils.SpStore;
import com.evlador.music.views.ScrollGridLayoutManager;

import java.util.List;

public class RecommendMoreActivity extends BaseToolBarActivity implements RecommendContract.RecommendView {

    @BindView(R.id.rv_recommend_more) RecyclerView rv_recommend_more;
    @BindView(R.id.sl_pull) SwipeRefreshLayout sl_pull;
    private RecommendPageAdapter adapter;
    private RecommendPresenter presenter;
    private ScrollGridLayoutManager layoutManager;
    /**
     * floorId is sent with every page request. floorType picks list or block layout, and
     * contentType is stamped on every loaded item.
     */
    private int floorId;
    private String floorType;
    /**
     * For block floors the 6 spans are divided by this value, so 2 gives a span of 3 (two tiles
     * per row) and 3 gives a span of 2 (three per row).
     */
    private int floorColumn;
    private String contentType;
    /**
     * 无内容（加载中、空或出错）时为 true，此时条目占满整行
     */
    private boolean loading;
    /**
     * Page numbers start at 1. A retry, or the first page of a pull to refresh, resets the page
     * to 1, and each load-more adds 1 (taken back if it fails).
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recommend_more;
    }

    @Override
    protected void initData() {
        super.initData();
        String floor_title = getIntent().getStringExtra("floor_title");
        // A missing floor_id falls back to 0, and a missing floor_column falls back to 1, which
        // gives one full-width item per row.
        floorId = getIntent().getIntExtra("floor_id", 0);
        floorType = getIntent().getStringExtra("floor_type");
        floorColumn = getIntent().getIntExtra("floor_column", 1);
        contentType = getIntent().getStringExtra("content_type");
        toolbar_right_image.setVisibility(View.VISIBLE);
        toolbar_title.setText(floor_title);
        initList();
    }

    /**
     * 初始化列表
     */
    private void initList() {
        adapter = new RecommendPageAdapter(null);
        // Six spans let rows of one, two or three items divide evenly.
        layoutManager = new ScrollGridLayoutManager(this, 6);
        layoutManager.setMeasurementCacheEnabled(true);
        rv_recommend_more.setLayoutManager(layoutManager);
        // Adds horizontal gaps by span index, but only for view types 2 and 3, which showContent
        // sets for two- and three-column block floors; other types get no offset.
        rv_recommend_more.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int index = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
                int dp8 = getResources().getDimensionPixelSize(R.dimen.dp_8);
                int dp12 = getResources().getDimensionPixelSize(R.dimen.dp_12);
                // With two columns each item has span 3, so the right item starts at span index 3
                // and falls into the else branch: the left item gets twice dp_8 on its outer edge,
                // and the right item gets dp_12 inside and twice dp_8 outside.
                if (adapter.getItemViewType(parent.getChildAdapterPosition(view)) == 2) {
                    if (index == 0) {
                        outRect.left = dp8 * 2;
                    } else {
                        outRect.left = dp12;
                        outRect.right = dp8 * 2;
                    }
                } else if (adapter.getItemViewType(parent.getChildAdapterPosition(view)) == 3) {
                    // With three columns the items start at indexes 0, 2 and 4. The outer two get
                    // twice dp_8 on their outer edge, and the middle one gets dp_8 on both sides.
                    if (index == 0) {
                        outRect.left = dp8 * 2;
                    } else if (index == 4) {
                        outRect.right = dp8 * 2;
                    } else {
                        outRect.left = dp8;
                        outRect.right = dp8;
                    }
                }
            }
        });
        rv_recommend_more.setAdapter(adapter);
        // The order matters: list floors always take the full 6 spans, and otherwise loading
        // forces the full row so that a state view is not squeezed into one column. Only after
        // that does a block floor use 6 / floorColumn.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if ("list".equals(floorType)) {
                    return 6;
                } else if (loading) {
                    return 6;
                } else if ("block".equals(floorType)) {
                    return 6 / floorColumn;
                }
                return 6;
            }
        });
        // Keeps the adapter's header and footer visible while its empty view is shown.
        adapter.setHeaderFooterEmpty(true, true);
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        presenter = new RecommendPresenter(this, this);
        CommonUiHelper.createStateView(this, 0, adapter, "");
        // loading stays true until showContent clears it, so the first-page state view spans the
        // full row.
        loading = true;
        presenter.loadContentPage(floorId, page, false);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Only list floors get load-more, so block floors show only the first page of content.
        if ("list".equals(floorType)) {
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    if (sl_pull != null) {
                        // Swipe-refresh is turned off while a page is being appended so that a
                        // refresh cannot start at the same time; showContent and onNoData turn it
                        // back on.
                        sl_pull.setEnabled(false);
                    }
                    // The page is raised before the request, and onLoadFailed lowers it again if
                    // the request fails.
                    page += 1;
                    presenter.loadContentPage(floorId, page, true);
                }
            }, rv_recommend_more);
        }
        sl_pull.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The page is reset to 1 in showContent once the first page arrives.
                // Load-more is paused during a refresh and turned back on in showContent for list
                // floors.
                if ("list".equals(floorType)) {
                    adapter.setEnableLoadMore(false);
                }
                presenter.loadContentPage(floorId, 1, false);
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
                    case R.id.ll_item_list:
                        // With no connection the song is not opened and only a toast is shown.
                        boolean netIsConnected = NetworkUtils.isConnected();
                        if (!netIsConnected) {
                            ToastUtils.show(getString(R.string.music_list_empty_tip));
                        } else {
                            // Builds the play-list entry from the tapped item's id, title and
                            // author and stores it under that id, then opens the player with the
                            // id and the "song" origin.
                            DetailsBean bean = new DetailsBean();
                            int musicId = RecommendMoreActivity.this.adapter.getItem(position).getId();
                            bean.setId(musicId);
                            bean.setTitle(RecommendMoreActivity.this.adapter.getItem(position).getTitle());
                            bean.setAuthor_name(RecommendMoreActivity.this.adapter.getItem(position).getAuthor_name());
                            SpStore.addToPlayList(musicId, bean);
                            SPUtils.getInstance().put("sp_is_smoked", false);
                            Intent musicIntent = new Intent(RecommendMoreActivity.this, MusicActivity.class);
                            musicIntent.putExtra("music_id", musicId);
                            musicIntent.putExtra("whereFromToMusic", "song");
                            RecommendMoreActivity.this.startActivity(musicIntent);
                        }
                        break;
                    case R.id.ll_item_block_3:
                        Intent musicSingerIntent = new Intent(RecommendMoreActivity.this, AlbumDetailsListActivity.class);
                        musicSingerIntent.putExtra("album_id", RecommendMoreActivity.this.adapter.getItem(position).getId());
                        // The type extra is set only for "album" or "listening". Every item
                        // carries the floor's contentType from showContent, so all tiles on this
                        // screen take the same branch.
                        if ("album".equals(RecommendMoreActivity.this.adapter.getItem(position).getContent_type())) {
                            musicSingerIntent.putExtra("type", "album");
                        } else if ("listening".equals(RecommendMoreActivity.this.adapter.getItem(position).getContent_type())) {
                            musicSingerIntent.putExtra("type", "listening");
                        }
                        RecommendMoreActivity.this.startActivity(musicSingerIntent);
                        break;
                    case R.id.ll_item_block_2:
                        // 打开视频前先暂停正在播放的音频
                        if (AudioPlayService.binder != null && AudioPlayService.binder.isPlaying()) {
                            AudioPlayService.binder.pausePlayback();
                        }
                        Intent videoIntent = new Intent(RecommendMoreActivity.this, VideoDetailsActivity.class);
                        videoIntent.putExtra("video_id", RecommendMoreActivity.this.adapter.getItem(position).getId());
                        RecommendMoreActivity.this.startActivity(videoIntent);
                        break;
                }
            }
        });
    }

    /**
     * This screen only ever calls loadContentPage, which reports through showContent, onNoData and
     * onLoadFailed, so these four page, class and blessing callbacks do nothing.
     */
    @Override
    public void showRecommendPages(List<RecommendPageBean> pages) {

    }

    @Override
    public void showClasses(List<RecommendClassBean> lists) {

    }

    @Override
    public void showBlessing(BlessingBean bean) {

    }

    @Override
    public void showEmptyBlessing() {

    }

    @Override
    public void showBlessingFailure() {

    }

    @Override
    public void showContent(List<RecommendPageBean.ContentBean> contentBeans, boolean isLoadMore) {
        // Clearing loading switches the span lookup from full rows to the floor's column spans.
        loading = false;
        if (!sl_pull.isEnabled()) {
            sl_pull.setEnabled(true);
        }
        // View type 1 is used for list floors, 2 and 3 for block floors with that many columns,
        // and 0 for anything else. The item decoration relies on these values.
        int itemViewType = 0;
        if ("list".equals(floorType)) {
            itemViewType = 1;
        } else if (floorColumn == 2) {
            itemViewType = 2;
        } else if (floorColumn == 3) {
            itemViewType = 3;
        }
        for (int i = 0; i < contentBeans.size(); i++) {
            contentBeans.get(i).setItemType(itemViewType);
            contentBeans.get(i).setContent_type(contentType);
        }
        // A load-more appends the items and ends the footer's loading state. A first page or
        // refresh replaces the data, stops the refresh spinner and resets page to 1, with
        // load-more turned back on for list floors only.
        if (isLoadMore) {
            adapter.addData(contentBeans);
            adapter.loadMoreComplete();
        } else {
            if (sl_pull != null) sl_pull.setRefreshing(false);
            page = 1;
            if ("list".equals(floorType)) {
                adapter.setEnableLoadMore(true);
            } else {
                adapter.setEnableLoadMore(false);
            }

            adapter.setNewData(contentBeans);
        }
        // A short page means there is nothing more to load. For example, 7 items end load-more,
        // while 10 or more leave it on. An empty list, size 0, also ends it.
        if (contentBeans.size() < 10) {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void onNoData(int itemPosition, boolean isLoadMore) {
        // Setting loading makes the empty state view span the full row. An empty load-more only
        // ends the footer, while an empty first page replaces the content with state view 1.
        loading = true;
        if (sl_pull != null && !sl_pull.isEnabled()) {
            sl_pull.setEnabled(true);
        }
        if (isLoadMore) {
            adapter.loadMoreEnd();
        } else {
            if (sl_pull != null) sl_pull.setRefreshing(false);
            CommonUiHelper.createStateView(this, 1, adapter, "");
        }
    }

    @Override
    public void onLoadFailed(boolean isLoadMore) {
        // loading is set again only when no items are shown, so a failed refresh over existing
        // items keeps their column layout.
        loading = adapter.getData().isEmpty();
        if (isLoadMore) {
            // Takes back the increment made in onLoadMoreRequested. For example, a failed request
            // for page 3 sets page back to 2, so the next load-more asks for page 3 again.
            page -= 1;
            adapter.loadMoreFail();
        } else {
            if (sl_pull != null) sl_pull.setRefreshing(false);
            // onRefresh turned load-more off for list floors, so a failed refresh that leaves
            // items on screen turns it back on.
            if (!loading && "list".equals(floorType)) adapter.setEnableLoadMore(true);
        }
        // Swipe-refresh stays on only after a failed first-page load that still has items shown.
        // It is turned off after a failed load-more and while nothing is shown.
        if (sl_pull != null) sl_pull.setEnabled(!isLoadMore && !loading);
        // Tapping the error view retries from page 1 as a fresh load, after first switching to
        // state view 0.
        CommonUiHelper.createStateView(this, 2, adapter, "")
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        page = 1;
                        CommonUiHelper.createStateView(RecommendMoreActivity.this, 0, adapter, "");
                        presenter.loadContentPage(floorId, page, false);
                    }
                });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops a refresh spinner that is still running when the screen goes to the background.
        if (sl_pull != null) sl_pull.setRefreshing(false);
    }
}
