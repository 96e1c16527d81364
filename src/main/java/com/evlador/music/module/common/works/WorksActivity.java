/*
 * Shows a user's works as a paged list with pull-to-refresh and load-more, and handles taps inside
 * each row: opening details, playing or pausing its audio, sharing, liking, collecting, and
 * deleting through a bottom menu and then a confirmation dialog. WorksPresenter fetches pages and
 * deletes works, and the results land in showWorks, onNoData, onLoadFailed and onWorkDeleted.
 * OrderApi sends like and collect requests, and the row updates for those happen in onGoodChanged
 * and onCollectChanged. Playback status strings and counter updates arrive as EventBus events on
 * the main thread. The row indexes clickedPosition, playingPosition and goodPosition are set at
 * tap time and read by these later callbacks, while page holds the page last requested.
 */
package com.evlador.music.module.common.works;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.evlador.music.R;
import com.evlador.music.app.ApiUrls;
import com.evlador.music.base.BaseToolBarActivity;
import com.evlador.music.model.data.SettingsModel;
import com.evlador.music.model.net.DetailsBean;
import com.evlador.music.model.net.ShareBean;
import com.evlador.music.module.adapter.TrendsAdapter;
import com.evlador.music.module.common.CommonUiHelper;
import com.evlador.music.module.common.ListContract;
import com.evlador.music.module.common.OrderApi;
import com.evlador.music.module.music.player.MusicActivity;
import com.evlador.music.module.trends.trends_details.TrendsDetailsActivity;
import com.evlador.music.music_player.AudioPlayService;
import com.evlador.music.music_player.MusicPlayerManager;
import com.evlador.music.utils.DialogUtils;
import com.evlador.music.utils.ShareHelper;
import com.evlador.music.utils.SpStore;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WorksActivity extends BaseToolBarActivity implements View.OnClickListener, ListContract.ActionView, WorksContract.WorksView {

    /**
     * Both views are assigned by WorksActivity_ViewBinding from their ids and set back to null
     * when it unbinds.
     */
    @BindView(R.id.rv_works) RecyclerView rv_works;
    @BindView(R.id.sl_pull) SwipeRefreshLayout sl_pull;
    private WorksPresenter presenter;
    /**
     * Sends the like requests (selectModel) and the collect requests (collectItem) for a work id.
     */
    private OrderApi actionPresenter;
    private TrendsAdapter adapter;
    private Dialog moreDialog;
    private Dialog deleteDialog;
    /**
     * Set on every item child click; later callbacks (collect, share, delete, playback events)
     * all act on this row, so it must not change between the click and the async result.
     */
    private int clickedPosition;//标记点击的位置
    /**
     * Row that playTrends last moved the playback status to; it starts at 0, so a first tap on row
     * 0's play button takes the same-row branch.
     */
    private int playingPosition;
    /**
     * Row whose like button was last tapped; onGoodChanged updates this row.
     */
    private int goodPosition;
    /**
     * Preference key for the current user's set of liked ids, built in initData: user id 42 gives
     * "42_sp_good_slog", and with no stored id it is "0_sp_good_slog".
     */
    private String goodSpKey;
    /**
     * One-based page index: raised before each load more, lowered again if that load fails, and
     * reset to 1 on refresh or retry.
     */
    private int page = 1;
    /**
     * Comes from the "type" intent extra; "mine" and "his" choose the toolbar title, and the value
     * is also handed to TrendsAdapter.
     */
    private String type;

    //缓存在Sp中的喜欢的key
    private String goodKeyPrefix = "slog_";
    /**
     * Entries in the goodSpKey set are goodKeyPrefix plus the work id, so id 15 is stored as
     * "slog_15"; goodType is the type argument of every like request.
     */
    private String goodType = "slog";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_works;
    }

    @Override
    protected void initData() {
        super.initData();
        toolbar_right_image.setVisibility(View.VISIBLE);
        goodSpKey = SPUtils.getInstance().getInt("user_id", 0) + "_sp_good_slog";
        type = getIntent().getStringExtra("type");
        // Any other type value leaves the title unchanged.
        if ("mine".equals(type)) {
            toolbar_title.setText(getString(R.string.mine_works_list));
        } else if ("his".equals(type)) {
            toolbar_title.setText(getString(R.string.his_works_list));
        }
        // Starts with no data; the first showWorks call fills it through setNewData.
        adapter = new TrendsAdapter(null, this, type);
        rv_works.setLayoutManager(new LinearLayoutManager(this));
        rv_works.setAdapter(adapter);
    }

    @Override
    protected void initContent(Bundle savedState) {
        presenter = new WorksPresenter(this, this);
        actionPresenter = new OrderApi(this, this);
        // Shows the state-0 view while page 1 loads; the same view is put back before a retry.
        CommonUiHelper.createStateView(this, 0, adapter, "");
        // A userId of -1 makes loadWorks send only the page number, with no id parameter.
        presenter.loadWorks(-1, page, false);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Fires when the list is scrolled to its end; the page number is raised before the request
        // and lowered again by onLoadFailed.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Refresh is disabled during load more so the two requests cannot overlap;
                // showWorks or onNoData turns it back on.
                sl_pull.setEnabled(false);
                page++;
                presenter.loadWorks(-1, page, true);
            }
        }, rv_works);
        sl_pull.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                // Load more is paused so it cannot fire while page 1 reloads; showWorks with
                // isLoadMore false turns it back on.
                adapter.setEnableLoadMore(false);
                presenter.loadWorks(-1, page, false);
            }
        });
        sl_pull.setColorSchemeResources(R.color.colorPrimary, R.color.colorMainInformation, R.color.colorPrimaryDark, R.color.colorMainInformation);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                clickedPosition = position;
                switch (view.getId()) {
                    case R.id.iv_works_more:
                        // The menu is rebuilt on each tap, replacing moreDialog; its cancel and
                        // delete buttons are handled in this activity's onClick.
                        View bottomView = getLayoutInflater().inflate(R.layout.layout_bottom_dialog_works_delete, null);
                        moreDialog = DialogUtils.createBottomDialog(WorksActivity.this, bottomView);
                        bottomView.findViewById(R.id.tv_cancel).setOnClickListener(WorksActivity.this);
                        bottomView.findViewById(R.id.tv_delete).setOnClickListener(WorksActivity.this);
                        moreDialog.show();
                        break;
                    case R.id.ll_item:
                        // The details page gets the tapped work id, the id of the playing row when
                        // that row is still in the list, and "WorksActivity" as the caller tag.
                        Intent intent = new Intent(WorksActivity.this, TrendsDetailsActivity.class);
                        intent.putExtra("slog_id", ((DetailsBean) WorksActivity.this.adapter.getItem(position)).getId());
                        // Reads the row at playingPosition, if it is still inside the list.
                        DetailsBean playingItem = WorksActivity.this.adapter.getItem(WorksActivity.this.playingPosition);
                        if (playingItem != null) {
                            intent.putExtra("play_music_id", playingItem.getId());
                        }
                        intent.putExtra("toDetails", "WorksActivity");
                        startActivity(intent);
                        break;
                    case R.id.ll_play://播放
                        // Anything playing in AudioPlayService is paused before this list's own
                        // player starts.
                        if (AudioPlayService.binder != null) {
                            if (AudioPlayService.binder.isPlaying()) {
                                AudioPlayService.binder.pausePlayback();
                            }
                        }
                        // A relative audio path is joined to recordsAudioUrl; an absolute one
                        // plays as it is.
                        String playUrl = ((DetailsBean) WorksActivity.this.adapter.getItem(position)).getUrl();
                        if (!(playUrl.startsWith("http://") || playUrl.startsWith("https://"))) {
                            playUrl = ApiUrls.recordsAudioUrl + playUrl;
                        }
                        // Same row: a player state of 0 starts the track again; otherwise a
                        // playing or still-preparing track pauses and a paused one resumes. A
                        // different row just starts its track, and playingPosition moves only when
                        // playTrends gets the next status event.
                        if (playingPosition == position) {//点击正在播放的item
                            if (MusicPlayerManager.getInstance().getState() == 0) {
                                MusicPlayerManager.getInstance().play(playUrl, WorksActivity.this);
                            } else {
                                // clickedPosition equals position here, so this reads the tapped
                                // row's own status.
                                if (MusicPlayerManager.getInstance().isPlaying() || "prepare".equals(((DetailsBean) WorksActivity.this.adapter.getItem(WorksActivity.this.clickedPosition)).getPlay_status())) {
                                    MusicPlayerManager.getInstance().pause();
                                } else {
                                    MusicPlayerManager.getInstance().resume();
                                }
                            }
                        } else {
                            MusicPlayerManager.getInstance().play(playUrl, WorksActivity.this);
                        }
                        break;
                    case R.id.tv_share://分享
                        // The share carries the title, the author as text, the default cover, the
                        // audio URL resolved as it is for playback, and songShareUrl plus the id
                        // as both links; id 15 gives songShareUrl + "15".
                        ShareBean shareBean = new ShareBean();
                        shareBean.setType("song");
                        shareBean.setTitle(((DetailsBean) WorksActivity.this.adapter.getItem(position)).getTitle());
                        shareBean.setText(((DetailsBean) WorksActivity.this.adapter.getItem(position)).getAuthor_name());
                        shareBean.setImageUrl(ApiUrls.defaultCoverUrl);
                        if (((DetailsBean) WorksActivity.this.adapter.getItem(position)).getUrl().startsWith("http://") || ((DetailsBean) WorksActivity.this.adapter.getItem(position)).getUrl().startsWith("https://")) {
                            shareBean.setMusicUrl(((DetailsBean) WorksActivity.this.adapter.getItem(position)).getUrl());//音频连接
                        } else {
                            shareBean.setMusicUrl(ApiUrls.recordsAudioUrl + ((DetailsBean) WorksActivity.this.adapter.getItem(position)).getUrl());
                        }
                        shareBean.setTitleUrl(ApiUrls.songShareUrl + WorksActivity.this.adapter.getItem(clickedPosition).getId());
                        shareBean.setUrl(ApiUrls.songShareUrl + WorksActivity.this.adapter.getItem(clickedPosition).getId());
                        new ShareHelper(WorksActivity.this, WorksActivity.this, shareBean, ((DetailsBean) WorksActivity.this.adapter.getItem(position)).getId(), "book").share();
                        break;
                    case R.id.tv_good://点赞
                        goodPosition = position;
                        // The like toggles on the local record: if the set under goodSpKey holds
                        // "slog_<id>", the request is "dec", otherwise "inc"; onGoodChanged then
                        // updates that set and the count.
                        if (SpStore.containsString(goodSpKey, goodKeyPrefix + ((DetailsBean) WorksActivity.this
                                .adapter.getItem(position)).getId())) {
                            actionPresenter.selectModel(((DetailsBean) WorksActivity.this
                                    .adapter.getItem(position)).getId(), "dec", goodType);
                        } else {
                            actionPresenter.selectModel(((DetailsBean) WorksActivity.this
                                    .adapter.getItem(position)).getId(), "inc", goodType);
                        }
                        break;
                    case R.id.tv_collect://收藏
                        // Collect always sends the type "book", while onCollectChanged changes the
                        // row only when its own type argument is "list".
                        actionPresenter.collectItem(((DetailsBean) WorksActivity.this
                                .adapter.getItem(position)).getId(), "book");
                        break;
                }
            }
        });
    }

    /**
     * Puts a fetched page on screen: load more appends and finishes the footer, while a refresh
     * replaces all rows, stops the spinner and enables load more again. A page under 10 rows is
     * taken as the last, so 7 rows end load more and 10 leave it on.
     */
    @Override
    public void showWorks(List<DetailsBean> data, boolean isLoadMore) {
        if (!sl_pull.isEnabled())
            sl_pull.setEnabled(true);
        if (isLoadMore) {
            adapter.addData(data);
            adapter.loadMoreComplete();
        } else {
            sl_pull.setRefreshing(false);
            adapter.setEnableLoadMore(true);
            adapter.setNewData(data);
        }
        if (data.size() < 10)
            adapter.loadMoreEnd();
    }

    /**
     * Runs after the presenter reports a successful delete, removes the row at clickedPosition and
     * keeps playingPosition on the same work: if row 5 is playing and row 2 is deleted, it becomes
     * 4. Deleting the playing row resets it to 0, and deleting a later row leaves it alone. An
     * emptied list shows the no-data view.
     */
    @Override
    public void onWorkDeleted() {
        adapter.remove(clickedPosition);
        if (clickedPosition < playingPosition) {
            playingPosition--;
        } else if (clickedPosition == playingPosition) {
            playingPosition = 0;
        }
        if (adapter.getData().size() == 0) {
            onNoData(0, false);
        }
    }

    /**
     * A load more with no data ends the footer so no further pages are asked for; a first load or
     * refresh with no data stops the spinner and shows the state-1 view.
     */
    @Override
    public void onNoData(int rowNum, boolean isLoadMore) {
        if (!sl_pull.isEnabled())
            sl_pull.setEnabled(true);
        if (isLoadMore) {
            adapter.loadMoreEnd();
        } else {
            sl_pull.setRefreshing(false);
            CommonUiHelper.createStateView(this, 1, adapter, "");
        }
    }

    @Override
    public void onLoadFailed(boolean isLoadMore) {
        if (isLoadMore) {
            // Undoes the increment from onLoadMoreRequested so the next attempt asks for the same
            // page.
            page--;
            adapter.loadMoreFail();
        } else {
            sl_pull.setRefreshing(false);
        }
        // On failure refresh stays disabled until the retry view is tapped, which reloads page 1,
        // unless a refresh failed over existing items, whose error view the rows hide.
        sl_pull.setEnabled(!isLoadMore && !adapter.getData().isEmpty());
        // Tapping the state-2 view swaps in the state-0 view before the page-1 reload.
        CommonUiHelper.createStateView(this, 2, adapter, "").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                page = 1;
                CommonUiHelper.createStateView(WorksActivity.this, 0, adapter, "");
                presenter.loadWorks(-1, page, false);
            }
        });
    }

    /**
     * Opens the player page at once when the "sp_is_smoked" flag is set; otherwise only when the
     * stored play list has at least one item, and if not it shows a toast.
     */
    @Override
    public void right_image(View view) {//进入播放模式
        if (SPUtils.getInstance().getBoolean("sp_is_smoked")) {
            openMusicPage();
        } else {
            List<DetailsBean> playList = SpStore.getPlayList();
            if (playList != null && playList.size() > 0) {
                openMusicPage();
            } else {
                ToastUtils.show("没有播放列表");
            }
        }
    }

    /**
     * Releases this list's MusicPlayerManager before starting MusicActivity, and tags the intent
     * with "whereFromToMusic" set to "other".
     */
    private void openMusicPage() {
        if (MusicPlayerManager.getInstance() != null) {
            MusicPlayerManager.release();
        }
        Intent intent = new Intent(this, MusicActivity.class);
        intent.putExtra("whereFromToMusic", "other");
        startActivity(intent);
    }

    /**
     * Serves the buttons of both dialogs. Deleting takes two steps: tv_delete closes the menu,
     * stops playback if the chosen row is the playing one and opens the confirmation;
     * tv_dialog_determine then asks the presenter to delete the work at clickedPosition, which
     * must still point at that row.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                moreDialog.dismiss();
                break;
            case R.id.tv_delete://删除
                moreDialog.dismiss();
                if (playingPosition == clickedPosition) {
                    MusicPlayerManager.getInstance().stop();
                }
                View deleteView = LayoutInflater.from(this).inflate(R.layout.dialog_follow, null);
                TextView tv_dialog_title = deleteView.findViewById(R.id.tv_dialog_title);
                TextView tv_dialog_cancel = deleteView.findViewById(R.id.tv_dialog_cancel);
                TextView tv_dialog_determine = deleteView.findViewById(R.id.tv_dialog_determine);
                tv_dialog_title.setText("是否确定删除作品？");
                tv_dialog_determine.setText(getString(R.string.delete));//删除
                tv_dialog_cancel.setOnClickListener(this);
                tv_dialog_determine.setOnClickListener(this);
                deleteDialog = DialogUtils.createNonCancelableDialog((Context) this, deleteView);
                deleteDialog.show();
                break;
            case R.id.tv_dialog_cancel:
                deleteDialog.dismiss();
                break;
            case R.id.tv_dialog_determine:
                deleteDialog.dismiss();
                presenter.deleteWork(adapter.getItem(clickedPosition).getId());
                break;
        }
    }

    /**
     * Applies a like result to goodPosition: "inc" stores "slog_<id>" and adds 1, and "dec"
     * removes it and subtracts 1, so 4 likes become 5 or 3. Any other action leaves the count as
     * it is but still redraws the row.
     */
    @Override
    public void onGoodChanged(String action, String type) {
        int good_total = adapter.getItem(goodPosition).getGood_total();
        if ("inc".equals(action)) {
            SpStore.addUniqueString(goodSpKey, goodKeyPrefix + adapter.getItem(goodPosition).getId());
            good_total = ++good_total;
        } else if ("dec".equals(action)) {
            SpStore.removeString(goodSpKey, goodKeyPrefix + adapter.getItem(goodPosition).getId());
            good_total = --good_total;
        }
        adapter.getItem(goodPosition).setGood_total(good_total);
        adapter.notifyItemChanged(goodPosition);
    }

    /**
     * Only a "list" result changes the row; the count becomes its absolute value plus 1, so both 3
     * and -3 become 4.
     */
    @Override
    public void onCollectChanged(String action, String type) {
        if ("list".equals(type)) {
            int collection_total = adapter.getItem(clickedPosition).getCollection_total();
            adapter.getItem(clickedPosition).setCollection_total(Math.abs(collection_total) + 1);
            adapter.notifyItemChanged(clickedPosition);
        }
    }

    /**
     * Adds one share to the clicked row the same way, as the absolute value plus 1, so 0 becomes
     * 1.
     */
    @Override
    public void onShareChanged() {
        int share_total = adapter.getItem(clickedPosition).getShare_total();
        adapter.getItem(clickedPosition).setShare_total(Math.abs(share_total) + 1);
        adapter.notifyItemChanged(clickedPosition);
    }

    /**
     * Every String event posted on the bus lands here. A status for a new row first sets the old
     * playing row to "stop" and moves playingPosition to clickedPosition. Then "prepare", "play"
     * or "stop" is copied to that row, and any other string only redraws it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void playTrends(String status_data) {
        if (clickedPosition != playingPosition) {//点击新的不同item
            // After a refresh the old playing row may lie outside the list.
            DetailsBean playingItem = adapter.getItem(playingPosition);
            if (playingItem != null) playingItem.setPlay_status("stop");
            adapter.notifyItemChanged(playingPosition);
            playingPosition = clickedPosition;
        }
        if ("prepare".equals(status_data)) {
            adapter.getItem(playingPosition).setPlay_status("prepare");
        } else if ("play".equals(status_data)) {
            adapter.getItem(playingPosition).setPlay_status("play");
        } else if ("stop".equals(status_data)) {
            adapter.getItem(playingPosition).setPlay_status("stop");
        }
        adapter.notifyItemChanged(playingPosition);
    }

    /**
     * Updates counters on the clicked row only when the title is "audio", and each flag picks one
     * counter: checked sets likes from count, selected sets collections from index, and visible
     * sets shares from level. The row is redrawn even when nothing changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void collect_num(SettingsModel settingsModel) {
        if (settingsModel.isChecked() && "audio".equals(settingsModel.getTitle()))//喜欢
            adapter.getItem(clickedPosition).setGood_total(settingsModel.getCount());
        if (settingsModel.isSelected() && "audio".equals(settingsModel.getTitle()))//收藏
            adapter.getItem(clickedPosition).setCollection_total(settingsModel.getIndex());
        if (settingsModel.isVisible() && "audio".equals(settingsModel.getTitle()))//分享
            adapter.getItem(clickedPosition).setShare_total(settingsModel.getLevel());
        adapter.notifyItemChanged(clickedPosition);
    }

    /**
     * Stops a running refresh spinner and releases MusicPlayerManager when the page is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sl_pull.isRefreshing())
            sl_pull.setRefreshing(false);
        if (MusicPlayerManager.getInstance() != null) {
            MusicPlayerManager.release();
        }
    }
}
