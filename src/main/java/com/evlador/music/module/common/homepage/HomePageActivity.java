/*
 * Shows one user's profile: a collapsing header with the user's info and follow and message
 * actions, a horizontal row of that user's listening lists, and a paged list of their audio works
 * that can be played, liked, collected and shared. The target user id comes from the intent and
 * the signed-in id from SPUtils; comparing the two switches labels and hides actions on one's own
 * page. HomePagePresenter fills the header through showHomePage and the works list through
 * showTrends. OrderApi sends like, collect and share requests, and their results update single
 * rows by stored positions. Playback state arrives as String events on EventBus in playTrends, and
 * counter changes as SettingsModel events in collect_num. initData must run before initContent and
 * initListeners, because both use the adapter and user ids that it sets.
 */
package com.evlador.music.module.common.homepage;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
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
import com.evlador.music.base.BaseActivity;
import com.evlador.music.model.data.Options;
import com.evlador.music.model.data.SettingsModel;
import com.evlador.music.model.net.DetailsBean;
import com.evlador.music.model.net.HomePageBean;
import com.evlador.music.model.net.ShareBean;
import com.evlador.music.model.net.UserListeningListBean;
import com.evlador.music.module.adapter.MyListeningAdapter;
import com.evlador.music.module.adapter.TrendsAdapter;
import com.evlador.music.module.common.ListContract;
import com.evlador.music.module.common.CommonUiHelper;
import com.evlador.music.module.common.OrderApi;
import com.evlador.music.module.common.album.AlbumDetailsListActivity;
import com.evlador.music.module.common.listening.ListeningListActivity;
import com.evlador.music.module.mine.message.private_news.NewsPrivateDetailsActivity;
import com.evlador.music.module.music.player.MusicActivity;
import com.evlador.music.module.trends.trends_details.TrendsDetailsActivity;
import com.evlador.music.music_player.AudioPlayService;
import com.evlador.music.music_player.MusicPlayerManager;
import com.evlador.music.utils.AppImageLoader;
import com.evlador.music.utils.SpStore;
import com.evlador.music.utils.ShareHelper;
import com.evlador.music.utils.StatusBarUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifImageView;

/**
 * 个人主页Activity
 */
public class HomePageActivity extends BaseActivity implements ListContract.ActionView,HomePageContract.HomePageView {

    @BindView(R.id.rv_home_page)
    RecyclerView rv_home_page;
    @BindView(R.id.iv_music)
    GifImageView iv_music;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout toolbarLayout;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.toolbaretail)
    Toolbar toolbaretail;
    @BindView(R.id.ll_home_page)
    LinearLayout ll_home_page;
    @BindView(R.id.iv_mine_icon)
    CircleImageView iv_mine_icon;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_mine_nick_name)
    TextView tv_mine_nick_name;
    @BindView(R.id.tv_mine_introduction)
    TextView tv_mine_introduction;
    @BindView(R.id.tv_follow)
    TextView tv_follow;
    @BindView(R.id.tv_message)
    ImageView tv_message;
    @BindView(R.id.tv_fans)
    TextView tv_fans;
    @BindView(R.id.tv_follow_list)
    TextView tv_follow_list;
    @BindView(R.id.tv_credit)
    TextView tv_credit;
    @BindView(R.id.tv_listening_title)
    TextView tv_listening_title;
    @BindView(R.id.tv_his_works)
    TextView tv_his_works;
    @BindView(R.id.rv_listening_list)
    RecyclerView rv_listening_list;
    @BindView(R.id.tv_listening_more)
    TextView tv_listening_more;

    /**
     * Adapter position of the last tapped child view in the works list. onCollectChanged,
     * onShareChanged, collect_num and playTrends all write their results to this row.
     */
    private int clickPosition;
    /**
     * Row whose play status is shown. It starts at 0 and changes only in playTrends, when an event
     * arrives after a different row was tapped.
     */
    private int playPosition;
    private int goodPosition;// 点赞请求对应的item position

    /**
     * 1-based page of the works list. Load-more raises it, a failed load-more lowers it again, and
     * onNewIntent and the retry view reset it to 1.
     */
    private int page = 1;
    private TrendsAdapter trendsAdapter;//分页数据适配器
    /**
     * Both presenters are created in initContent with this activity as their view, so onNewIntent
     * replaces them along with the adapter.
     */
    private HomePagePresenter presenter;
    private MyListeningAdapter listeningAdapter;
    private OrderApi interactPresenter;

    @BindView(R.id.ll_list)
    LinearLayout ll_list;
    @BindView(R.id.ll_works)
    LinearLayout ll_works;
    @BindView(R.id.tv_works)
    TextView tv_works;
    @BindView(R.id.tv_my_listening_list_number)
    TextView tv_my_listening_list_number;
    @BindView(R.id.tv_mine_sign_in)
    TextView tv_mine_sign_in;

    /**
     * Id of the user whose page is shown, taken from the "user_id" extra, or 0 when the extra is
     * absent.
     */
    private int pageUserId;
    private int myUserId;
    private String goodSlogKey;
    /**
     * Liked works are stored per signed-in user as a string list under goodSlogKey, one entry per
     * work as slogPrefix plus its id. For example, if user 7 liked work 42, the list under
     * "7_sp_good_slog" holds "slog_42".
     */
    private String slogPrefix = "slog_";
    private String slogType = "slog";
    /**
     * Work count from the last loaded user info, used for the collapsed toolbar title. It stays 0
     * until showHomePage runs.
     */
    private int recordTotal;

    /**
     * Null until showHomePage runs. Until then the message button sends an empty nick name.
     */
    private HomePageBean.UserInfoBean userInfo;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        page = 1;
        initData();
        // A new intent rebuilds state from scratch: the user id is read again, the list starts at
        // page 1, a new adapter and presenters are created, and listeners are attached again.
        initContent(null);
        initListeners();
    }

    /**
     * 接收传来的参数
     */
    @Override
    protected void initData() {
        StatusBarUtils.setViewPaddingTop(ll_list, this);
        StatusBarUtils.setViewPaddingTop(toolbaretail, this);

        updatePlayButton();
        // A missing extra gives 0. The page counts as the signed-in user's own page whenever this
        // equals the stored id, including when both are 0.
        pageUserId = getIntent().getIntExtra("user_id", 0);
        // 获取“我的”id
        myUserId = SPUtils.getInstance().getInt("user_id", 0);
        goodSlogKey = myUserId + "_sp_good_slog";
        // 初始化零碎控件
        initCollapsingToolbar();
        // The sign-in button, works header and list count are hidden here. The listening title
        // also loses its compound drawables, since this layout is shared with a screen that shows
        // them.
        tv_mine_sign_in.setVisibility(View.GONE);
        ll_home_page.setVisibility(View.VISIBLE);
        // 判断是否是我
        if (pageUserId == myUserId) {
            tv_listening_title.setText("我的听单");
        } else {
            tv_listening_title.setText("他的听单");
        }
        ll_works.setVisibility(View.GONE);
        tv_my_listening_list_number.setVisibility(View.GONE);
        tv_listening_title.setCompoundDrawables(null, null, null, null);

        // 初始化列表
        trendsAdapter = new TrendsAdapter(null, this, "his");
        // The works adapter starts with no rows; showTrends supplies the data.
        rv_home_page.setLayoutManager(new LinearLayoutManager(this));
        rv_home_page.setAdapter(trendsAdapter);
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        interactPresenter = new OrderApi(this, this);
        presenter = new HomePagePresenter(this, this);
        // State view 0 is set before the first request, the same as the retry path in
        // onLoadFailed. State 1 is used for no data and state 2 for failure.
        CommonUiHelper.createStateView(this, 0, trendsAdapter, "");
        // Two independent requests: one for the header and one for the first page of works. The
        // false flag marks a fresh load, so showTrends replaces the rows rather than appending
        // them.
        presenter.loadHomePage(pageUserId);
        presenter.loadTrends(pageUserId, page, false);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        trendsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page number goes up before the request. A failed load-more steps it back in
                // onLoadFailed, and the retry view resets it to 1.
                page++;
                presenter.loadTrends(pageUserId, page, true);
            }
        }, rv_home_page);
        trendsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is saved before the switch so that later async callbacks and events
                // know which row they refer to.
                clickPosition = position;
                switch (view.getId()) {
                    // The detail screen gets the tapped work's id and also the id of the row at
                    // playPosition, so it knows which work is in the player.
                    case R.id.ll_item:
                        Intent intent = new Intent(HomePageActivity.this, TrendsDetailsActivity.class);
                        intent.putExtra("slog_id", trendsAdapter.getItem(position).getId());
                        intent.putExtra("play_music_id", trendsAdapter.getItem(playPosition).getId());
                        intent.putExtra("toDetails", "HomePageActivity");
                        startActivity(intent);
                        break;
                    case R.id.ll_play:
                        // 若后台音乐正在播放则先暂停
                        if (AudioPlayService.binder != null&&AudioPlayService.binder.isPlaying()) {
                            AudioPlayService.binder.pausePlayback();
                        }
                        // A relative audio path is joined to recordsAudioUrl; an absolute one plays
                        // as it is, as in the share branch.
                        String playUrl = trendsAdapter.getItem(position).getUrl();
                        if (!(playUrl.startsWith("http://") || playUrl.startsWith("https://"))) {
                            playUrl = ApiUrls.recordsAudioUrl + playUrl;
                        }
                        // 判断是否点击的是正在播放的那个
                        if (playPosition == position) {
                            // 判断播放器的状态
                            if (MusicPlayerManager.getInstance().getState() == 0) {
                                MusicPlayerManager.getInstance().play(playUrl, HomePageActivity.this);
                            } else if (MusicPlayerManager.getInstance().isPlaying() || "prepare".equals(trendsAdapter.getItem(clickPosition).getPlay_status())) {
                                // 如果是正在播放就暂停
                                MusicPlayerManager.getInstance().pause();
                            } else {
                                // 如果不是就继续播放
                                MusicPlayerManager.getInstance().resume();
                            }
                        } else {
                            // 如果是新点击的就停止之前的播放开始播放本条数据
                            MusicPlayerManager.getInstance().play(playUrl, HomePageActivity.this);
                        }
                        break;
                    case R.id.tv_collect:
                        // Collecting uses the type "book". The count changes only when
                        // onCollectChanged reports "list".
                        interactPresenter.collectItem(trendsAdapter.getItem(position).getId(), "book");
                        break;
                    case R.id.tv_good:
                        // goodPosition is saved so onGoodChanged updates this row. The stored like
                        // list picks the request: if "slog_<id>" is present, "dec" is sent, and if
                        // absent, "inc".
                        goodPosition = position;
                        if (SpStore.containsString(goodSlogKey, slogPrefix + trendsAdapter.getItem(position).getId())) {
                            interactPresenter.selectModel(trendsAdapter.getItem(position).getId(), "dec", slogType);
                        } else {
                            interactPresenter.selectModel(trendsAdapter.getItem(position).getId(), "inc", slogType);
                        }
                        break;
                    case R.id.tv_share:
                        // The share card always uses the default cover rather than an item image.
                        // The music URL is resolved like the play branch, and both the title link
                        // and the link are songShareUrl plus the work id.
                        ShareBean shareBean = new ShareBean();
                        shareBean.setType("song");
                        DetailsBean bean = trendsAdapter.getItem(position);
                        shareBean.setTitle(bean.getTitle());
                        shareBean.setText(bean.getAuthor_name());
                        shareBean.setImageUrl(ApiUrls.defaultCoverUrl);
                        if (bean.getUrl().startsWith("http://") || bean.getUrl().startsWith("https://")) {
                            shareBean.setMusicUrl(bean.getUrl());
                        } else {
                            shareBean.setMusicUrl(ApiUrls.recordsAudioUrl + bean.getUrl());
                        }
                        shareBean.setTitleUrl(ApiUrls.songShareUrl + bean.getId());
                        shareBean.setUrl(ApiUrls.songShareUrl + bean.getId());
                        ShareHelper shareHelper = new ShareHelper(HomePageActivity.this, HomePageActivity.this, shareBean
                                , trendsAdapter.getItem(position).getId(), "book");
                        shareHelper.showShareDialog();
                        break;
                }
            }
        });
    }

    private void initCollapsingToolbar() {
        if (toolbaretail != null) {
            setSupportActionBar(toolbaretail);
        }
        // The built-in collapsing title is disabled; tv_title shows the heading instead, driven by
        // the offset listener below.
        toolbarLayout.setTitleEnabled(false);
        toolbarLayout.setExpandedTitleGravity(17);
        toolbarLayout.setCollapsedTitleGravity(17);
        toolbarLayout.setExpandedTitleColor(Color.BLACK);
        toolbarLayout.setCollapsedTitleTextColor(Color.BLACK);
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                //verticalOffset为负值，取绝对值即为已滑动的距离
                int distanceToTop = Math.abs(verticalOffset);

                // The title appears once the header has scrolled within dp_50 of fully collapsed.
                // For example, with a 300px scroll range and dp_50 at 150px, the threshold is 150.
                // An offset of -100 gives distance 100 and clears the title, while -200 shows
                // "他的作品（n）". At exactly 150 neither branch runs and the title stays as it was.
                int clickPosY = getResources().getDimensionPixelSize(R.dimen.dp_50);
                int changeBarHeightY = appBarLayout.getTotalScrollRange() - clickPosY;
                // The navigation icon and toolbar title are cleared on every offset change, so
                // only tv_title shows text.
                toolbaretail.setNavigationIcon(null);
                toolbaretail.setTitle("");
                //当滑动距离大于变化临界点Y时显示标题
                if (distanceToTop < changeBarHeightY) {
                    tv_title.setText("");
                } else if (distanceToTop > changeBarHeightY) {
                    if (pageUserId == myUserId) {
                        tv_title.setText("我的作品（" + recordTotal + "）");
                    } else {
                        tv_title.setText("他的作品（" + recordTotal + "）");
                    }
                }
            }
        });
    }

    @OnClick({2131296527, 2131296581, 2131296588, 2131297148, 2131297200, 2131296684, 2131296682, 2131297189})
    public void onClick(View view) {
        // Handles the back icon, play icon, follow, message and "more lists" taps. Any other id
        // falls through to default and does nothing.
        switch (view.getId()) {
            case R.id.iv_back:
                // The shared player is released before leaving, so audio from this page stops.
                if (MusicPlayerManager.getInstance() != null) {
                    MusicPlayerManager.release();
                }
                App.finishActivity(HomePageActivity.this);
                break;
            case R.id.iv_music:
                // When the "sp_is_smoked" flag is set, the player screen opens without checking
                // the playlist. Otherwise a non-empty saved play list is required, or a toast is
                // shown.
                if (SPUtils.getInstance().getBoolean("sp_is_smoked")) {
                    startMusicActivity();
                } else {
                    List<DetailsBean> searchAllList = SpStore.getPlayList();
                    if (searchAllList != null && searchAllList.size() > 0) {
                        startMusicActivity();
                    } else {
                        ToastUtils.show("没有播放列表");
                    }
                }

                break;
            case R.id.tv_follow:
                // The result comes back through showFollowResult, which restyles the button.
                presenter.follow(pageUserId);
                break;
            case R.id.tv_message:
                Intent intent = new Intent(HomePageActivity.this, NewsPrivateDetailsActivity.class);
                intent.putExtra("friend_id", pageUserId);
                if (userInfo!=null){
                    intent.putExtra("friend_nick_name", userInfo.getNick_name());
                }else {
                    intent.putExtra("friend_nick_name", "");
                }
                startActivity(intent);
                break;
            case R.id.tv_listening_more:
                Intent intent1 = new Intent(this, ListeningListActivity.class);
                // The list screen gets "other" and the page owner's id, so it lists that user's
                // listening lists.
                intent1.putExtra("type", "other");
                intent1.putExtra("user_id", pageUserId);
                startActivity(intent1);
                break;
            default:
                break;
        }
    }

    private void startMusicActivity() {
        // Releases the current player and finishes any open MusicActivity first, so the new one
        // starts from a fresh state instead of reusing the old instance.
        if (MusicPlayerManager.getInstance() != null) {
            MusicPlayerManager.release();
        }
        // 是否已经有活动,有的话先结束它
        if (App.getActivityByClass(MusicActivity.class) != null) {
            App.finishActivityByClass(MusicActivity.class);
        }
        Intent intent = new Intent(HomePageActivity.this, MusicActivity.class);
        intent.putExtra("whereFromToMusic", "other");
        startActivity(intent);
    }

    @Override
    protected void updatePlayButton() {
        super.updatePlayButton();
        // The play icon is set with the same false flag on refresh and on pause.
        CommonUiHelper.updatePlayIcon(iv_music, false);
    }

    @Override
    protected void onPlayPaused() {
        super.onPlayPaused();
        CommonUiHelper.updatePlayIcon(iv_music, false);
    }

    @Override
    public void showHomePage(HomePageBean data) {
        // Kept so the message button can pass the nick name.
        userInfo = data.getUser_info();
        bindUserInfo(data.getUser_info());
        // Follow and message make no sense on one's own page, so they are hidden. On another
        // user's page, isRelation picks the followed style (grey, my_follow_true) or the
        // unfollowed style (red, home_page), matching showFollowResult.
        if (pageUserId == myUserId) {
            tv_follow.setVisibility(View.GONE);
            tv_message.setVisibility(View.GONE);
        } else {
            tv_follow.setVisibility(View.VISIBLE);
            tv_message.setVisibility(View.VISIBLE);
            if (data.isRelation()) {
                tv_follow.setText(getString(R.string.my_follow_true));
                tv_follow.setBackgroundResource(R.drawable.shape_gory_2dp);
                tv_follow.setTextColor(getResources().getColor(R.color.colorSecondaryInformation));
            } else {
                tv_follow.setText(getString(R.string.home_page));
                tv_follow.setBackgroundResource(R.drawable.shape_red_2dp);
                tv_follow.setTextColor(getResources().getColor(R.color.white));
            }
        }
        ll_list.setVisibility(View.VISIBLE);
        // 初始化listening列表
        if (data.getUser_listening().size() > 0) {
            rv_listening_list.setVisibility(View.VISIBLE);
            tv_listening_more.setVisibility(View.VISIBLE);
            bindListening(data.getUser_listening());
        } else {
            rv_listening_list.setVisibility(View.GONE);
            tv_listening_more.setVisibility(View.GONE);
        }
    }

    @Override
    public void showTrends(List<DetailsBean> list, boolean loadMoreRequest) {
        // A load-more page is appended and its spinner closed. A fresh load replaces all rows and
        // turns load-more back on, because a previous short page may have ended it.
        if (loadMoreRequest) {
            trendsAdapter.addData(list);
            trendsAdapter.loadMoreComplete();
        } else {
            trendsAdapter.setEnableLoadMore(true);
            trendsAdapter.setNewData(list);
        }
        // Ten rows mark a full page. For example, 7 rows means the last page, so load-more ends.
        // Exactly 10 keeps load-more on, so another request follows on scroll.
        if (list.size() < 10) {
            trendsAdapter.loadMoreEnd();
        }
    }

    @Override
    public void showFollowResult(String follow) {
        boolean isShuffle;
        // Only "inc" counts as followed; any other value is treated as unfollowed.
        if ("inc".equals(follow)) {
            ToastUtils.show("关注成功");
            isShuffle =true;
            tv_follow.setText(getString(R.string.my_follow_true));
            tv_follow.setBackgroundResource(R.drawable.shape_gory_2dp);
            tv_follow.setTextColor(getResources().getColor(R.color.colorSecondaryInformation));
        } else {
            ToastUtils.show("取消关注");
            isShuffle =false;
            tv_follow.setText(getString(R.string.home_page));
            tv_follow.setBackgroundResource(R.drawable.shape_red_2dp);
            tv_follow.setTextColor(getResources().getColor(R.color.white));
        }
        // Posts an Options event where shuffle carries the new follow state, volume carries
        // pageUserId, and repeat is true, for EventBus subscribers elsewhere.
        Options options = new Options();
        options.setRepeat(true);
        options.setShuffle(isShuffle);
        options.setVolume(pageUserId);
        EventBus.getDefault().post(options);
    }

    // 绑定用户信息
    private void bindUserInfo(HomePageBean.UserInfoBean userInfo) {
        // recordTotal is refreshed here, so the collapsed toolbar title shows the latest count
        // after each header load.
        recordTotal = userInfo.getRecord_total();
        tv_mine_nick_name.setText(userInfo.getNick_name());
        tv_mine_introduction.setText(userInfo.getSignature());
        // Counts are turned into strings because TextView.setText(int) would treat the number as a
        // resource id.
        tv_fans.setText(userInfo.getFans_total()+"");
        tv_follow_list.setText(userInfo.getFollow_total()+"");
        tv_credit.setText(userInfo.getUser_exp()+"");

        if (pageUserId == myUserId) {
            tv_listening_title.setText("我的听单（" + userInfo.getListening_total() + "）");
            tv_his_works.setText("我的作品（" + userInfo.getRecord_total() + "）");
        } else {
            tv_listening_title.setText("他的听单（" + userInfo.getListening_total() + "）");
            tv_his_works.setText("他的作品（" + userInfo.getRecord_total() + "）");
        }
        // A null or empty photo shows the placeholder. A value containing "http" (which also
        // covers https) is loaded as is, and anything else is prefixed with photoImageUrl; for
        // example "a/b.jpg" becomes photoImageUrl + "a/b.jpg".
        if (userInfo.getPhoto() != null && !"".equals(userInfo.getPhoto())) {
            if (userInfo.getPhoto().contains("http") || userInfo.getPhoto().contains("https")) {
                AppImageLoader.LoadImage(HomePageActivity.this, userInfo.getPhoto(), R.mipmap.login_tourist, R.mipmap.login_tourist, iv_mine_icon);
            } else {
                AppImageLoader.LoadImage(HomePageActivity.this, ApiUrls.photoImageUrl + userInfo.getPhoto(), R.mipmap.login_tourist, R.mipmap.login_tourist, iv_mine_icon);
            }
        } else {
            AppImageLoader.LoadImage(HomePageActivity.this,R.mipmap.login_tourist,R.mipmap.login_tourist,iv_mine_icon);
        }
    }

    // 绑定听单信息
    private void bindListening(List<UserListeningListBean> listeningList) {
        // A new adapter is built on every header load, replacing the previous one.
        listeningAdapter = new MyListeningAdapter(listeningList, this);
        // A one-span grid laid out horizontally gives a single scrolling row of lists.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_listening_list.setLayoutManager(layoutManager);
        // Position 0 gets dp_16 on the left and dp_10 on the right. Position 5 gets only dp_16 on
        // the right, and every other position gets dp_10 on the right.
        rv_listening_list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int pos = parent.getChildAdapterPosition(view);
                int dp_space_center = getResources().getDimensionPixelSize(R.dimen.dp_10);
                int dp_space_side = getResources().getDimensionPixelSize(R.dimen.dp_16);
                if (pos == 0) {
                    outRect.left = dp_space_side;
                    outRect.right = dp_space_center;
                } else if (pos == 5) {
                    outRect.right = dp_space_side;
                } else {
                    outRect.right = dp_space_center;
                }
            }
        });
        rv_listening_list.setAdapter(listeningAdapter);
        // Opens the album details screen with the list's l_id and the type "listening".
        listeningAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(HomePageActivity.this, AlbumDetailsListActivity.class);
                intent.putExtra("album_id", listeningAdapter.getItem(position).getL_id());
                intent.putExtra("type", "listening");
                startActivity(intent);
            }
        });
    }

    @Override
    public void onNoData(int code, boolean hasMore) {
        // With hasMore set, the rows stay and only load-more ends. Otherwise the list shows state
        // view 1.
        if (hasMore) {
            trendsAdapter.loadMoreEnd();
        } else {
            CommonUiHelper.createStateView(HomePageActivity.this, 1, trendsAdapter, "");
        }
    }

    @Override
    public void onLoadFailed(boolean useEmpty) {
        // useEmpty marks a failed load-more. The page is stepped back so the next scroll asks for
        // the same page again; for example, a failure on page 3 leaves page at 2, and the next
        // scroll requests 3. State view 2 is set in every case, and tapping it starts over at page
        // 1.
        if (useEmpty) {
            page--;
            trendsAdapter.loadMoreFail();
        }
        CommonUiHelper.createStateView(HomePageActivity.this, 2, trendsAdapter, "")
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        page = 1;
                        CommonUiHelper.createStateView(HomePageActivity.this, 0, trendsAdapter, "");
                        presenter.loadTrends(pageUserId, page, false);
                    }
                });
    }

    @Override
    public void onGoodChanged(String flag, String id) {
        // The like result goes to the row whose like was tapped, even if another row was tapped
        // since.
        int good_total = trendsAdapter.getItem(goodPosition).getGood_total();
        // The stored like list is changed together with the count, so the next tap on this row
        // sends the opposite request. Any other flag leaves the count as read, but it is still
        // written back and redrawn.
        if ("inc".equals(flag)) {
            SpStore.addUniqueString(goodSlogKey, slogPrefix + trendsAdapter.getItem(goodPosition).getId());
            good_total += 1;
        } else if ("dec".equals(flag)) {
            SpStore.removeString(goodSlogKey, slogPrefix + trendsAdapter.getItem(goodPosition).getId());
            good_total -= 1;
        }
        trendsAdapter.getItem(goodPosition).setGood_total(good_total);
        trendsAdapter.notifyItemChanged(goodPosition);
    }

    @Override
    public void onCollectChanged(String collection_total, String id) {
        // 收藏到听单时,收藏数加一
        if ("list".equals(id)) {
            int add_collect_num = Math.abs(trendsAdapter.getItem(clickPosition).getCollection_total()) + 1;
            trendsAdapter.getItem(clickPosition).setCollection_total(add_collect_num);
            // 刷新最新数据
            trendsAdapter.notifyItemChanged(clickPosition);
        }
    }

    @Override
    public void onShareChanged() {
        // The share count of the last tapped row rises by one on its absolute value; for example 0
        // becomes 1.
        int add_share_total = Math.abs(trendsAdapter.getItem(clickPosition).getShare_total()) + 1;
        trendsAdapter.getItem(clickPosition).setShare_total(add_share_total);
        // 刷新最新数据
        trendsAdapter.notifyItemChanged(clickPosition);
    }

    //收到点赞、收藏、分享数量变化的事件时,更新当前条目
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void collect_num(SettingsModel settings) {
        // Only events titled "audio" count, and the three flags are checked independently: checked
        // sets likes from count, selected sets collections from index, and visible sets shares
        // from level. All of them go to clickPosition, and the row is redrawn even if no flag
        // matched.
        if (settings.isChecked() && "audio".equals(settings.getTitle())) {
            trendsAdapter.getItem(clickPosition).setGood_total(settings.getCount());
        }
        if (settings.isSelected() && "audio".equals(settings.getTitle())) {
            trendsAdapter.getItem(clickPosition).setCollection_total(settings.getIndex());
        }
        if (settings.isVisible() && "audio".equals(settings.getTitle())) {
            trendsAdapter.getItem(clickPosition).setShare_total(settings.getLevel());
        }
        // 刷新最新数据
        trendsAdapter.notifyItemChanged(clickPosition);
    }

    // 通知我(播放)的状态改变时,可用eventbus发送事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void playTrends(String play) {
        // 改变上一条的状态为停止
        if (clickPosition != playPosition) {
            trendsAdapter.getItem(playPosition).setPlay_status("stop");
            trendsAdapter.notifyItemChanged(playPosition);
            playPosition = clickPosition;
        }

        // 改变这一条的状态
        if ("prepare".equals(play)) {
            trendsAdapter.getItem(playPosition).setPlay_status("prepare");
        } else if ("play".equals(play)) {
            trendsAdapter.getItem(playPosition).setPlay_status("play");
        } else if ("stop".equals(play)) {
            trendsAdapter.getItem(playPosition).setPlay_status("stop");
        }
        trendsAdapter.notifyItemChanged(playPosition);
    }

    @Override
    public void onBackPressed() {
        // Does not call super; like the back icon, it releases the player and finishes through
        // App.finishActivity.
        if (MusicPlayerManager.getInstance() != null) {
            MusicPlayerManager.release();
        }
        App.finishActivity(HomePageActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        // Layout resource whose views the @BindView fields above refer to.
        return R.layout.activity_home_page;
    }

}
