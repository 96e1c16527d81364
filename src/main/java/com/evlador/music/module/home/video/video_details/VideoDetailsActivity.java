/*
 * Shows one video's detail screen: the player sits at the top, and a header inside the comment
 * list carries the title, counters, related videos and a horizontal strip of the video's parts.
 * initData builds the views and the per-user SharedPreferences keys, and initContent asks the
 * presenter for details and the first comment page. Results come back through callbacks such as
 * showDetails, showComments, onNoData and onLoadFailed. Likes, collects and shares go through
 * OrderApi, and its callbacks adjust local counters and icons without refetching. The
 * accelerometer listener that drives the player's auto fullscreen is registered in onResume and
 * removed in onPause or while the comment box has focus.
 */
package com.evlador.music.module.home.video.video_details;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.evlador.music.R;
import com.evlador.music.app.ApiUrls;
import com.evlador.music.app.App;
import com.evlador.music.base.BaseActivity;
import com.evlador.music.model.data.Result;
import com.evlador.music.model.data.SettingsModel;
import com.evlador.music.model.net.CommentBean;
import com.evlador.music.model.net.ShareBean;
import com.evlador.music.model.net.VideoDetailsBean;
import com.evlador.music.module.adapter.VideoDetailCommentAdapter;
import com.evlador.music.module.adapter.VideoItemAdapter;
import com.evlador.music.module.adapter.VideoRecommendAdapter;
import com.evlador.music.module.common.CommonUiHelper;
import com.evlador.music.module.common.ListContract;
import com.evlador.music.module.common.OrderApi;
import com.evlador.music.module.common.homepage.HomePageActivity;
import com.evlador.music.module.main.MainActivity;
import com.evlador.music.utils.DialogUtils;
import com.evlador.music.utils.KeyboardHeightObserver;
import com.evlador.music.utils.ShareHelper;
import com.evlador.music.utils.SpStore;
import com.evlador.music.utils.StatusBarUtils;
import com.evlador.music.utils.TextHelper;
import com.evlador.music.utils.TimeUtils;
import com.evlador.music.views.MyLinearLayoutManager;
import com.evlador.music.views.MyVideoView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频详情界面
 */

public class VideoDetailsActivity extends BaseActivity implements View.OnClickListener, ListContract.ActionView, VideoDetailsContract.VideoDetailsView, KeyboardHeightObserver.KeyboardListener {

    @BindView(R.id.et_comment)
    EditText et_comment;
    @BindView(R.id.rv_comment)
    RecyclerView rv_comment;
    @BindView(R.id.good)
    ImageView good;
    /**
     * Receives the part list and the part adapter in showDetails, and plays a part by index
     * through setPosition followed by playCurrent.
     */
    @BindView(R.id.videoplayer)
    MyVideoView mJzvdStd;

    /**
     * commentAdapter owns the outer list, and its single header holds the other two lists, so a
     * comment's data index is one less than its adapter row.
     */
    private VideoDetailCommentAdapter commentAdapter;
    private VideoRecommendAdapter recommendAdapter;
    private VideoItemAdapter videoItemAdapter;

    private TextView titleView;
    private TextView releaseTimeView;
    private TextView playTimesView;
    private TextView goodView;
    private TextView collectView;
    private TextView shareView;
    private TextView commentTitleView;
    private TextView introView;

    private ImageView closeView;
    private LinearLayout scrollLayout;
    private RecyclerView recommendView;
    private LinearLayout videoListLayout;
    private LinearLayout relationLayout;
    private RecyclerView videoListView;

    /**
     * Dialog from showTryListen, kept in a field so onDestroy can dismiss it if it is still
     * showing.
     */
    private Dialog dialog;

    /**
     * sensorListener is created once in initPlayer and is then registered or unregistered with the
     * accelerometer in onResume, onPause and on comment focus changes.
     */
    private SensorManager sensorManager;
    private Jzvd.JZAutoFullscreenListener sensorListener;

    private VideoDetailsPresenter presenter;
    private OrderApi orderApi;

    /**
     * Replaced when a related video is picked, so every later request and SharedPreferences key
     * uses the new id.
     */
    private int mVideoId; // 视频ID
    /**
     * Passed unchanged to sendComment. It is -1 for a top-level comment and is reset to -1 after a
     * successful send.
     */
    private int replyCommentId = -1; //要回复的评论的ID
    private boolean replyPending;//回复刚选中，键盘即将弹出
    /**
     * One-based page number. It is raised before a load-more request, lowered again when that
     * request fails, and set back to 1 for every full reload.
     */
    private int mCommentPage = 1;
    /**
     * Set on any comment click. After the keyboard hides, the list scrolls back to this row.
     */
    private int commentPosition = 0;// 评论列表的item position
    /**
     * Set only by a like tap on a comment, so onGoodChanged updates the row that was tapped even
     * if other comments were clicked in between.
     */
    private int goodCommentPosition = 0;// 点赞请求对应的评论position
    /**
     * Display counters. fillDetails seeds them from the server values, and the OrderApi callbacks
     * adjust them locally.
     */
    private int collectTotal = 0, goodTotal = 0, shareTotal = 0;
    /**
     * True when this video is in the user's like set. It chooses "dec" or "inc" when the like
     * button is tapped.
     */
    private boolean isGoodUpdate;
    /**
     * Changed only by onCollectChanged, and posted through EventBus in onDestroy.
     */
    private boolean isCollected = true;
    private boolean isClickIntro = false;
    private String videoCoverUrl;
    private VideoDetailsBean videoDetailsBean;

    //保存到SharedPreferences的key
    private String userIdGoodVideo;
    /**
     * Built in initData from the stored user id, so user 42 gets "42_sp_good_video" and
     * "42_sp_good_video_c" and each account keeps its own like sets.
     */
    private String userIdGoodComment;

    //点赞的item作为存储在集合中的一部分
    private String goodVideo = "video_";
    /**
     * Prefixes for set entries, so video 15 is stored as "video_15" and comment 8 as "video_c_8".
     */
    private String goodComment = "video_c_";

    //点赞的itemType
    private String videoType = "video";
    /**
     * Passed to OrderApi as the item type and compared in onGoodChanged to tell a video like from
     * a comment like.
     */
    private String commentType = "video_c";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_details;
    }

    @Override
    protected void initData() {
        // commentAdapter is created here and used by initContent and initListeners, so this setup
        // must run before them.
        StatusBarUtils.setFullscreenTransparent(this);//透明状态栏
        KeyboardHeightObserver.attach(this, this);//注册软键盘的监听
        // Falls back to video id 1 when the intent carries no "video_id".
        mVideoId = getIntent().getIntExtra("video_id", 1);
        // With no stored user the id is 0, so the keys become "0_sp_good_video" and
        // "0_sp_good_video_c".
        int user_id = SPUtils.getInstance().getInt("user_id", 0);
        userIdGoodVideo = user_id + "_sp_good_video";//存储列表前缀
        userIdGoodComment = user_id + "_sp_good_video_c";//存储列表前缀

        initPlayer();

        commentAdapter = new VideoDetailCommentAdapter(null, this);
        rv_comment.setLayoutManager(new MyLinearLayoutManager(this));
        // Inflated without a parent because the adapter attaches it as a header.
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_video_details_activity, null);
        bindHeaderViews(headerView);
        commentAdapter.addHeaderView(headerView);
        // Keeps the header shown while the adapter displays its empty or state view, so title and
        // counters stay visible before comments arrive.
        commentAdapter.setHeaderFooterEmpty(true, true);
        rv_comment.setAdapter(commentAdapter);
    }

    /**
     * Sets Jzvd's static options, which therefore apply to every Jzvd player in the process, and
     * fixes this player at a 16:9 shape.
     */
    private void initPlayer() {
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        sensorListener = new Jzvd.JZAutoFullscreenListener();
        Jzvd.SAVE_PROGRESS = true;
        Jzvd.FULLSCREEN_ORIENTATION = 0;
        Jzvd.NORMAL_ORIENTATION = 7;
        mJzvdStd.posterImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Jzvd.setVideoImageDisplayType(1);
        mJzvdStd.widthRatio = 16;
        mJzvdStd.heightRatio = 9;
        // applyRatio reads widthRatio and heightRatio, so both must be set before this call.
        mJzvdStd.applyRatio();
    }

    private void bindHeaderViews(View headerView) {
        titleView = headerView.findViewById(R.id.tv_video_title);
        closeView = headerView.findViewById(R.id.iv_video_title_close);
        releaseTimeView = headerView.findViewById(R.id.tv_release_time);
        playTimesView = headerView.findViewById(R.id.tv_times);
        introView = headerView.findViewById(R.id.tv_introduction);
        goodView = headerView.findViewById(R.id.tv_good);
        collectView = headerView.findViewById(R.id.tv_collect);
        shareView = headerView.findViewById(R.id.tv_share);
        commentTitleView = headerView.findViewById(R.id.tv_title_comment);
        recommendView = headerView.findViewById(R.id.rv_recommend);
        scrollLayout = headerView.findViewById(R.id.ll_scroll);
        videoListLayout = headerView.findViewById(R.id.ll_video_list);
        relationLayout = headerView.findViewById(R.id.ll_relation);
        videoListView = headerView.findViewById(R.id.rv_video_list);

        //相关视频列表
        recommendAdapter = new VideoRecommendAdapter(null, this);
        // The related list lives inside the outer comment RecyclerView, so its own nested
        // scrolling is turned off and the outer list does all the scrolling.
        recommendView.setLayoutManager(new MyLinearLayoutManager(this));
        recommendView.setHasFixedSize(true);
        recommendView.setNestedScrollingEnabled(false);
        recommendView.setAdapter(recommendAdapter);

        //顶端的视频列表
        videoItemAdapter = new VideoItemAdapter(null, this);
        // A one-span GridLayoutManager set to horizontal lays the parts out as a single scrolling
        // row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        videoListView.setLayoutManager(layoutManager);
        videoListView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // With three parts, row 0 gets 16 dp left and 10 dp right, row 1 gets 10 dp right,
                // and row 2 gets 16 dp right. A lone item takes the first branch. The strip is
                // shown only when there is more than one part.
                int position = parent.getChildAdapterPosition(view);
                int itemSpace = getResources().getDimensionPixelSize(R.dimen.dp_10);
                int paddingSpace = getResources().getDimensionPixelSize(R.dimen.dp_16);
                if (position == 0) {
                    outRect.left = paddingSpace;
                    outRect.right = itemSpace;
                } else if (position == parent.getAdapter().getItemCount() - 1) {
                    outRect.right = paddingSpace;
                } else {
                    outRect.right = itemSpace;
                }
            }
        });
        videoListView.setAdapter(videoItemAdapter);
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // OrderApi and the presenter both report back to this activity, which implements their
        // view contracts.
        orderApi = new OrderApi(this, this);
        presenter = new VideoDetailsPresenter(this, this);
        // The state-0 view is installed before the requests. onNoData later installs state 1 and
        // onLoadFailed state 2.
        CommonUiHelper.createStateView(this, 0, commentAdapter, "");
        presenter.loadDetails(mVideoId);//加载详情
        // false marks a fresh load, so showComments replaces the list instead of appending to it.
        presenter.loadComments(mVideoId, mCommentPage, false);//加载评论
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        //评论的加载更多
        commentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is raised before the request. onLoadFailed lowers it again, so a retry
                // asks for the same page.
                mCommentPage++;
                presenter.loadComments(mVideoId, mCommentPage, true);

            }
        }, rv_comment);

        //根据EditText是否获得焦点修改注册手机旋转动作
        et_comment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The accelerometer listener is off while the comment box has focus, so tilting
                // the phone while typing does not change the player's mode.
                if (hasFocus) {
                    sensorManager.unregisterListener(sensorListener);
                } else {
                    Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                    sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
                }
            }
        });
        //设置评论长度
        et_comment.addTextChangedListener(new TextWatcher() {
            int maxLength = 200;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Pasting 250 characters keeps the first 200, moves the cursor to the end and
                // shows a toast. The nested setText call fires this method again with length 200,
                // which passes the check, so there is no loop.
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

        //视频列表顶部
        videoItemAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the part that is already selected does nothing, so the part that is
                // playing is not restarted.
                if (videoItemAdapter.selectedPosition != position) {
                    int lastPosition = videoItemAdapter.selectedPosition;
                    videoItemAdapter.selectedPosition = position;
                    // The old row and the new row are both redrawn so the highlight moves. The
                    // strip's position is also the index into the part list given to setVideoData.
                    videoItemAdapter.notifyItemChanged(lastPosition);
                    videoItemAdapter.notifyItemChanged(videoItemAdapter.selectedPosition);
                    //根据这个选择自动跳转视频
                    mJzvdStd.setPosition(position);
                    mJzvdStd.playCurrent();
                }
            }
        });

        // 选择相关视频
        recommendAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Reloads the screen in place for the picked video. The comment page is reset and
                // the current player is released before the new details arrive.
                mVideoId = recommendAdapter.getItem(position).getVideo_id();
                mCommentPage = 1;
                Jzvd.releaseAllVideos();//注销之前的多媒体
                CommonUiHelper.createStateView(VideoDetailsActivity.this, 0, commentAdapter, ""); //清空
                presenter.loadDetails(mVideoId);//加载详情
                presenter.loadComments(mVideoId, mCommentPage, false);//加载评论
            }
        });

        // 评论列表的点击
        commentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // BaseQuickAdapter passes a data index that excludes the header. This is why the
                // scroll in onKeyboardChanged adds 1.
                commentPosition = position;//记录position
                switch (view.getId()) {
                    case R.id.iv_sma://点击用户头像
                        // Any open HomePageActivity is finished first, so the user page that opens
                        // is a fresh one for the tapped user.
                        if (App.getActivityByClass(HomePageActivity.class) != null) {
                            App.finishActivityByClass(HomePageActivity.class);
                        }
                        Intent userIntent = new Intent(VideoDetailsActivity.this, HomePageActivity.class);
                        userIntent.putExtra("user_id", commentAdapter.getItem(position).getUser_id());
                        startActivity(userIntent);
                        break;
                    //回复对应position的评论
                    case R.id.tv_item_re_comment:
                        // The hint names the user being replied to. The reply id is kept until a
                        // send succeeds or the keyboard opens again with an empty field other
                        // than right after this tap.
                        et_comment.setHint("回复" + commentAdapter.getItem(position).getNick_name() + "：");
                        replyCommentId = commentAdapter.getItem(position).getComment_id();
                        replyPending = true;
                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        // replyPending has to be set before the keyboard opens, so
                        // onKeyboardChanged keeps the new reply target even though the field is
                        // empty.
                        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        et_comment.requestFocus();
                        break;
                    case R.id.tv_item_collect:

                        // The like set decides the action. With user 42, comment 8 counts as liked
                        // if "video_c_8" is in "42_sp_good_video_c", and the tap then sends "dec".
                        goodCommentPosition = position;
                        if (SpStore.containsString(userIdGoodComment, goodComment + commentAdapter.getItem(position).getComment_id())) {
                            orderApi.selectModel(commentAdapter.getItem(position).getComment_id(), "dec", commentType);
                        } else {
                            orderApi.selectModel(commentAdapter.getItem(position).getComment_id(), "inc", commentType);
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void showDetails(VideoDetailsBean videoDetailsBean) {
        // Both lists are filled and fillDetails runs before the player is set up, because
        // fillDetails stores videoDetailsBean, which the share and try-listen paths read.
        recommendAdapter.setNewData(videoDetailsBean.getRelation());
        videoItemAdapter.setNewData(videoDetailsBean.getVideo_item());
        fillDetails(videoDetailsBean);
        scrollLayout.setVisibility(View.VISIBLE);
        //设置顶端视频进入初始状态
        mJzvdStd.setVideoData(videoDetailsBean.getVideo_item(), videoDetailsBean.getVideo_info(), videoItemAdapter);
        // The previous selection is redrawn, then the selection is reset to part 0 and that row
        // redrawn, and the player starts at part 0 so the strip and the player agree.
        videoItemAdapter.notifyItemChanged(videoItemAdapter.selectedPosition);

        videoItemAdapter.selectedPosition = 0;
        videoItemAdapter.notifyItemChanged(0);

        mJzvdStd.setPosition(0);
        mJzvdStd.playCurrent();
    }

    private void fillDetails(VideoDetailsBean videoDetailsBean) {
        this.videoDetailsBean = videoDetailsBean;
        String video_cover = videoDetailsBean.getVideo_info().getVideo_cover();
        // A null or empty cover uses the default URL. A value without "http" is treated as a path
        // and gets a fixed host in front. Anything else is used as it is.
        if (video_cover == null || "".equals(video_cover)) {
            videoCoverUrl = ApiUrls.defaultCoverUrl;
        } else if (!video_cover.contains("http") && !video_cover.contains("https")) {
            videoCoverUrl = "https://files.example/" + video_cover;
        } else {
            videoCoverUrl = video_cover;
        }

        titleView.setText(videoDetailsBean.getVideo_info().getVideo_title());
        releaseTimeView.setText("发布：" + TimeUtils.formatRelativeDate(videoDetailsBean.getVideo_info().getCreate_date(), true));
        playTimesView.setText("播放：" + TextHelper.formatPlayCount(videoDetailsBean.getVideo_info().getPlay_total()));
        introView.setText(videoDetailsBean.getVideo_info().getVideo_desc());
        // The expand arrow is hidden when the video has no description, because there is nothing
        // to expand.
        if ("".equals(videoDetailsBean.getVideo_info().getVideo_desc()) || videoDetailsBean.getVideo_info().getVideo_desc() == null) {
            closeView.setVisibility(View.GONE);
        } else {
            closeView.setVisibility(View.VISIBLE);
        }
        // The related section is shown only when the relation list is non-empty. The part strip
        // below is shown only when there are at least two parts.
        if (videoDetailsBean.getRelation().size() > 0) {
            relationLayout.setVisibility(View.VISIBLE);
        } else {
            relationLayout.setVisibility(View.GONE);
        }
        if (videoDetailsBean.getVideo_item().size() > 1) {
            videoListLayout.setVisibility(View.VISIBLE);
        } else {
            videoListLayout.setVisibility(View.GONE);
        }
        Drawable drawable = null;
        // Counts are shown as absolute values, so a server value of -3 is displayed as 3, and
        // later ±1 changes start from that value.
        goodTotal = Math.abs(videoDetailsBean.getVideo_info().getGood_total());
        collectTotal = Math.abs(videoDetailsBean.getVideo_info().getCollection_total());
        shareTotal = Math.abs(videoDetailsBean.getVideo_info().getShare_total());
        collectView.setText(String.valueOf(collectTotal));
        shareView.setText(String.valueOf(shareTotal));
        goodView.setText(String.valueOf(goodTotal));
        // When the user is logged in, the like set decides between the red and the gray icon. When
        // logged out, the unliked icons are shown and isGoodUpdate is left as it was.
        if (SPUtils.getInstance().getBoolean("isLogin", false)) {
            if (SpStore.containsString(userIdGoodVideo, goodVideo + mVideoId)) {
                isGoodUpdate = true;
                drawable = getResources().getDrawable(R.mipmap.good_red);
                good.setImageResource(R.mipmap.good_red);
            } else {
                isGoodUpdate = false;
                drawable = getResources().getDrawable(R.mipmap.good_gray);
                good.setImageResource(R.mipmap.good_write_small);
            }
        } else {
            good.setImageResource(R.mipmap.good_write_small);
            drawable = getResources().getDrawable(R.mipmap.good_gray);
        }
        // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to its
        // size first, or the icon would not be sized.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        goodView.setCompoundDrawables(drawable, null, null, null);

        // is_collection 0 selects the gray collect icon and 1 the selected one.
        if (videoDetailsBean.getVideo_info().getIs_collection() == 0) {
            drawable = getResources().getDrawable(R.mipmap.collect_gray);
        } else if (videoDetailsBean.getVideo_info().getIs_collection() == 1) {
            drawable = getResources().getDrawable(R.mipmap.collect_selected);
        } else {
            drawable = null;
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        collectView.setCompoundDrawables(drawable, null, null, null);

        // The header views send their clicks to this activity's onClick, which is why the tv_ ids
        // sit beside the ButterKnife-bound ids in that switch.
        closeView.setOnClickListener(this);
        goodView.setOnClickListener(this);
        collectView.setOnClickListener(this);
        shareView.setOnClickListener(this);
    }


    //条目点击事件
    @OnClick({R.id.btn_send, R.id.good, R.id.share})
    @Override
    public void onClick(View v) {
        // Handles the ButterKnife-bound send, like and share buttons and the header views wired in
        // fillDetails.
        switch (v.getId()) {
            //点击发送按钮
            case R.id.btn_send:
                // An empty text and a text shorter than 4 characters are both rejected with a
                // toast, so "abc" is refused and "abcd" is sent. Together with the 200-character
                // cap, sent comments are 4 to 200 characters long.
                if ("".equals(et_comment.getText().toString())) {
                    ToastUtils.show(getString(R.string.info_null));
                    break;
                }
                if (et_comment.getText().toString().length() < 4) {
                    ToastUtils.show(getString(R.string.comment_min));
                    break;
                }
                presenter.sendComment(mVideoId, et_comment.getText().toString(), replyCommentId);
                break;
            case R.id.tv_collect:
                //请求收藏
                orderApi.fetchModelData(mVideoId, videoType);
                break;

            case R.id.good:
            case R.id.tv_good:
                if (isGoodUpdate) {
                    orderApi.selectModel(mVideoId, "dec", videoType);
                } else {
                    orderApi.selectModel(mVideoId, "inc", videoType);
                }
                break;
            // 切换简介是否隐藏
            case R.id.iv_video_title_close:
                // When expanded, the description is shown and the title may wrap to 100 lines.
                // When collapsed, the description is hidden and the title is held to one line.
                if (isClickIntro) {
                    isClickIntro = false;
                    introView.setVisibility(View.GONE);
                    titleView.setMaxLines(1);
                } else {
                    isClickIntro = true;
                    introView.setVisibility(View.VISIBLE);
                    titleView.setMaxLines(100);
                }
                break;
            // 分享操作
            case R.id.tv_share:
            case R.id.share:
                // Playback pauses before the share dialog opens, and onShareChanged resumes it.
                // videoDetailsBean stays null until the first fillDetails, so an early tap only
                // shows a toast.
                MyVideoView.goOnPlayOnPause();
                if (videoDetailsBean != null) {
                    ShareBean shareBean = new ShareBean();
                    shareBean.setType("video");
                    shareBean.setTitle(videoDetailsBean.getVideo_info().getVideo_title());
                    shareBean.setText(videoDetailsBean.getVideo_info().getVideo_desc());
                    shareBean.setImageUrl(videoCoverUrl);
                    // Both share links are the share base URL with the video id appended.
                    shareBean.setTitleUrl(ApiUrls.videoShareUrl + mVideoId);
                    shareBean.setUrl(ApiUrls.videoShareUrl + mVideoId);
                    new ShareHelper(
                            VideoDetailsActivity.this,
                            this,
                            shareBean,
                            mVideoId,
                            "video").showShareDialog();
                } else {
                    ToastUtils.show(getString(R.string.loading_later));
                }
                break;
        }
    }


    //请求试听
    public void showTryListen(String tipMessage, int time) {
        // Reads the title and price from videoDetailsBean, so this needs showDetails to have run
        // first.
        dialog = DialogUtils.showTryListenDialog(
                this,
                -1,
                videoDetailsBean.getVideo_info().getVideo_title(),
                videoDetailsBean.getVideo_info().getPrice(),
                tipMessage,
                time);
        dialog.show();
    }

    // 获取到评论
    @Override
    public void showComments(VideoDetailsBean.VideoCommentBean commentBean, boolean isLoadMore) {
        // The heading shows the server's total, such as "(23)", not the number of rows loaded.
        commentTitleView.setText(getString(R.string.video_title_comment) + "(" + commentBean.getTotal() + ")");
        if (isLoadMore) {
            commentAdapter.addData(commentBean.getList());
            commentAdapter.loadMoreComplete();
        } else {
            commentAdapter.setNewData(commentBean.getList());
        }
        // Paging ends when a page brings fewer than 10 rows. A total of 23 arrives as 10, 10 and
        // 3, and the page of 3 ends it. A total of exactly 10 also ends paging after the first
        // page.
        if (commentBean.getList().size() < 10 || commentBean.getTotal() == 10) {
            commentAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onCommentSent() {
        // Clears the reply target, text and hint, then reloads page 1 so the new comment appears
        // in a fresh list.
        replyCommentId = -1;
        et_comment.setText("");
        et_comment.setHint(getString(R.string.video_hint));
        mCommentPage = 1;
        presenter.loadComments(mVideoId, mCommentPage, false);
    }

    //详情请求失败
    @Override
    public void showDetailsError() {
        // The header content is hidden and the player is put into its error state.
        scrollLayout.setVisibility(View.GONE);
        mJzvdStd.onStateError();
    }

    @Override
    public void onNoData(int count, boolean isLoadMore) {
        // When loading more, only the footer ends. On a fresh load the list is cleared and the
        // state-1 view shows the no-comment message.
        if (isLoadMore) {
            commentAdapter.loadMoreEnd();
        } else {
            commentAdapter.setNewData(null);
            CommonUiHelper.createStateView(VideoDetailsActivity.this, 1, commentAdapter, getString(R.string.no_comment_information));
        }
    }

    @Override
    public void onLoadFailed(boolean isLoadMore) {
        if (isLoadMore) {
            // When page 3 fails, the page goes back to 2, so the next scroll asks for page 3
            // again.
            mCommentPage--;
            commentAdapter.loadMoreFail();
        }
        // The error view is installed for both kinds of failure. Tapping it reloads from page 1
        // behind the state-0 view.
        View errorView = CommonUiHelper.createStateView(VideoDetailsActivity.this, 2, commentAdapter, "");
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCommentPage = 1;
                CommonUiHelper.createStateView(VideoDetailsActivity.this, 0, commentAdapter, "");
                presenter.loadComments(mVideoId, mCommentPage, false);
            }
        });
    }

    /**
     * 软键盘的开关监听
     *
     * @param isShowing 是不是显示
     */
    @Override
    public void onKeyboardChanged(boolean isShowing) {
        if (isShowing) {
            // Opening the keyboard on an empty field drops any earlier reply target, unless the
            // reply was just chosen, so the next send becomes a top-level comment.
            if (!replyPending && "".equals(et_comment.getText().toString())) {
                replyCommentId = -1;
                et_comment.setHint(getString(R.string.video_hint));
            }
            replyPending = false;
        } else {
            // Scrolls back to the comment last clicked. The +1 skips the header row.
            rv_comment.scrollToPosition(commentPosition + 1);

        }
    }

    @Override
    public void onBackPressed() {
        // When the player consumes the back press, the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        backToMain();
    }

    private void backToMain() {
        // MainActivity is started on tab 0 before finishing when the build is a debug build or
        // when MainActivity.isExited is set.
        if (App.isDebug || MainActivity.isExited) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("tab", 0);
            startActivity(intent);
        }
        App.finishActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration here pairs with the unregister call in onPause.
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        // A set skip flag is cleared once and playback is not resumed. onPause likewise skips its
        // pause while the flag is set.
        if (mJzvdStd.getSkip()) {
            mJzvdStd.setSkip(false);
        } else {
            Jzvd.goOnPlayOnResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        sensorManager.unregisterListener(sensorListener);
        Jzvd.clearSavedProgress(this, null);
        if (!mJzvdStd.getSkip()) {
            Jzvd.goOnPlayOnPause();
        }
    }

    @Override
    public void onGoodChanged(String action, String itemType) {
        Drawable drawable = null;
        if (videoType.equals(itemType)) {
            if ("inc".equals(action)) {
                isGoodUpdate = true;
                // The entry "video_15" for video 15 is what fillDetails checks later to restore
                // the red icon.
                SpStore.addUniqueString(userIdGoodVideo, goodVideo + mVideoId);//保存到集合
                drawable = getResources().getDrawable(R.mipmap.good_red);
                good.setImageResource(R.mipmap.good_red);
                // The counter changes locally, so a count of 12 becomes 13 on "inc" and returns to
                // 12 on "dec".
                goodTotal++;
            } else if ("dec".equals(action)) {
                isGoodUpdate = false;
                SpStore.removeString(userIdGoodVideo, goodVideo + mVideoId);//移除
                drawable = getResources().getDrawable(R.mipmap.good_gray);
                good.setImageResource(R.mipmap.good_write_small);
                goodTotal--;
            }
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            goodView.setCompoundDrawables(drawable, null, null, null);
            goodView.setText(String.valueOf(goodTotal));
        } else if (commentType.equals(itemType)) {

            // goodCommentPosition was recorded at the last comment like click, so the count changed
            // here belongs to that row.
            int currentGoodNum = commentAdapter.getItem(goodCommentPosition).getGood_total();
            if ("inc".equals(action)) {
                SpStore.addUniqueString(userIdGoodComment, goodComment + commentAdapter.getItem(goodCommentPosition).getComment_id());//保存到集合

                currentGoodNum++;
            } else if ("dec".equals(action)) {
                SpStore.removeString(userIdGoodComment, goodComment + commentAdapter.getItem(goodCommentPosition).getComment_id());//移除

                currentGoodNum--;
            }
            // The new count is written back into the comment model so the redrawn row shows it.
            commentAdapter.getItem(goodCommentPosition).setGood_total(currentGoodNum);
            // The comment list has a header view at adapter position 0, so data index
            // goodCommentPosition sits one row lower. For example, the third comment (index 2) is
            // redrawn at adapter row 3.
            commentAdapter.notifyItemChanged(goodCommentPosition + 1);

        }

    }

    @Override
    public void onCollectChanged(String action, String itemType) {
        Drawable drawable = null;
        if ("public".equals(itemType)) {
            if ("dec".equals(action)) {
                drawable = getResources().getDrawable(R.mipmap.collect_gray);
                collectTotal--;
                isCollected = false;
            } else if ("inc".equals(action)) {
                drawable = getResources().getDrawable(R.mipmap.collect_selected);
                collectTotal++;
                isCollected = true;
            }
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            collectView.setCompoundDrawables(drawable, null, null, null);
            collectView.setText(String.valueOf(collectTotal));
        }

    }

    @Override
    public void onShareChanged() {
        // Resumes the playback paused when sharing began and adds one to the displayed share
        // count.
        MyVideoView.goOnPlayOnResume();
        shareTotal++;
        shareView.setText(String.valueOf(shareTotal));
    }

    @Override
    protected void onDestroy() {
        // Dismisses any try-listen dialog and releases all Jzvd players, then posts a
        // SettingsModel titled "video" carrying isCollected to EventBus subscribers.
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
        }
        Jzvd.releaseAllVideos();
        SettingsModel settingsModel = new SettingsModel();
        settingsModel.setEnabled(isCollected);
        settingsModel.setTitle("video");
        EventBus.getDefault().post(settingsModel);
    }

    //注册到处理支付完成的eventBus
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventVipPay(Result result) {
        // Runs on the main thread as the annotation requests. On success the player is reset and
        // the details are reloaded, so a purchased video can play.
        Log.i("zhifu", "VideoDetailsActivity的接受的通知");
        if (result.isSuccess()) {
            CommonUiHelper.createStateView(VideoDetailsActivity.this, 0, commentAdapter, "");

            mJzvdStd.reset();
            presenter.loadDetails(mVideoId);
        }
    }
}
