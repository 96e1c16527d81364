/*
 * Shows trend items in a paged RecyclerView that TrendsPresenter fills, with pull-to-refresh,
 * load-more and a banner that jumps back to the top, and turns taps on a row into profile,
 * details, playback, like, collect or share actions. The page counter is shared: load-more raises
 * it, refresh and retry reset it to 1, and a failed load-more lowers it. The presenter answers
 * through onTrendsLoaded, onNoData and onLoadFailed. Replies to row actions arrive later through
 * OrderApi callbacks and EventBus events, and are written to the row index saved at tap time. Each
 * row's playback look lives in its play_status field, and playingPosition tracks which row that
 * is. initData relies on the adapter and presenter that initViews creates.
 */
package com.evlador.music.module.trends;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.evlador.music.R;
import com.evlador.music.app.ApiUrls;
import com.evlador.music.app.App;
import com.evlador.music.base.BaseFragment;
import com.evlador.music.model.data.SettingsModel;
import com.evlador.music.model.net.DetailsBean;
import com.evlador.music.model.net.ShareBean;
import com.evlador.music.model.net.TrendsModuleBean;
import com.evlador.music.module.adapter.TrendsAdapter;
import com.evlador.music.module.common.CommonUiHelper;
import com.evlador.music.module.common.ListContract;
import com.evlador.music.module.common.OrderApi;
import com.evlador.music.module.common.homepage.HomePageActivity;
import com.evlador.music.module.music.player.MusicActivity;
import com.evlador.music.module.recitation.recitation_content.RecitationActivity;
import com.evlador.music.module.trends.trends_details.TrendsDetailsActivity;
import com.evlador.music.music_player.AudioPlayService;
import com.evlador.music.music_player.MusicPlayerManager;
import com.evlador.music.utils.DialogUtils;
import com.evlador.music.utils.DoubleTapListener;
import com.evlador.music.utils.ShareHelper;
import com.evlador.music.utils.SpStore;
import com.evlador.music.utils.StatusBarUtils;
import com.evlador.music.utils.TimeUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifImageView;

/**
 * 祈福页
 */

public class TrendsFragment extends BaseFragment implements View.OnClickListener, ListContract.ActionView, TrendsContract.TrendsView {
    /**
     * The view fields below are assigned by TrendsFragment_ViewBinding; they are null before
     * binding and again after unbind, so the listeners and callbacks that touch them assume the
     * view is bound.
     */
    @BindView(R.id.ll_toolbar)
    LinearLayout ll_toolbar;
    @BindView(R.id.rv_trends)
    RecyclerView rv_trends;
    @BindView(R.id.sl_pull)
    SwipeRefreshLayout sl_pull;
    @BindView(R.id.iv_music)
    GifImageView iv_music;
    @BindView(R.id.tv_new_trends)
    TextView tv_new_trends;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_recitation)
    ImageView iv_recitation;
    /**
     * Created in initViews with no data; the first successful load fills it through setNewData,
     * and later pages are appended with addData.
     */
    private TrendsAdapter adapter;
    /**
     * Created in initViews with this fragment as its view, so every result of loadTrends comes
     * back to onTrendsLoaded, onNoData or onLoadFailed.
     */
    private TrendsPresenter presenter;
    /**
     * A 1-based page number sent as the request parameter. Load-more raises it before the request,
     * refresh and retry set it to 1, and a failed load-more lowers it again, so the next attempt
     * asks for the same page.
     */
    private int page = 1;
    /**
     * Index of the last item whose child view was tapped; the collect, share and event
     * callbacks update this row, so a tap on another row before a reply arrives moves the
     * update to that row.
     */
    private int selectedPosition;
    /**
     * Index of the row whose like button was last tapped; onGoodChanged updates this row.
     */
    private int goodPosition;
    /**
     * The row whose audio was last started, as moved by playTrends. It starts at 0, so a first
     * play tap on row 0 takes the same-row branch of the ll_play case, and a play tap on any other
     * row takes the play-new-url branch.
     */
    private int playingPosition;
    /**
     * Given this fragment as its callback; like and collect requests sent through it are answered
     * in onGoodChanged and onCollectChanged.
     */
    private OrderApi collectPresenter;
    /**
     * The last dialog built by showRecitationMenu; it stays null until that menu is first opened,
     * which is why the cancel and works clicks check it before dismissing.
     */
    private Dialog bottomDialog;
    /**
     * The SpStore key for the set of liked item ids, scoped to the stored user id; user 42 gives
     * "42_sp_good_slog", and a missing user id gives "0_sp_good_slog".
     */
    private String goodKey;
    /**
     * Passed as the tag with every like request.
     */
    private String goodTag = "slog";
    /**
     * Each liked id is stored in the set under goodKey as this prefix plus the id, so item 7 is
     * kept as "slog_7".
     */
    private String goodKeyPrefix = "slog_";

    @Override
    protected String getPageName() {
        return getString(R.string.trends);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_trends;
    }

    @Override
    protected void initViews() {
        // Pads the toolbar down by the status bar height so its content does not sit under the
        // status bar.
        StatusBarUtils.setViewPaddingTop(ll_toolbar, getActivity());
        tv_title.setText(getString(R.string.trends));
        iv_music.setVisibility(View.VISIBLE);

        // blessing_slog_public
        if (SPUtils.getInstance().getInt("is_blessing_slog_public", 1) == 1) {
            // The button is only ever made visible here. A missing flag defaults to 1, so it shows
            // unless a value other than 1 has been stored.
            iv_recitation.setVisibility(View.VISIBLE);
        }

        // Sets the toolbar music icon before any playback event arrives.
        updatePlayButton();

        // Must be built before any like tap, because the tv_good case and onGoodChanged both read
        // this key.
        goodKey = SPUtils.getInstance().getInt("user_id", 0) + "_" + "sp_good_slog";

        presenter = new TrendsPresenter(getActivity(), this);

        collectPresenter = new OrderApi(this, getActivity());

        adapter = new TrendsAdapter(null, context, "his");
        rv_trends.setLayoutManager(new LinearLayoutManager(context));
        // Without an item animator, the frequent notifyItemChanged calls for play status and
        // counts redraw a row in place instead of cross-fading it.
        rv_trends.setItemAnimator(null);

        rv_trends.setAdapter(adapter);
        // Needs the adapter and RecyclerView that were set up just above.
        initListeners();
    }

    private void initListeners() {
        // Passing rv_trends lets the adapter watch this list for its end and ask for the next
        // page.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Pull-to-refresh stays off while a page is being appended, so a refresh cannot
                // reset page in the middle of a load; it is turned back on in onTrendsLoaded and
                // onNoData.
                sl_pull.setEnabled(false);
                page++;
                presenter.loadTrends(page, true);
            }
        }, rv_trends);

        sl_pull.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh is refused while the player is playing or reports state 1; only the
                // spinner is stopped, and the list and page are left as they are.
                if (MusicPlayerManager.getInstance().isPlaying() || MusicPlayerManager.getInstance().getState() == 1) {
                    sl_pull.setRefreshing(false);
                } else {
                    page = 1;
                    // Load-more is held off while page 1 is being replaced; onTrendsLoaded turns
                    // it back on after setNewData.
                    adapter.setEnableLoadMore(false);
                    presenter.loadTrends(page, false);
                }

            }
        });
        sl_pull.setColorSchemeResources(R.color.colorPrimary, R.color.colorMainInformation,
                R.color.colorPrimaryDark, R.color.colorMainInformation);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
                // Recorded for every child tap, before the switch, so a like or play tap also
                // moves the row that the collect, share and event callbacks will update.
                selectedPosition = position;
                switch (view.getId()) {
                    // Any playback is stopped and an open HomePageActivity is finished first, so
                    // the profile opens as a fresh activity for this row's user id.
                    case R.id.iv_icon:
                        if (MusicPlayerManager.getInstance() != null) {
                            MusicPlayerManager.stopPlayback();
                        }

                        if (App.getActivityByClass(HomePageActivity.class) != null) {
                            App.finishActivityByClass(HomePageActivity.class);
                        }

                        Intent intent = new Intent(context, HomePageActivity.class);
                        intent.putExtra("user_id", adapter.getItem(position).getUser_id());
                        startActivity(intent);

                        break;
                    case R.id.ll_item:
                        // slog 详情
                        Intent slogIntent = new Intent(context, TrendsDetailsActivity.class);
                        // When a row exists at playingPosition, the details screen also receives
                        // that row's id under play_music_id.
                        slogIntent.putExtra("slog_id", adapter.getItem(position).getId());
                        // Reads the row at playingPosition, if it is still inside the list,
                        // even when nothing is playing.
                        DetailsBean playingItem = adapter.getItem(playingPosition);
                        if (playingItem != null) {
                            slogIntent.putExtra("play_music_id", playingItem.getId());
                        }
                        slogIntent.putExtra("toDetails", "TrendsFragment");
                        startActivity(slogIntent);
                        break;
                    case R.id.ll_play:

                        // Any audio the shared AudioPlayService binder is playing is paused before
                        // MusicPlayerManager takes over for this row.
                        if (AudioPlayService.binder != null && AudioPlayService.binder.isPlaying()) {
                            AudioPlayService.binder.pausePlayback();
                        }

                        // A relative audio path is joined to recordsAudioUrl; an absolute one
                        // plays as it is.
                        String url = adapter.getItem(position).getUrl();
                        if (!(url.startsWith("http://") || url.startsWith("https://"))) {
                            url = ApiUrls.recordsAudioUrl + url;
                        }

                        // For a tap on the playing row, state 0 starts the url from the beginning;
                        // otherwise the row resumes if it is not playing and not preparing, and
                        // pauses in all other cases. A tap on any other row plays the new url, and
                        // playingPosition only moves when playTrends receives the event that
                        // follows.
                        if (playingPosition == position) {
                            if (MusicPlayerManager.getInstance().getState() == 0) {
                                MusicPlayerManager.getInstance().play(url, context);
                            } else {
                                if (!MusicPlayerManager.getInstance().isPlaying()
                                        && !"prepare".equals(adapter.getItem(selectedPosition).getPlay_status())) {
                                    MusicPlayerManager.getInstance().resume();
                                } else {
                                    MusicPlayerManager.getInstance().pause();
                                }
                            }
                        } else {
                            MusicPlayerManager.getInstance().play(url, context);
                        }

                        break;
                    case R.id.tv_good:
                        // Saved separately from selectedPosition, so onGoodChanged updates the row
                        // that was liked even after other child taps.
                        goodPosition = position;
                        // The local set decides the direction: an id already stored as liked sends
                        // "dec" and any other sends "inc", and the count only changes when
                        // onGoodChanged gets the reply.
                        if (SpStore.containsString(goodKey, goodKeyPrefix + adapter.getItem(position).getId())) {
                            collectPresenter.selectModel(adapter.getItem(position).getId(), "dec", goodTag);
                        } else {
                            collectPresenter.selectModel(adapter.getItem(position).getId(), "inc", goodTag);
                        }
                        break;
                    case R.id.tv_collect:
                        // Collect replies come back through onCollectChanged, which only changes
                        // the count when the tag is "list".
                        collectPresenter.collectItem(adapter.getItem(position).getId(), "book");
                        break;
                    case R.id.tv_share:

                        ShareBean shareBean = new ShareBean();
                        shareBean.setType("song");
                        DetailsBean slogModel = adapter.getItem(position);
                        shareBean.setTitle(slogModel.getTitle());
                        shareBean.setText(slogModel.getAuthor_name());
                        shareBean.setImageUrl(ApiUrls.defaultCoverUrl);
                        // Uses the same rule as the play case: a relative audio path is joined to
                        // recordsAudioUrl, and an absolute one is shared as it is.
                        if (slogModel.getUrl().startsWith("http://") || slogModel.getUrl().startsWith("https://")) {
                            shareBean.setMusicUrl(slogModel.getUrl());
                        } else {
                            shareBean.setMusicUrl(ApiUrls.recordsAudioUrl + slogModel.getUrl());
                        }
                        Log.e("share_music", "trends_url:" + ApiUrls.recordsAudioUrl + slogModel.getUrl());
                        // The link and the title link are both the share page url followed by the
                        // item id.
                        shareBean.setTitleUrl(ApiUrls.songShareUrl + slogModel.getId());
                        shareBean.setUrl(ApiUrls.songShareUrl + slogModel.getId());
                        Log.e("share_music", "share-song_url == " + ApiUrls.songShareUrl + slogModel.getId());
                        // The helper is given this fragment and the item id along with the share
                        // content before the share dialog opens.
                        ShareHelper shareHelper = new ShareHelper(TrendsFragment.this, getActivity(), shareBean,
                                adapter.getItem(position).getId(), "book");
                        shareHelper.showShareDialog();
                        break;
                }
            }
        });
        tv_new_trends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The banner only scrolls to the top; the reload is started by the scroll listener
                // below once the top is reached.
                rv_trends.smoothScrollToPosition(0);
            }
        });

        // A double tap on the toolbar also scrolls the list back to the top.
        ll_toolbar.setOnTouchListener(new DoubleTapListener(new DoubleTapListener.DoubleTapCallback() {
            @Override
            public void onDoubleTap() {
                rv_trends.smoothScrollToPosition(0);
            }
        }));

        rv_trends.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 文档中说明式1表明是向下的滑动
                boolean canScroll = rv_trends.canScrollVertically(1);
                // When the list can no longer scroll up and the new-trends banner is showing, page
                // 1 reloads with the spinner on. onTrendsLoaded hides the banner again, and until
                // then every scroll event at the top repeats this check.
                if (!rv_trends.canScrollVertically(-1) && tv_new_trends.getVisibility() == View.VISIBLE) { // 没法下拉了，开始刷新啦
                    page = 1;
                    sl_pull.setRefreshing(true);
                    adapter.setEnableLoadMore(false);
                    presenter.loadTrends(page, false);
                }
            }
        });

    }

    /**
     * Handles the ButterKnife-bound music and recitation buttons, and also the views of the bottom
     * dialog, which set this fragment as their listener.
     */
    @Override
    @OnClick({R.id.iv_recitation, R.id.iv_music})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_music:
                // The music page opens when the sp_is_smoked flag is set (a missing key reads as
                // false) or when the stored play list has at least one item; otherwise the user
                // gets a toast.
                boolean is_smoked = SPUtils.getInstance().getBoolean("sp_is_smoked");
                if (is_smoked) {
                    openMusicPage();
                } else {
                    List<DetailsBean> playList = SpStore.getPlayList();
                    if (playList != null && playList.size() > 0) {
                        openMusicPage();
                    } else {
                        ToastUtils.show("没有播放列表");
                    }
                }
                break;
            // The cancel and works ids belong to the bottom dialog built in showRecitationMenu,
            // which routes its clicks back to this method.
            case R.id.cancel:
                if (bottomDialog != null) {
                    bottomDialog.dismiss();
                }
                break;
            case R.id.iv_recitation:
                showRecitationMenu();
                break;
            case R.id.tv_works:
                // Playback is stopped and the dialog closed before RecitationActivity opens with
                // the send_blessing type and category 8.
                if (MusicPlayerManager.getInstance() != null) {
                    MusicPlayerManager.stopPlayback();
                }

                if (bottomDialog != null) {
                    bottomDialog.dismiss();
                }
                Intent recitationIntent = new Intent(context, RecitationActivity.class);
                recitationIntent.putExtra("recitation_type", "send_blessing");
                recitationIntent.putExtra("category_id", 8);
                startActivity(recitationIntent);
                break;
            default:
                break;
        }
    }

    /**
     * Builds a new dialog on every call and keeps it in bottomDialog, so the cancel and works
     * clicks routed to onClick can close it. The works entry is relabelled as send blessing, and
     * the draft entry is hidden.
     */
    public void showRecitationMenu() {
        //加载弹出菜单布局
        View dialogView = getLayoutInflater().inflate(R.layout.layout_bottom_dialog_recitation, null);
        bottomDialog = DialogUtils.createBottomDialog(getActivity(), dialogView);

        // 发送祝福
        View cancel = dialogView.findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        TextView tv_works = dialogView.findViewById(R.id.tv_works);
        tv_works.setText(getString(R.string.send_blessing));
        tv_works.setOnClickListener(this);

        TextView tv_draft = dialogView.findViewById(R.id.tv_draft);
        tv_draft.setVisibility(View.GONE);

        bottomDialog.show();
    }

    /**
     * Stops playback and finishes any MusicActivity already open, so the music page always starts
     * fresh with whereFromToMusic set to "other".
     */
    private void openMusicPage() {
        if (MusicPlayerManager.getInstance() != null) {
            MusicPlayerManager.stopPlayback();
        }

        if (App.getActivityByClass(MusicActivity.class) != null) {
            App.finishActivityByClass(MusicActivity.class);
        }

        Intent trendsIntent = new Intent(context, MusicActivity.class);
        trendsIntent.putExtra("whereFromToMusic", "other");
        startActivity(trendsIntent);
    }

    /**
     * Both this override and onPlayPaused pass false to CommonUiHelper.updatePlayIcon for the
     * toolbar icon after the base behaviour runs.
     */
    @Override
    protected void updatePlayButton() {
        super.updatePlayButton();
        CommonUiHelper.updatePlayIcon(iv_music, false);
    }

    @Override
    protected void onPlayPaused() {
        super.onPlayPaused();
        CommonUiHelper.updatePlayIcon(iv_music, false);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Shows state view 0 on the adapter and then requests the first page, with page still at
        // 1.
        CommonUiHelper.createStateView(context, 0, adapter, "");
        presenter.loadTrends(page, false);
    }

    @Override
    public void onTrendsLoaded(TrendsModuleBean model, boolean loadMore) {
        // Turns pull-to-refresh back on after onLoadMoreRequested turned it off.
        if (!sl_pull.isEnabled()) {
            sl_pull.setEnabled(true);
        }

        // The host activity's layout must contain view_index_trends. findViewById returns null
        // otherwise, and the visibility check would throw.
        View indexView = getActivity().findViewById(R.id.view_index_trends);
        if (indexView.getVisibility() == View.VISIBLE) {
            indexView.setVisibility(View.GONE);
        }

        // Every incoming item starts as "stop"; the playing row, if it is still in range, is
        // marked "play" again at the end of this method.
        List<DetailsBean> trendsList = model.getList();
        for (int i = 0; i < trendsList.size(); i++) {
            trendsList.get(i).setPlay_status("stop");
        }

        if (loadMore) {
            // Appends the page and lets load-more continue. The server's latest timestamp is
            // stored before TimeUtils.isSlogNewer decides whether the new-trends banner shows.
            adapter.addData(trendsList);
            adapter.loadMoreComplete();

            SPUtils.getInstance().put("sp_slog_latest_timestamp", model.getExtra().getLatest_timestamp());

            if (TimeUtils.isSlogNewer()) {
                tv_new_trends.setVisibility(View.VISIBLE);
            } else {
                tv_new_trends.setVisibility(View.GONE);
            }

        } else {
            // The page-1 branch stops the spinner, turns load-more back on, replaces the whole
            // list and stores the local time of this refresh, then hides the banner.
            sl_pull.setRefreshing(false);
            adapter.setEnableLoadMore(true);
            adapter.setNewData(trendsList);

            // 这里存储的是本地的当前时间
            SPUtils.getInstance().put("sp_slog_local_timestamp", TimeUtils.getCurrentTimestamp());
            Log.e("time_compareTo", "localTime == " + SPUtils.getInstance().getInt("sp_slog_local_timestamp"));

            if (tv_new_trends.getVisibility() == View.VISIBLE) {
                tv_new_trends.setVisibility(View.GONE);
            }

        }

        // slog 最大加载数据为10
        if (trendsList.size() < 10) {
            // A page with fewer than 10 items ends load-more; 7 items stop it, while exactly 10
            // leave it on, so the next request may return no list and end it through onNoData.
            adapter.loadMoreEnd();
        }

        // Marks the playing row again after reload, when the list still reaches playingPosition.
        DetailsBean playingItem = adapter.getItem(playingPosition);
        // adapter.getItem returns null for an index outside the list, so a reload that is shorter
        // than playingPosition skips this step.
        if (MusicPlayerManager.getInstance().isPlaying() && playingItem != null) {
            playingItem.setPlay_status("play");
            adapter.notifyItemChanged(playingPosition);
        }
    }

    @Override
    public void onNoData(int position, boolean loadMore) {
        // Re-enables the pull gesture here too, since a load-more that finds no data must not
        // leave refresh switched off.
        if (!sl_pull.isEnabled()) {
            sl_pull.setEnabled(true);
        }

        if (loadMore) {
            // An empty extra page only ends load-more and keeps the rows already shown; an empty
            // first page stops the spinner and shows empty state view 1.
            adapter.loadMoreEnd();
        } else {
            sl_pull.setRefreshing(false);

            CommonUiHelper.createStateView(context, 1, adapter, "");
        }
    }

    /**
     * Called on a network error; after a failed load-more the pull gesture stays off until a
     * retry, and tapping the error view reloads page 1.
     */
    @Override
    public void onLoadFailed(boolean loadMore) {
        if (loadMore) {
            // Undoes the increment made in onLoadMoreRequested; if page 3 fails, page returns to 2
            // and the next load-more asks for page 3 again.
            page--;
            adapter.loadMoreFail();
        } else {
            sl_pull.setRefreshing(false);
        }
        sl_pull.setEnabled(!loadMore);

        // The state view passed in as 2 is returned by createStateView, which lets a tap on it
        // start a retry.
        CommonUiHelper.createStateView(context, 2, adapter, "")
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A retry always restarts from page 1 and shows loading view 0 while it
                        // runs.
                        page = 1;
                        CommonUiHelper.createStateView(context, 0, adapter, "");
                        presenter.loadTrends(page, false);
                    }
                });
    }

    @Override
    public void onGoodChanged(String result, String tag) {
        // Applies the like reply to the row saved in goodPosition. "inc" stores the id and adds 1,
        // and "dec" removes it and subtracts 1; any other result keeps the count but still redraws
        // the row. A count of 5 with "inc" becomes 6, and the next tap on that row sends "dec".
        int good_total = adapter.getItem(goodPosition).getGood_total();
        if ("inc".equals(result)) {

            SpStore.addUniqueString(goodKey, goodKeyPrefix + adapter.getItem(goodPosition).getId());

            good_total++;
        } else if ("dec".equals(result)) {
            SpStore.removeString(goodKey, goodKeyPrefix + adapter.getItem(goodPosition).getId());
            good_total--;
        }
        adapter.getItem(goodPosition).setGood_total(good_total);
        adapter.notifyItemChanged(goodPosition);
    }

    @Override
    public void onCollectChanged(String type, String tag) {
        // Only the "list" tag changes the count. It is raised by one from its absolute value, so 0
        // becomes 1 and -3 becomes 4; it never goes down here.
        if ("list".equals(tag)) {
            int collection_total = adapter.getItem(selectedPosition).getCollection_total();
            adapter.getItem(selectedPosition).setCollection_total(Math.abs(collection_total) + 1);
            adapter.notifyItemChanged(selectedPosition);
        }
    }

    @Override
    public void onShareChanged() {
        // Like the collect count, the share count becomes its absolute value plus one, so 2
        // becomes 3.
        int share_total = adapter.getItem(selectedPosition).getShare_total();
        adapter.getItem(selectedPosition).setShare_total(Math.abs(share_total) + 1);
        adapter.notifyItemChanged(selectedPosition);
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * Runs on the main thread for each SettingsModel posted on EventBus. For the title "audio", a
     * checked model sets the row's like count from count, a selected one sets the collect count
     * from index, and a visible one sets the share count from level. The row at selectedPosition
     * is redrawn even when nothing matched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void collect_num(SettingsModel collectModel) {
        if (collectModel.isChecked() && "audio".equals(collectModel.getTitle()))
            adapter.getItem(selectedPosition).setGood_total(collectModel.getCount());
        if (collectModel.isSelected() && "audio".equals(collectModel.getTitle()))
            adapter.getItem(selectedPosition).setCollection_total(collectModel.getIndex());
        if (collectModel.isVisible() && "audio".equals(collectModel.getTitle()))
            adapter.getItem(selectedPosition).setShare_total(collectModel.getLevel());

        adapter.notifyItemChanged(selectedPosition);
    }

    /**
     * Receives every String posted on EventBus. When the tapped row differs from the playing one,
     * the old row is set to "stop" and playingPosition moves to the tapped row. Then "prepare",
     * "play" or "stop" is written to that row, and any other string only redraws it. If row 2 was
     * playing and row 5 is tapped, "prepare" marks row 2 stop and row 5 prepare.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void playTrends(String state) {
        if (selectedPosition != playingPosition) {
            // After a refresh the old playing row may lie outside the list.
            DetailsBean playingItem = adapter.getItem(playingPosition);
            if (playingItem != null) playingItem.setPlay_status("stop");
            // Runs even when the old row is out of range.
            adapter.notifyItemChanged(playingPosition);

            playingPosition = selectedPosition;
        }

        if ("prepare".equals(state))
            adapter.getItem(playingPosition).setPlay_status("prepare");
        else if ("play".equals(state))
            adapter.getItem(playingPosition).setPlay_status("play");
        else if ("stop".equals(state))
            adapter.getItem(playingPosition).setPlay_status("stop");
        adapter.notifyItemChanged(playingPosition);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Playback stops whenever the fragment is hidden. Showing it again stores the current
        // local time under the same key that a page-1 load writes.
        if (hidden) {
            if (MusicPlayerManager.getInstance() != null) {
                MusicPlayerManager.stopPlayback();
            }
        } else {
            // 存储当前本地时间
            SPUtils.getInstance().put("sp_slog_local_timestamp", TimeUtils.getCurrentTimestamp());
            Log.e("time_compareTo", "localTime == " + SPUtils.getInstance().getInt("sp_slog_local_timestamp"));
        }
    }
}
