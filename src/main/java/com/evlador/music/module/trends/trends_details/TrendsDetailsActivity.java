/*
 * Shows one post, identified by the slog_id extra, as a list header above a paged comment list.
 * The user can play its audio, like, collect and share it, and post or reply to comments.
 * initContent requests the details and comment page 1 from TrendsDetailsPresenter. showDetails
 * fills the header, while showComments, onNoData and onLoadFailed drive paging and the empty
 * and error state views. onGoodChanged, onCollectChanged and onShareChanged update the header
 * counters and pass the new totals to EventBus, and per-user like flags live in SpStore under
 * keys built in initData.
 */
package com.evlador.music.module.trends.trends_details;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.evlador.music.R;
import com.evlador.music.app.ApiUrls;
import com.evlador.music.app.App;
import com.evlador.music.base.BaseToolBarActivity;
import com.evlador.music.model.data.ReadyFlag;
import com.evlador.music.model.data.SettingsModel;
import com.evlador.music.model.net.CommentBean;
import com.evlador.music.model.net.DetailsBean;
import com.evlador.music.model.net.ShareBean;
import com.evlador.music.model.net.TrendsDetailsCommentBean;
import com.evlador.music.module.adapter.CommentListAdapter;
import com.evlador.music.module.common.CommonUiHelper;
import com.evlador.music.module.common.ListContract;
import com.evlador.music.module.common.OrderApi;
import com.evlador.music.module.common.homepage.HomePageActivity;
import com.evlador.music.module.music.player.MusicActivity;
import com.evlador.music.music_player.AudioPlayService;
import com.evlador.music.music_player.MusicPlayerManager;
import com.evlador.music.utils.AppImageLoader;
import com.evlador.music.utils.KeyboardHeightObserver;
import com.evlador.music.utils.ShareHelper;
import com.evlador.music.utils.SpStore;
import com.evlador.music.utils.TextHelper;
import com.evlador.music.utils.TimeUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 动态详情
 */
public class TrendsDetailsActivity extends BaseToolBarActivity implements View.OnClickListener, ListContract.ActionView,
        TrendsDetailsContract.TrendsDetailsView, KeyboardHeightObserver.KeyboardListener {

    @BindView(R.id.rv_trends_details) RecyclerView rv_trends_details;
    @BindView(R.id.et_comment) EditText et_comment;

    private CircleImageView avatarView;
    private TextView nickNameView, timeView, contentView, audioTimeView, authorNameView, poetryView;
    private TextView collectView, goodView, shareView, commentCountView;
    private RelativeLayout playLayout;
    private ImageView animationView;
    private LinearLayout itemLayout;
    private ProgressBar progressBar;

    private CommentListAdapter adapter;
    private TrendsDetailsPresenter detailsPresenter;
    private OrderApi actionPresenter;
    private DetailsBean detailsBean;

    /**
     * pageIndex is the last comment page requested, starting at 1. clickedPosition is the data
     * index (header excluded) of the most recently tapped comment row, reused later by
     * onKeyboardChanged.
     */
    private int slogId, pageIndex = 1, clickedPosition = 0;
    /**
     * Data index of the comment whose like was last tapped; onGoodChanged updates this row.
     */
    private int goodCommentPosition;
    /**
     * playingSlogId is the post whose audio the player currently holds, -1 when the launching
     * intent gave none. replyCommentId is the comment being answered, with -1 meaning a top-level
     * comment.
     */
    private int playingSlogId, replyCommentId = -1;
    private int shareTotal, goodTotal, collectTotal;
    /**
     * isFirstEntry comes from the isFirst extra and is cleared by postFirstLoadEvent so the ready
     * event fires once. isGoodSelected mirrors whether this user's SpStore entry marks the post as
     * liked.
     */
    private boolean isFirstEntry, isGoodSelected;
    private String fromPage, goodSlogKey, goodCommentKey;
    /**
     * SpStore entries are these prefixes plus an id, e.g. post 7 is stored as "slog_7" and comment
     * 15 as "slog_c_15". The type strings are what selectModel receives and what onGoodChanged
     * compares against.
     */
    private String goodSlogPrefix = "slog_", goodCommentPrefix = "slog_c_";
    private String goodSlogType = "slog", goodCommentType = "slog_c";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_trends_details;
    }

    @Override
    protected void initData() {
        super.initData();
        toolbar_title.setText(getString(R.string.trends));
        toolbar_right_image.setVisibility(View.VISIBLE);
        KeyboardHeightObserver.attach(this, this);
        isFirstEntry = getIntent().getBooleanExtra("isFirst", false);
        // Like keys are per user, e.g. user 42 gets "42_sp_good_slog" and "42_sp_good_slog_c";
        // with no stored user_id the prefix is 0.
        int userId = SPUtils.getInstance().getInt("user_id", 0);
        goodSlogKey = userId + "_sp_good_slog";
        goodCommentKey = userId + "_sp_good_slog_c";
        playingSlogId = getIntent().getIntExtra("play_music_id", -1);
        fromPage = getIntent().getStringExtra("toDetails");
        slogId = getIntent().getIntExtra("slog_id", 0);
        adapter = new CommentListAdapter(null, this);
        rv_trends_details.setLayoutManager(new LinearLayoutManager(this));
        rv_trends_details.setAdapter(adapter);
        // The post itself is a header view of the comment adapter, so wherever a row is addressed
        // by adapter position it is the data index plus one.
        View header = LayoutInflater.from(this).inflate(R.layout.header_trends_details, null);
        bindViews(header);
        adapter.addHeaderView(header);
        // Keeps the header visible while the adapter shows its loading, empty or error view.
        adapter.setHeaderFooterEmpty(true, true);
        animationView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        animationView.setImageResource(R.mipmap.music_trends_icon);
        // When the player already holds this post, the icon is matched to its current state at
        // start-up; afterwards playTrends keeps it in sync.
        if (slogId == playingSlogId) {
            if (MusicPlayerManager.getInstance().getState() == 2) {
                Glide.with(this).load(R.mipmap.music_trends).into(animationView);
            }
            if (MusicPlayerManager.getInstance().getState() == 1) {
                animationView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    private void bindViews(View header) {
        itemLayout = header.findViewById(R.id.ll_item);
        avatarView = header.findViewById(R.id.iv_icon);
        nickNameView = header.findViewById(R.id.tv_nick_name);
        timeView = header.findViewById(R.id.tv_time);
        contentView = header.findViewById(R.id.tv_content);
        audioTimeView = header.findViewById(R.id.tv_audio_time);
        authorNameView = header.findViewById(R.id.tv_author_name);
        poetryView = header.findViewById(R.id.tv_poetry);
        collectView = header.findViewById(R.id.tv_collect);
        goodView = header.findViewById(R.id.tv_good);
        shareView = header.findViewById(R.id.tv_share);
        commentCountView = header.findViewById(R.id.tv_comment_times);
        playLayout = header.findViewById(R.id.ll_play);
        animationView = header.findViewById(R.id.iv_animation);
        progressBar = header.findViewById(R.id.progress_bar);
        avatarView.setOnClickListener(this);
        collectView.setOnClickListener(this);
        goodView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        playLayout.setOnClickListener(this);
        // The header content stays hidden until showDetails has data to fill it.
        itemLayout.setVisibility(View.GONE);
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        actionPresenter = new OrderApi(this, this);
        detailsPresenter = new TrendsDetailsPresenter(this, this);
        // Shows state view 0 until the first response arrives. Details and comments are requested
        // separately, so either may come back first.
        CommonUiHelper.createStateView(this, 0, adapter, "");
        detailsPresenter.loadDetails(slogId);
        detailsPresenter.loadComments(slogId, pageIndex, false);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitPage();
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page number is advanced before the request; a failed load-more steps it
                // back in onLoadFailed, and a fresh load sets it back to 1.
                pageIndex = pageIndex + 1;
                detailsPresenter.loadComments(slogId, pageIndex, true);
            }
        }, rv_trends_details);
        et_comment.addTextChangedListener(new TextWatcher() {
            int maxLength = 200;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text past 200 characters is cut back, e.g. 250 characters become the first 200
                // with the cursor at the end. The setText re-enters this callback with exactly 200
                // characters, so it does not loop.
                if (s.length() > maxLength) {
                    et_comment.setText(s.toString().substring(0, maxLength));
                    et_comment.setSelection(maxLength);
                    ToastUtils.show(getString(R.string.comment_max));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        TextHelper.setEmojiFilter(et_comment, this);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // Stored so that onKeyboardChanged can scroll back to the tapped row.
                clickedPosition = position;
                switch (view.getId()) {
                    case R.id.iv_comment_icon:
                        if (MusicPlayerManager.getInstance() != null) {
                            // Playback is released and any running HomePageActivity closed before
                            // opening the commenter's home page, so only one such page exists.
                            MusicPlayerManager.release();
                        }
                        if (App.getActivityByClass(HomePageActivity.class) != null) {
                            App.finishActivityByClass(HomePageActivity.class);
                        }
                        Intent pageIntent = new Intent(TrendsDetailsActivity.this, HomePageActivity.class);
                        pageIntent.putExtra("user_id", ((CommentBean) (TrendsDetailsActivity.this.adapter.getItem(position))).getUser_id());
                        startActivity(pageIntent);
                        break;
                    case R.id.tv_good:
                        goodCommentPosition = position;
                        // Whether to like or unlike is chosen from the locally stored flag for
                        // this comment, not from the server data.
                        if (SpStore.containsString(goodCommentKey,
                                goodCommentPrefix + ((CommentBean) (TrendsDetailsActivity.this.adapter.getItem(position))).getComment_id())) {
                            actionPresenter.selectModel(((CommentBean) (TrendsDetailsActivity.this.adapter.getItem(position))).getComment_id(),
                                    "dec", goodCommentType);
                        } else {
                            actionPresenter.selectModel(((CommentBean) (TrendsDetailsActivity.this.adapter.getItem(position))).getComment_id(),
                                    "inc", goodCommentType);
                        }
                        break;
                    case R.id.tv_item_re_comment:
                        // Switches the input into reply mode: the hint names the commenter,
                        // replyCommentId goes with the next post, and the soft keyboard is toggled
                        // open on the input.
                        et_comment.setHint("回复" + ((CommentBean) (TrendsDetailsActivity.this.adapter.getItem(position))).getNick_name() + "：");
                        replyCommentId = ((CommentBean) (TrendsDetailsActivity.this.adapter.getItem(position))).getComment_id();
                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput
                                (0, InputMethodManager.HIDE_NOT_ALWAYS);
                        et_comment.requestFocus();
                        break;
                }
            }
        });
    }

    @Override
    public void right_image(View v) {
        // With sp_is_smoked set, the music page opens unconditionally; otherwise it needs a saved,
        // non-empty play list.
        if (SPUtils.getInstance().getBoolean("sp_is_smoked")) {
            openMusicPage();
        } else {
            List<DetailsBean> playList = SpStore.getPlayList();
            if (playList != null && !(playList.size() <= 0)) {
                openMusicPage();
            } else {
                ToastUtils.show("没有播放列表");
            }
        }
    }

    private void openMusicPage() {
        // Releases the current player and closes an open MusicActivity, so the music page starts
        // anew with whereFromToMusic "other".
        if (MusicPlayerManager.getInstance() != null) {
            MusicPlayerManager.release();
        }
        if (App.getActivityByClass(MusicActivity.class) != null) {
            App.finishActivityByClass(MusicActivity.class);
        }
        Intent intent = new Intent(this, MusicActivity.class);
        intent.putExtra("whereFromToMusic", "other");
        startActivity(intent);
    }

    @Override
    @OnClick(R.id.btn_send)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_icon:
                // The author's home page opens only when this screen was reached with toDetails
                // "TrendsFragment"; from anywhere else, tapping the avatar does nothing.
                if ("TrendsFragment".equals(fromPage)) {
                    if (MusicPlayerManager.getInstance() != null) {
                        MusicPlayerManager.release();
                    }
                    if (App.getActivityByClass(HomePageActivity.class) != null) {
                        App.finishActivityByClass(HomePageActivity.class);
                    }
                    Intent intent = new Intent(this, HomePageActivity.class);
                    intent.putExtra("user_id", detailsBean.getUser_id());
                    startActivity(intent);
                }
                break;
            case R.id.tv_collect:
                actionPresenter.fetchModelData(slogId, "book");
                break;
            case R.id.tv_good:
                // The request direction follows isGoodSelected, which showDetails and onGoodChanged
                // keep in step with SpStore.
                if (isGoodSelected) {
                    actionPresenter.selectModel(slogId, "dec", goodSlogType);
                } else {
                    actionPresenter.selectModel(slogId, "inc", goodSlogType);
                }
                break;
            case R.id.tv_share:
                if (null != detailsBean) {
                    ShareBean bean = new ShareBean();
                    bean.setType("song");
                    bean.setTitle(detailsBean.getTitle());
                    bean.setText(detailsBean.getAuthor_name());
                    bean.setImageUrl(ApiUrls.defaultCoverUrl);
                    // Absolute audio URLs are shared as they are, and relative ones are joined to
                    // recordsAudioUrl, e.g. "a.mp3" becomes recordsAudioUrl + "a.mp3".
                    if (detailsBean.getUrl().startsWith("http://") || detailsBean.getUrl().startsWith("https://")) {
                        bean.setMusicUrl(detailsBean.getUrl());
                    } else {
                        bean.setMusicUrl(ApiUrls.recordsAudioUrl + detailsBean.getUrl());
                    }
                    bean.setTitleUrl(ApiUrls.songShareUrl + detailsBean.getId());
                    bean.setUrl(ApiUrls.songShareUrl + detailsBean.getId());
                    new ShareHelper(this, this, bean, slogId, "book").showShareDialog();
                } else {
                    ToastUtils.show(getString(R.string.loading_later));
                }
                break;
            case R.id.ll_play:
                // Any audio the service is playing is paused first, so the service and
                // MusicPlayerManager do not play at once.
                if (null != AudioPlayService.binder && AudioPlayService.binder.isPlaying()) {
                    AudioPlayService.binder.pausePlayback();
                }
                // play state 1 = preparing, 2 = playing
                if (MusicPlayerManager.getInstance().getState() == 0 ||
                        (slogId != playingSlogId)) {
                    // Starting from idle, or starting a different post, records this post as
                    // playingSlogId before loading its audio URL, joined to recordsAudioUrl when
                    // relative. Later taps and initData compare against it.
                    playingSlogId = slogId;
                    String url = detailsBean.getUrl();
                    if (!(url.startsWith("http://") || url.startsWith("https://"))) {
                        url = ApiUrls.recordsAudioUrl + url;
                    }
                    MusicPlayerManager.getInstance().playUrl(url, this);
                } else if (slogId == playingSlogId) {
                    // Tapping the same post toggles it: preparing or playing pauses, and any other
                    // state resumes.
                    if ((MusicPlayerManager.getInstance().getState() == 1) ||
                            (MusicPlayerManager.getInstance().getState() == 2)) {
                        MusicPlayerManager.getInstance().pause();
                    } else {
                        MusicPlayerManager.getInstance().resume();
                    }
                }
                break;
            case R.id.btn_send:
                // An empty box gives the empty toast, and fewer than 4 characters gives
                // comment_min. For example, "abc" is rejected and "abcd" is posted along with
                // replyCommentId.
                if ("".equals(et_comment.getText().toString())) {
                    ToastUtils.show("不能为空");
                } else if (et_comment.getText().toString().length() < 4) {
                    ToastUtils.show(getString(R.string.comment_min));
                } else {
                    detailsPresenter.postComment(slogId, et_comment.getText().toString(), replyCommentId);
                }
                break;
        }
    }

    private void postFirstLoadEvent() {
        // Fires the ReadyFlag event once per launch, only for launches made with isFirst true,
        // from whichever response callback runs first.
        if (isFirstEntry) {
            isFirstEntry = false;
            EventBus.getDefault().postSticky(new ReadyFlag(true));
        }
    }

    @Override
    public void showDetails(DetailsBean model) {
        postFirstLoadEvent();
        detailsBean = model;
        nickNameView.setText(model.getNick_name());
        timeView.setText(TimeUtils.formatRelativeDate(model.getCreate_date(), true));
        contentView.setText(model.getContent());
        // Content and poetry lines are hidden when null or empty, so no blank row takes space.
        if ("".equals(model.getContent()) || model.getContent() == null) {
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setVisibility(View.VISIBLE);
        }
        audioTimeView.setText(TimeUtils.stripZeroHours(model.getPlay_time()));
        authorNameView.setText("选自" + model.getAuthor_name() + "   " + model.getTitle());

        // Counters are shown as absolute values, e.g. -3 is displayed as 3, and the later
        // increments and decrements start from these.
        goodTotal = Math.abs(model.getGood_total());
        collectTotal = Math.abs(model.getCollection_total());
        shareTotal = Math.abs(model.getShare_total());

        collectView.setText(String.valueOf(collectTotal));
        goodView.setText(String.valueOf(goodTotal));
        shareView.setText(String.valueOf(shareTotal));
        Drawable goodDrawable;
        // Like state comes only from SpStore for the current user. When logged out, the icon is
        // gray and isGoodSelected keeps its previous value.
        if (SPUtils.getInstance().getBoolean("isLogin", false)) {
            if (SpStore.containsString(goodSlogKey, goodSlogPrefix + slogId)) {
                isGoodSelected = true;
                goodDrawable = getResources().getDrawable(R.mipmap.good_red_small);
            } else {
                isGoodSelected = false;
                goodDrawable = getResources().getDrawable(R.mipmap.good_gray_small);
            }
        } else {
            goodDrawable = getResources().getDrawable(R.mipmap.good_gray_small);
        }
        goodDrawable.setBounds(0, 0, goodDrawable.getMinimumWidth(), goodDrawable.getMinimumHeight());
        goodView.setCompoundDrawables(goodDrawable, null, null, null);

        Drawable collectDrawable = null;
        if (model.getIs_collection() == 0) {
            collectDrawable = getResources().getDrawable(R.mipmap.collect_gray_small);
        } else if (model.getIs_collection() == 1) {
            collectDrawable = getResources().getDrawable(R.mipmap.collect_selected_small);
        }
        collectDrawable.setBounds(0, 0, collectDrawable.getMinimumWidth(), collectDrawable.getMinimumHeight());
        collectView.setCompoundDrawables(collectDrawable, null, null, null);

        poetryView.setText(model.getBody());
        if ("".equals(model.getBody()) || model.getBody() == null) {
            poetryView.setVisibility(View.GONE);
        } else {
            poetryView.setVisibility(View.VISIBLE);
        }

        // The play bar width scales with clip length: up to 180 s it is the dp_100 size, from 181
        // to 450 s it is baseWidth times seconds/450, and above 450 s it is baseWidth. For
        // example, with baseWidth 600 px, 300 s gives 600 × 300 / 450 = 400 px.
        int baseWidth = getResources().getDimensionPixelSize(R.dimen.dp_250);
        double minWidth;
        int finalWidth;
        if (TimeUtils.parseDurationSeconds(model.getPlay_time()) <= 180) {
            finalWidth = getResources().getDimensionPixelSize(R.dimen.dp_100);
        } else if (TimeUtils.parseDurationSeconds(model.getPlay_time()) > 180 && TimeUtils.parseDurationSeconds(model.getPlay_time()) <= 450) {
            minWidth = baseWidth * (TimeUtils.parseDurationSeconds(model.getPlay_time()) / (double) 450);
            finalWidth = (int) minWidth;
        } else {
            finalWidth = baseWidth;
        }
        final LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) playLayout.getLayoutParams();
        lp.width = finalWidth;
        playLayout.setLayoutParams(lp);
        // A null or empty photo uses the placeholder, a value containing "http" is loaded
        // directly, and anything else is treated as a path under photoImageUrl.
        if (model.getPhoto() == null || "".equals(model.getPhoto())) {
            AppImageLoader.LoadImage(this, R.mipmap.login_tourist, R.mipmap.login_tourist, avatarView);
        } else if (model.getPhoto().contains("http") || model.getPhoto().contains("https")) {
            AppImageLoader.LoadImage(App.appContext, model.getPhoto(), R.mipmap.login_tourist, R.mipmap.login_tourist, avatarView);
        } else {
            String photoUrl = ApiUrls.photoImageUrl + model.getPhoto();
            AppImageLoader.LoadImage(App.appContext, photoUrl, R.mipmap.login_tourist, R.mipmap.login_tourist, avatarView);
        }
        itemLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showComments(TrendsDetailsCommentBean model, boolean isLoadMore) {
        postFirstLoadEvent();
        // The header count uses the server's total, not the number of rows loaded.
        commentCountView.setText(getString(R.string.video_title_comment) + "(" + model.getTotal() + ")");
        // Load-more appends the page and finishes the loading footer; a first or refreshed load
        // replaces the list.
        if (isLoadMore) {
            adapter.addData(model.getList());
            adapter.loadMoreComplete();
        } else {
            adapter.setNewData(model.getList());
        }
        if (model.getList().size() < 10) {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void onCommentSent() {
        // Resets the input to top-level mode, clears the text and rebuilds the comment list from a
        // fresh first page.
        replyCommentId = -1;
        et_comment.setText("");
        et_comment.setHint(getString(R.string.video_hint));
        pageIndex = 1;
        detailsPresenter.loadComments(slogId, pageIndex, false);
    }

    @Override
    public void onNoData(int position, boolean isLoadMore) {
        postFirstLoadEvent();
        // An empty result while paging ends load-more; on a first load it shows state view 1 with
        // the no-comment message.
        if (isLoadMore) {
            adapter.loadMoreEnd();
        } else {
            CommonUiHelper.createStateView(this, 1, adapter, getString(R.string.no_comment_information));
        }
    }

    @Override
    public void onLoadFailed(boolean isLoadMore) {
        postFirstLoadEvent();
        // A failed page marks the footer as failed. State view 2 is shown in either case, and
        // tapping it restarts from page 1 behind state view 0.
        if (isLoadMore) {
            pageIndex = pageIndex - 1;
            adapter.loadMoreFail();
        }
        CommonUiHelper.createStateView(this, 2, adapter, "").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageIndex = 1;
                CommonUiHelper.createStateView(TrendsDetailsActivity.this, 0, adapter, "");
                detailsPresenter.loadComments(slogId, pageIndex, false);
            }
        });
    }

    @Override
    public void onKeyboardChanged(boolean isShow) {
        // When the keyboard closes on an empty input, reply mode drops back to a top-level
        // comment, and the list scrolls to the last tapped comment, shifted by one for the header.
        if (!isShow) {
            if ("".equals(et_comment.getText().toString())) {
                replyCommentId = -1;
                et_comment.setHint(getString(R.string.video_hint));
            }
            rv_trends_details.scrollToPosition(clickedPosition + 1);
        }
    }

    @Override
    public void onGoodChanged(String action, String type) {
        Drawable goodDrawable;
        int good_total;
        // The action and type pair matches what this class passes to selectModel: type slog
        // updates the post's like, and type slog_c updates the comment at clickedPosition.
        if (goodSlogType.equals(type)) {
            goodDrawable = null;
            if ("inc".equals(action)) {
                isGoodSelected = true;
                // The SpStore flag is written here so that showDetails and the next tap read the
                // new state.
                SpStore.addUniqueString(goodSlogKey, goodSlogPrefix + slogId);
                goodDrawable = getResources().getDrawable(R.mipmap.good_red);
                goodTotal = goodTotal + 1;
            } else if ("dec".equals(action)) {
                isGoodSelected = false;
                SpStore.removeString(goodSlogKey, goodSlogPrefix + slogId);
                goodDrawable = getResources().getDrawable(R.mipmap.good_gray);
                goodTotal = goodTotal - 1;
            }
            goodDrawable.setBounds(0, 0, goodDrawable.getMinimumWidth(), goodDrawable.getMinimumHeight());
            goodView.setCompoundDrawables(goodDrawable, null, null, null);
            goodView.setText(String.valueOf(goodTotal));

            // The new like total is handed to the default EventBus through c, packed in a
            // SettingsModel with title "audio", checked true and count set.
            SettingsModel settingsModel = new SettingsModel();
            settingsModel.setTitle("audio");
            settingsModel.setChecked(true);
            settingsModel.setCount(goodTotal);
            EventBus.getDefault().post(settingsModel);

        } else if (goodCommentType.equals(type)) {
            // goodCommentPosition must still point at the liked comment. The count is changed on
            // the bean, and the row is redrawn at goodCommentPosition + 1 because of the header.
            good_total = ((CommentBean) adapter.getItem(goodCommentPosition)).getGood_total();
            if ("inc".equals(action)) {
                SpStore.addUniqueString(goodCommentKey, goodCommentPrefix + ((CommentBean) (adapter.getItem(goodCommentPosition))).getComment_id());
                good_total = good_total + 1;
            } else if ("dec".equals(action)) {
                SpStore.removeString(goodCommentKey, goodCommentPrefix + ((CommentBean) (adapter.getItem(goodCommentPosition))).getComment_id());
                good_total = good_total - 1;
            }
            ((CommentBean) (adapter.getItem(goodCommentPosition))).setGood_total(good_total);
            adapter.notifyItemChanged(goodCommentPosition + 1);
        }
    }

    @Override
    public void onCollectChanged(String action, String type) {
        // Only type "public" is handled. "inc" shows the collected icon and adds one, while "dec"
        // shows the gray icon and subtracts one. The total then goes to EventBus through c in a
        // SettingsModel with selected true and index set.
        if ("public".equals(type)) {
            Drawable collectDrawable = null;
            if ("inc".equals(action)) {
                ToastUtils.show(getString(R.string.collect_success));
                collectDrawable = getResources().getDrawable(R.mipmap.collect_selected_small);
                collectTotal = collectTotal + 1;
            } else if ("dec".equals(action)) {
                ToastUtils.show(getString(R.string.collect_cancel));
                collectDrawable = getResources().getDrawable(R.mipmap.collect_gray_small);
                collectTotal = collectTotal - 1;
            }
            collectDrawable.setBounds(0, 0, collectDrawable.getMinimumWidth(), collectDrawable.getMinimumHeight());
            collectView.setCompoundDrawables(collectDrawable, null, null, null);
            collectView.setText(String.valueOf(collectTotal));
            SettingsModel settingsModel = new SettingsModel();
            settingsModel.setTitle("audio");
            settingsModel.setSelected(true);
            settingsModel.setIndex(collectTotal);
            EventBus.getDefault().post(settingsModel);
        }
    }

    @Override
    public void onShareChanged() {
        // Each call adds one to the share counter and passes the new total to EventBus via c in a
        // SettingsModel with visible true and level set.
        shareTotal++;
        shareView.setText(String.valueOf(shareTotal));
        SettingsModel settingsModel = new SettingsModel();
        settingsModel.setTitle("audio");
        settingsModel.setVisible(true);
        settingsModel.setLevel(shareTotal);
        EventBus.getDefault().post(settingsModel);
    }

    /**
     * Runs on the main thread for every String event; being sticky, it also receives the latest
     * sticky String when this subscriber registers. The icon is reset first; then "play" shows the
     * animated image, "prepare" shows the progress bar, and any other value leaves the static
     * icon.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void playTrends(String play_status) {
        animationView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        animationView.setImageResource(R.mipmap.music_trends_icon);
        Log.i("Trends_music", "play_status == " + play_status);
        if ("play".equals(play_status)) {
            Glide.with(this).load(R.mipmap.music_trends).into(animationView);
        } else if ("prepare".equals(play_status)) {
            animationView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    private void exitPage() {
        // The player is released on exit only when the screen was opened with
        // "commentFromMessageActivity"; otherwise playback continues after the page closes.
        if ("commentFromMessageActivity".equals(fromPage) && MusicPlayerManager.getInstance() != null) {
            MusicPlayerManager.release();
        }
        App.finishActivity(this);
    }

    @Override
    public void onBackPressed() {
        exitPage();
    }
}
