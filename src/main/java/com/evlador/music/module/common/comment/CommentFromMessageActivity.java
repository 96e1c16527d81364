/*
 * Shows the comments for one item (album, listening list, book, slog, video or article) when
 * opened from a message. The screen has a header with the item and the single comment the message
 * refers to, a paged list of all comments below it, and a box for posting a comment or a reply.
 * initData reads the intent extras (a MyTabBean, a title of "comment" or "notify", and isFirst)
 * and builds the adapter and header. initContent then asks CommentPresenter for the details, the
 * current comment and page 1, and the answers come back through the CommentView callbacks further
 * down. Likes are kept locally as strings in SpStore under a key for each user and data type. Most
 * load callbacks go through finishFirstLoad, so the first answer of any kind posts a ReadyFlag,
 * and a sent comment posts an ActiveFlag.
 */
package com.evlador.music.module.common.comment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.evlador.music.R;
import com.evlador.music.app.App;
import com.evlador.music.app.ApiUrls;
import com.evlador.music.base.BaseToolBarActivity;
import com.evlador.music.model.data.ActiveFlag;
import com.evlador.music.model.data.ReadyFlag;
import com.evlador.music.model.net.CommentBean;
import com.evlador.music.model.net.CommentCurrentBean;
import com.evlador.music.model.net.DetailsBean;
import com.evlador.music.model.net.MyTabBean;
import com.evlador.music.module.adapter.CommentMessageAdapter;
import com.evlador.music.module.common.album.AlbumDetailsListActivity;
import com.evlador.music.module.common.CommonUiHelper;
import com.evlador.music.module.common.homepage.HomePageActivity;
import com.evlador.music.module.home.recommend.small_classroom.SmallClassroomDetailsActivity;
import com.evlador.music.module.home.video.video_details.VideoDetailsActivity;
import com.evlador.music.module.music.player.MusicActivity;
import com.evlador.music.module.trends.trends_details.TrendsDetailsActivity;
import com.evlador.music.utils.AppImageLoader;
import com.evlador.music.utils.SpStore;
import com.evlador.music.utils.TextHelper;
import com.evlador.music.utils.KeyboardHeightObserver;
import com.evlador.music.utils.TimeUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/*
 *
 * 从消息列表跳转到的评论页
 *
 * */
public class CommentFromMessageActivity extends BaseToolBarActivity implements View.OnClickListener, CommentContract.CommentView, KeyboardHeightObserver.KeyboardListener {

    /**
     * Holds the message shown inside ll_no_data when showError receives code 10804.
     */
    @BindView(R.id.tv_empty_get_content)
    TextView tv_empty_get_content;
    @BindView(R.id.rv_comment)
    RecyclerView rv_comment;
    /**
     * ll_get_content and ll_no_data are always switched in opposite ways: showDetails shows the
     * content, and showError shows the no-data layout.
     */
    @BindView(R.id.ll_get_content)
    LinearLayout ll_get_content;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;
    @BindView(R.id.et_comment)
    EditText et_comment;
    /**
     * Pull-to-refresh is turned off while a load-more runs. showComments and onNoData turn it back
     * on, and onLoadFailed turns it on only for a failed refresh that still has rows on screen.
     */
    @BindView(R.id.sl_pull)
    SwipeRefreshLayout sl_pull;
    private ImageView detailsIcon;
    private TextView titleType;
    private TextView detailsTitle;
    private TextView playTotal;
    private TextView currentLabel;
    private LinearLayout touristLayout;
    private CircleImageView touristIcon;
    private TextView touristName;
    private LinearLayout currentCommentIconLayout;
    private LinearLayout goodReplyLayout;
    private CircleImageView commentIcon;
    private TextView nickName;
    private TextView commentTime;
    private TextView goodCount;
    private TextView commentContent;
    private TextView reContent;
    private LinearLayout reCommentLayout;

    private CommentMessageAdapter adapter;
    private CommentPresenter presenter;
    private String dataType;
    private int userId;
    private int dataId;
    /**
     * -1 means the next send is a top-level comment, and any other value is the comment id being
     * replied to. onCommentSent picks its toast by testing for >= 0 and then resets this to -1.
     */
    private int replyCommentId = -1;
    /**
     * Page numbers start at 1. A load-more raises the page, a refresh, a send or a retry sets it
     * back to 1, and a failed load-more lowers it again.
     */
    private int page = 1;
    /**
     * This is a data index, not an adapter position, so scrolling to it adds 1 to skip the header.
     */
    private int clickedPosition = 0;
    /**
     * Set from a list row just before likeComment is called. showLoading reads it back in its
     * isDiff branch to find the row and the SpStore entry.
     */
    private int likedCommentId;
    /**
     * Taken from the server in showDetails, raised by one after each successful send, and shown in
     * the toolbar title.
     */
    private int commentTotal;

    /**
     * Null until showCurrentComment runs. The header reply button checks for null, and
     * showGoodCount reads its id.
     */
    private CommentCurrentBean currentComment;
    private MyTabBean tabBean;
    private String title;
    /**
     * Read from the intent with a default of true. finishFirstLoad clears it so that ReadyFlag is
     * posted only once.
     */
    private boolean isFirst;

    /**
     * Like state is stored as a set of strings. goodKey names the set and goodKeyPrefix plus a
     * comment id names one entry: for user 42 on an album, the set is "42_sp_good_album_c" and
     * comment 17 is stored as "album_c_17". goodType is the type passed to likeComment.
     */
    private String goodKey;
    private String goodKeyPrefix;
    private String goodType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment_from_message;
    }

    /**
     * Reads the extras, picks the like keys for the data type, and builds the adapter with its
     * header. This must run before initContent and initListeners, which both use the adapter.
     */
    @Override
    protected void initData() {
        super.initData();
        // Registers this activity for keyboard show and hide events, which arrive in
        // onKeyboardChanged.
        KeyboardHeightObserver.attach(this, this);
        // The MyTabBean extra is required: the data type, the item id and, later, the comment id,
        // type and sender all come from it.
        tabBean = (MyTabBean) getIntent().getSerializableExtra("MyTabBean");
        dataType = tabBean.getData_type();
        dataId = tabBean.getData_id();
        title = getIntent().getStringExtra("title");
        isFirst = getIntent().getBooleanExtra("isFirst", true);
        toolbar_title.setText("评论");

        // Defaults to 0 when no user id is stored, so a logged-out user's keys begin with "0_".
        userId = SPUtils.getInstance().getInt("user_id", 0);
        // A data type not listed below leaves goodKey, goodKeyPrefix and goodType all null.
        if ("album".equals(dataType)) {
            goodKey = userId + "_sp_good_album_c";
            goodKeyPrefix = "album_c_";
            goodType = "album_c";
        } else if ("listening".equals(dataType)) {
            goodKey = userId + "_sp_good_listening_c";
            goodKeyPrefix = "listen_c_";
            goodType = "listen_c";
        } else if ("book".equals(dataType)) {
            goodKey = userId + "_sp_good_book_c";
            goodKeyPrefix = "book_c_";
            goodType = "book_c";
        } else if ("slog".equals(dataType)) {
            goodKey = userId + "_sp_good_slog_c";
            goodKeyPrefix = "slog_c_";
            goodType = "slog_c";
        } else if ("video".equals(dataType)) {
            goodKey = userId + "_sp_good_video_c";
            goodKeyPrefix = "video_c_";
            goodType = "video_c";
        } else if ("article".equals(dataType)) {
            goodKey = userId + "_sp_good_article_c";
            goodKeyPrefix = "article_c_";
            goodType = "article_c";
        }

        // The adapter starts with no data and gets the same like keys, so each row can show
        // whether it is liked.
        adapter = new CommentMessageAdapter(null, this, goodKey, goodKeyPrefix);
        rv_comment.setLayoutManager(new LinearLayoutManager(this));
        rv_comment.setAdapter(adapter);
        // The header is inflated without a parent and added as the adapter's header. It takes
        // adapter position 0, so every comment row sits one position after its data index.
        View headView = LayoutInflater.from(this).inflate(R.layout.header_comment_message_list, null);
        bindHeaderViews(headView);
        adapter.addHeaderView(headView);
        // Keeps the header (and footer) shown together with the empty or state view, so the item
        // and the current comment stay visible even when there are no comments.
        adapter.setHeaderFooterEmpty(true, true);
    }

    /**
     * Looks up the header views and sends their clicks to this activity's onClick. Some ids
     * (iv_comment_icon, tv_good, tv_item_re_comment) also exist in the row layout, but row clicks
     * go through the adapter's OnItemChildClickListener instead.
     */
    private void bindHeaderViews(View headView) {
        detailsIcon = headView.findViewById(R.id.iv_comment_details_icon);
        titleType = headView.findViewById(R.id.tv_title_type);
        detailsTitle = headView.findViewById(R.id.tv_comment_details_title);
        playTotal = headView.findViewById(R.id.tv_play_total);
        currentLabel = headView.findViewById(R.id.tv_comment_current);
        touristLayout = headView.findViewById(R.id.ll_tourist);
        touristIcon = headView.findViewById(R.id.iv_tourist);
        touristName = headView.findViewById(R.id.tv_tourist);
        currentCommentIconLayout = headView.findViewById(R.id.ll_current_comment_icon);
        goodReplyLayout = headView.findViewById(R.id.ll_good_reply);
        commentIcon = headView.findViewById(R.id.iv_comment_icon);
        nickName = headView.findViewById(R.id.tv_comment_nick_name);
        commentTime = headView.findViewById(R.id.tv_comment_time);
        goodCount = headView.findViewById(R.id.tv_good);
        commentContent = headView.findViewById(R.id.tv_comment_content);
        reContent = headView.findViewById(R.id.tv_re_content);
        reCommentLayout = headView.findViewById(R.id.ll_re_comment);
        headView.findViewById(R.id.tv_item_re_comment).setOnClickListener(this);
        headView.findViewById(R.id.ll_header_content).setOnClickListener(this);
        goodCount.setOnClickListener(this);
        commentIcon.setOnClickListener(this);
    }

    /**
     * Creates the presenter, shows the initial state view, and starts up to three requests. Their
     * answers may arrive in any order, which is why each callback calls finishFirstLoad.
     */
    @Override
    protected void initContent(Bundle savedInstanceState) {
        presenter = new CommentPresenter(this, this);
        CommonUiHelper.createStateView(this, 0, adapter, "");
        presenter.loadDetails(dataType, dataId);
        // A "comment" title loads the current comment with the tab's own type, and "notify" always
        // uses "replay". Any other title loads no current comment.
        if ("comment".equals(title)) {
            presenter.loadCurrentComment(tabBean.getComment_id(), tabBean.getType(), dataType);
        } else if ("notify".equals(title)) {
            // In this case the header is filled from the stored photo and nick_name and the tab's
            // own date and content, and no request is made.
            if (tabBean.getComment_id() == 0) { //没有当前评论时显示本人的内容
                reCommentLayout.setVisibility(View.GONE);
                goodReplyLayout.setVisibility(View.GONE);
                showCommentInfo(SPUtils.getInstance().getString("photo"), SPUtils.getInstance().getString("nick_name"), tabBean.getCreate_date(), tabBean.getContent());
            } else {
                presenter.loadCurrentComment(tabBean.getComment_id(), "replay", dataType);
            }
        }
        // This is the first page and not a load-more, so showComments will replace the list.
        presenter.loadComments(dataType, dataId, page, false);
    }

    /**
     * Fills the header comment row. A photo containing "http" is used as it is, any other
     * non-empty value is appended to ApiUrls.photoImageUrl (for example "a.png" becomes
     * photoImageUrl + "a.png"), and a null or empty photo shows the placeholder avatar.
     */
    private void showCommentInfo(String photo, String nick_name, long create_date, String content) {
        if (photo != null && !"".equals(photo)) {
            if (photo.contains("http") || photo.contains("https")) {
                AppImageLoader.LoadImage(this, photo, R.mipmap.login_tourist, R.mipmap.login_tourist, commentIcon);
            } else {
                AppImageLoader.LoadImage(this, ApiUrls.photoImageUrl + photo, R.mipmap.login_tourist, R.mipmap.login_tourist, commentIcon);
            }
        } else {
            AppImageLoader.LoadImage(this, R.mipmap.login_tourist, R.mipmap.login_tourist, commentIcon);
        }
        nickName.setText(nick_name);
        String time = TimeUtils.formatRelativeDate(create_date, true);
        commentTime.setText(time);
        commentContent.setText(content);
    }

    /**
     * Wires load-more, pull-to-refresh, the 200-character input limit, the emoji filter, and the
     * clicks on avatar, reply and like inside list rows.
     */
    @Override
    protected void initListeners() {
        super.initListeners();
        //加载更多
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Pull is turned off so a refresh cannot reset page while this load-more request
                // is running.
                sl_pull.setEnabled(false);
                // page is advanced before the request and is rolled back in onLoadFailed if it fails.
                page++;
                presenter.loadComments(dataType, dataId, page, true);
            }
        }, rv_comment);
        //下拉刷新
        sl_pull.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh reloads everything that initContent loaded, starting again from page
                // 1.
                page = 1;
                presenter.loadDetails(dataType, dataId);
                if ("comment".equals(title)) {
                    presenter.loadCurrentComment(tabBean.getComment_id(), tabBean.getType(), dataType);
                } else if ("notify".equals(title)) {
                    // On refresh, "notify" with no comment id skips the reload, so the locally
                    // built header from initContent stays as it is.
                    if (tabBean.getComment_id() > 0) {
                        presenter.loadCurrentComment(tabBean.getComment_id(), "replay", dataType);
                    }
                }
                presenter.loadComments(dataType, dataId, page, false);
            }
        });
        sl_pull.setColorSchemeResources(R.color.colorPrimary, R.color.colorMainInformation, R.color.colorPrimaryDark, R.color.colorMainInformation);
        //输入监听
        et_comment.addTextChangedListener(new TextWatcher() {
            // A field of the anonymous watcher, set to 200 each time the text changes.
            int maxLength;
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                maxLength = 200;
                // Pasting 250 characters, for example, keeps the first 200, moves the cursor to
                // the end and shows the length toast.
                if (charSequence.length() > maxLength) {
                    // setText calls onTextChanged again, but the text is now exactly 200 long, so
                    // the branch does not run a second time.
                    et_comment.setText(charSequence.toString().substring(0, maxLength));
                    et_comment.setSelection(maxLength);
                    ToastUtils.show(getString(R.string.comment_max));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        TextHelper.setEmojiFilter(et_comment, this);
        //设置回复
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked row is stored before the request so that onKeyboardChanged can
                // find it when the result comes back.
                clickedPosition = position;
                // position is the data index of the tapped row, so getItem(position) returns that
                // row's CommentBean.
                switch (view.getId()) {
                    //头像
                    case R.id.iv_comment_icon:
                        // Any HomePageActivity the App reports is finished before a new one is
                        // started with this row's user_id.
                        if (App.getActivityByClass(HomePageActivity.class) != null) {
                            App.finishActivityByClass(HomePageActivity.class);
                        }
                        Intent intent = new Intent(CommentFromMessageActivity.this, HomePageActivity.class);
                        intent.putExtra("user_id", ((CommentBean) CommentFromMessageActivity.this.adapter.getItem(position)).getUser_id());
                        startActivity(intent);
                        break;
                    //回复评论
                    case R.id.tv_item_re_comment:
                        et_comment.setHint("回复" + ((CommentBean) CommentFromMessageActivity.this.adapter.getItem(position)).getNick_name() + "：");
                        // The reply target is kept until a send succeeds, or until the keyboard
                        // closes on an empty box.
                        replyCommentId = ((CommentBean) CommentFromMessageActivity.this.adapter.getItem(position)).getComment_id();
                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        et_comment.requestFocus();
                        break;
                    case R.id.tv_good:
                        // Stored so that showLoading can find this row again once the like result
                        // comes back.
                        likedCommentId = ((CommentBean) adapter.getItem(position)).getComment_id();
                        // The comment counts as liked when its prefixed id is in the goodKey set,
                        // so the tap sends "dec" to undo the like and otherwise sends "inc". The
                        // last argument is true here and false for the header like in onClick.
                        if (SpStore.containsString(goodKey, goodKeyPrefix + ((CommentBean) adapter.getItem(position)).getComment_id())) {
                            //取消点赞
                            presenter.likeComment(((CommentBean) adapter.getItem(position)).getComment_id(), "dec", goodType, true);
                        } else {
                            //给这个评论点赞
                            presenter.likeComment(((CommentBean) adapter.getItem(position)).getComment_id(), "inc", goodType, true);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Handles btn_send through ButterKnife and the header views through the listeners set in
     * bindHeaderViews.
     */
    @OnClick({R.id.btn_send})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //点击发送
            case R.id.btn_send:
                // Empty text is rejected first, then anything under 4 characters: "hi" shows the
                // minimum-length toast, while "good" is sent.
                if ("".equals(et_comment.getText().toString())) {
                    ToastUtils.show("不能为空");
                } else if (et_comment.getText().toString().length() < 4) {
                    ToastUtils.show(getString(R.string.comment_min));
                } else {
                    // Sends either a top-level comment (replyCommentId -1) or a reply to the
                    // chosen comment.
                    presenter.sendComment(dataType, dataId, et_comment.getText().toString(), replyCommentId);
                }
                break;
            case R.id.iv_comment_icon:
                // Any open HomePageActivity is finished before a new one is started for the chosen
                // user.
                if (App.getActivityByClass(HomePageActivity.class) != null) {
                    App.finishActivityByClass(HomePageActivity.class);
                }
                // This local variable hides the userId field for the rest of this case.
                int userId;
                // For "comment" the avatar belongs to the sender of the message. In all other
                // cases it belongs to the logged-in user, which matches the header built in
                // initContent.
                if ("comment".equals(title)) {
                    userId = tabBean.getSend_user_id();
                } else {
                    userId = SPUtils.getInstance().getInt("user_id");
                }
                Intent intent1 = new Intent(this, HomePageActivity.class);
                intent1.putExtra("user_id", userId);
                startActivity(intent1);
                break;
            // Opens the commented item. Each data type goes to its own screen with dataId under a
            // key of its own, and an unlisted type does nothing.
            case R.id.ll_header_content:
                if ("album".equals(dataType)) {
                    Intent intent = new Intent(CommentFromMessageActivity.this, AlbumDetailsListActivity.class);
                    intent.putExtra("album_id", dataId);
                    intent.putExtra("type", "album");
                    startActivity(intent);
                } else if ("listening".equals(dataType)) {
                    Intent intent = new Intent(CommentFromMessageActivity.this, AlbumDetailsListActivity.class);
                    intent.putExtra("album_id", dataId);
                    intent.putExtra("type", "listening");
                    startActivity(intent);
                } else if ("book".equals(dataType)) {
                    // A book opens the player only while the network is connected, and otherwise
                    // shows a toast.
                    if (NetworkUtils.isConnected()) {
                        DetailsBean detailsBean = new DetailsBean();
                        detailsBean.setId(dataId);
                        detailsBean.setTitle(tabBean.getTitle());
                        detailsBean.setAuthor_name(tabBean.getAuthor_name());
                        // The book, with the title and author from the tab bean, is added to the
                        // play list before MusicActivity is started with its id.
                        SpStore.addToPlayList(dataId, detailsBean);
                        SPUtils.getInstance().put("sp_is_smoked", false);
                        Intent intent = new Intent(CommentFromMessageActivity.this, MusicActivity.class);
                        intent.putExtra("music_id", dataId);
                        intent.putExtra("whereFromToMusic", "song");
                        startActivity(intent);
                    } else {
                        ToastUtils.show(getString(R.string.music_list_empty_tip));
                    }
                } else if ("slog".equals(dataType)) {
                    Intent intent = new Intent(this, TrendsDetailsActivity.class);
                    intent.putExtra("slog_id", dataId);
                    intent.putExtra("toDetails", "commentFromMessageActivity");
                    startActivity(intent);
                } else if ("video".equals(dataType)) {
                    Intent intent = new Intent(this, VideoDetailsActivity.class);
                    intent.putExtra("video_id", dataId);
                    startActivity(intent);
                } else if ("article".equals(dataType)) {
                    Intent intent = new Intent(this, SmallClassroomDetailsActivity.class);
                    intent.putExtra("article_id", dataId);
                    startActivity(intent);
                }
                break;
            case R.id.tv_good:
                // The header like always targets the tab's comment id. showLoading is called later
                // with isDiff false for this case.
                if (SpStore.containsString(goodKey, goodKeyPrefix + tabBean.getComment_id())) {
                    presenter.likeComment(tabBean.getComment_id(), "dec", goodType, false);
                } else {
                    presenter.likeComment(tabBean.getComment_id(), "inc", goodType, false);
                }
                break;
            case R.id.tv_item_re_comment:
                // Nothing happens until showCurrentComment has stored a comment, for example when
                // a "notify" message has no comment id.
                if (currentComment != null) {
                    replyCommentId = currentComment.getComment_id();
                    et_comment.setHint("回复" + currentComment.getNick_name() + "：");
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    et_comment.requestFocus();
                }
                break;
        }
    }

    /**
     * Fills the header from the item details. Image path, image base URL, type label, title and
     * play text are chosen for each data type, then loaded and set in one place.
     */
    @Override
    public void showDetails(DetailsBean details) {
        // This posts ReadyFlag at most once, through finishFirstLoad.
        finishFirstLoad();
        ll_get_content.setVisibility(View.VISIBLE);
        ll_no_data.setVisibility(View.GONE);
        // All values start empty, so an unlisted data type gets the placeholder image and blank
        // texts. The author row stays hidden unless a branch sets userId above 0.
        String headerImageUrl = "", headerImageUrlFront = "", titleTypeContent = "", titleContent = "", playContent = "", headerName = "", icon = "";
        int userId = 0;
        if ("album".equals(dataType)) {
            headerImageUrl = details.getBig();
            headerImageUrlFront = ApiUrls.albumImageUrl;
            titleTypeContent = "专辑：";
            titleContent = details.getTitle();
            playContent = "播放：" + TextHelper.formatPlayCount(details.getPlay_count());
        } else if ("listening".equals(dataType)) {
            headerImageUrl = details.getListening_cover();
            headerImageUrlFront = ApiUrls.listeningImageUrl;
            titleTypeContent = "听单：";
            titleContent = details.getListening_name();
            playContent = "播放：" + TextHelper.formatPlayCount(details.getPlay_total());
            headerName = details.getNick_name();
            icon = details.getPhoto();
            userId = details.getUser_id();
        } else if ("book".equals(dataType)) {
            headerImageUrl = details.getCover_big();
            headerImageUrlFront = ApiUrls.imageBaseUrl;
            titleTypeContent = "单曲：";
            titleContent = details.getTitle();
            playContent = "播放：" + TextHelper.formatPlayCount(details.getPlay_total());
            // Only a book whose book_type is 2 gets the reciter row.
            if (details.getBook_type() == 2) {
                headerName = details.getReciter();
                icon = details.getPhoto();
                userId = details.getUser_id();
            }
        } else if ("slog".equals(dataType)) {
            headerImageUrl = details.getPhoto();
            headerImageUrlFront = ApiUrls.photoImageUrl;
            titleTypeContent = "动态：";
            titleContent = details.getTitle();
            playContent = "播放：" + TextHelper.formatPlayCount(details.getPlay_total());
            headerName = details.getNick_name();
            icon = details.getPhoto();
            userId = details.getUser_id();
        } else if ("video".equals(dataType)) {
            headerImageUrl = details.getVideo_cover();
            headerImageUrlFront = "https://resource.example/";
            titleTypeContent = "视频：";
            titleContent = details.getVideo_title();
            playContent = "播放：" + TextHelper.formatPlayCount(details.getPlay_total());
        } else if ("article".equals(dataType)) {
            headerImageUrl = details.getArticle_cover();
            headerImageUrlFront = "https://resource.example/";
            titleTypeContent = "文章：";
            titleContent = details.getArticle_title();
            // An article shows its count followed by "人看过" instead of the "播放：" prefix used by the
            // other types.
            playContent = TextHelper.formatPlayCount(details.getPlay_count()) + "人看过";
        }
        // music_default is passed as failedImage and default_album as errorImage, and
        // loadHeaderImage passes them on in that order.
        loadHeaderImage(headerImageUrl, headerImageUrlFront, detailsIcon, R.mipmap.music_default, R.mipmap.default_album);
        titleType.setText(titleTypeContent);
        detailsTitle.setText(titleContent);
        playTotal.setText(playContent);
        // The toolbar shows the count only when it is above 0. Otherwise it keeps "评论" from
        // initData.
        commentTotal = details.getComment_total();
        if (commentTotal > 0) {
            toolbar_title.setText("评论（" + commentTotal + "）");
        }
        // This is the only place the author row is made visible. Nothing in this class hides it
        // again.
        if (userId > 0) {
            touristLayout.setVisibility(View.VISIBLE);
            touristName.setText(headerName);
            loadHeaderImage(icon, ApiUrls.photoImageUrl, touristIcon, R.mipmap.login_tourist, R.mipmap.login_tourist);
            // A final copy is needed so the anonymous click listener can use the local userId.
            final int tempUserId = userId;
            touristLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (App.getActivityByClass(HomePageActivity.class) != null) {
                        App.finishActivityByClass(HomePageActivity.class);
                    }
                    Intent intent = new Intent(CommentFromMessageActivity.this, HomePageActivity.class);
                    intent.putExtra("user_id", tempUserId);
                    CommentFromMessageActivity.this.startActivity(intent);
                }
            });
        }
    }

    /**
     * headerUrlBack is used as it is when it contains "http". Any other non-empty value is
     * appended to headerUrlFront: "c.jpg" with front F loads F + "c.jpg". A null or empty value
     * loads the failedImage resource.
     */
    private void loadHeaderImage(String headerUrlBack, String headerUrlFront, ImageView imageView, int failedImage, int errorImage) {
        if (headerUrlBack != null && !"".equals(headerUrlBack)) {
            if (headerUrlBack.contains("http") || headerUrlBack.contains("https")) {
                AppImageLoader.LoadImage(CommentFromMessageActivity.this, headerUrlBack, errorImage, failedImage, imageView);
            } else {
                AppImageLoader.LoadImage(CommentFromMessageActivity.this, headerUrlFront + headerUrlBack, errorImage, failedImage, imageView);
            }
        } else {
            AppImageLoader.LoadImage(CommentFromMessageActivity.this, failedImage, failedImage, imageView);
        }
    }

    /**
     * Posts ReadyFlag(true) on the first call only and does nothing afterwards.
     */
    private void finishFirstLoad() {
        if (isFirst) {
            isFirst = false;
            EventBus.getDefault().post(new ReadyFlag(true));
        }
    }

    /**
     * Called when loading the details fails. The whole content area is swapped for the no-data
     * layout.
     */
    @Override
    public void showError(String code) {
        finishFirstLoad();
        ll_get_content.setVisibility(View.GONE);
        ll_no_data.setVisibility(View.VISIBLE);
        // Code 10804 builds a message from the item type's string followed by error_10804. Any
        // other code is shown as a toast by CommonUiHelper.
        if ("10804".equals(code)) {
            String string = null;
            if ("album".equals(dataType)) {
                string = getString(R.string.this_album);
            } else if ("book".equals(dataType)) {
                string = getString(R.string.book);
            } else if ("listening".equals(dataType)) {
                string = getString(R.string.listening);
            } else if ("video".equals(dataType)) {
                string = getString(R.string.this_video);
            } else if ("article".equals(dataType)) {
                string = getString(R.string.this_article);
            } else if ("slog".equals(dataType)) {
                string = getString(R.string.this_slog);
            }
            tv_empty_get_content.setText(string + getString(R.string.error_10804));
        } else {
            CommonUiHelper.showCodeToast(this, code);
        }
    }

    /**
     * Stores the comment for later reply and like actions, shows the header comment row again, and
     * sets the label and the quoted line according to the message kind.
     */
    @Override
    public void showCurrentComment(CommentCurrentBean bean) {
        finishFirstLoad();
        currentComment = bean;
        goodReplyLayout.setVisibility(View.VISIBLE);
        currentCommentIconLayout.setVisibility(View.VISIBLE);
        commentContent.setVisibility(View.VISIBLE);
        showCommentInfo(bean.getPhoto(), bean.getNick_name(), bean.getCreate_date(), bean.getContent());
        if ("comment".equals(title)) {
            // For a reply to the user, the comment it answers is quoted as "@name：content".
            if ("replay".equals(tabBean.getType())) { //回复我
                currentLabel.setText("当前回复");
                //如果此评论是回复于其他人
                reCommentLayout.setVisibility(View.VISIBLE);
                reContent.setText("@" + bean.getRe_nick_name() + "：" + bean.getRe_content());
            } else { //评论我的
                currentLabel.setText("当前评论");
                reCommentLayout.setVisibility(View.GONE);
            }
        } else if ("notify".equals(title)) { //消息
            currentLabel.setText("当前评论");
            // A null or empty re_content hides the quoted line, and any other value is shown as
            // "@name：content".
            if ("".equals(bean.getRe_content()) || bean.getRe_content() == null) {
                reCommentLayout.setVisibility(View.GONE);
            } else {
                reCommentLayout.setVisibility(View.VISIBLE);
                reContent.setText("@" + bean.getRe_nick_name() + "：" + bean.getRe_content());
            }
        }
        // showGoodCount relies on currentComment, which was set above.
        int good_total = bean.getGood_total();
        showGoodCount(good_total);
    }

    /**
     * Called when loading the current comment fails. Code 10804 hides the avatar row and the
     * content and puts the error text in the quoted line. Any other code is shown as a toast.
     */
    @Override
    public void showHint(String code) {
        finishFirstLoad();
        if ("10804".equals(code)) {
            currentCommentIconLayout.setVisibility(View.GONE);
            commentContent.setVisibility(View.GONE);
            reContent.setText(getString(R.string.get_current_comment_error));
        } else {
            CommonUiHelper.showCodeToast(CommentFromMessageActivity.this, code);
        }
    }

    /**
     * Shows the header like count with a red icon only when the user is logged in and
     * currentComment's id is in the stored like set. In every other case the icon is gray.
     */
    private void showGoodCount(int good_total) {
        Drawable img;
        if (SPUtils.getInstance().getBoolean("isLogin", false)) {
            if (SpStore.containsString(goodKey, goodKeyPrefix + currentComment.getComment_id())) {
                img = getResources().getDrawable(R.mipmap.good_red_small);
            } else {
                img = getResources().getDrawable(R.mipmap.good_gray_small);
            }
        } else {
            img = getResources().getDrawable(R.mipmap.good_gray_small);
        }
        // setCompoundDrawables draws using the drawable's own bounds, so they must be set first.
        // Without them the icon would have zero size.
        img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
        goodCount.setCompoundDrawables(img, null, null, null);
        goodCount.setText(String.valueOf(good_total));
    }

    /**
     * A load-more adds the rows and ends the loading state. A first-page load replaces the list
     * and stops the refresh spinner.
     */
    @Override
    public void showComments(List<CommentBean> commentBeans, boolean isLoadMore) {
        finishFirstLoad();
        sl_pull.setEnabled(true);
        if (isLoadMore) {
            adapter.addData(commentBeans);
            adapter.loadMoreComplete();
        } else {
            sl_pull.setRefreshing(false);
            adapter.setNewData(commentBeans);
        }
        // Pages hold 10 comments, so a shorter page is treated as the last one: 7 rows end
        // loading, while 10 rows let the next scroll ask for another page.
        if (commentBeans.size() < 10) {
            adapter.loadMoreEnd();
        }
    }

    /**
     * A load-more with no data just ends loading. A first-page load with no data shows the "no
     * comments" state view instead of the list.
     */
    @Override
    public void onNoData(int errorCode, boolean isLoadMore) {
        finishFirstLoad();
        // Turns pull back on after a load-more, which had turned it off.
        if (!sl_pull.isEnabled()) {
            sl_pull.setEnabled(true);
        }
        if (isLoadMore) {
            adapter.loadMoreEnd();
        } else {
            sl_pull.setRefreshing(false);
            CommonUiHelper.createStateView(CommentFromMessageActivity.this, 1, adapter, getString(R.string.no_comment_information));
        }
    }

    /**
     * Updates the count in the title, clears the reply state and the text box, and reloads page 1
     * so the new comment appears.
     */
    @Override
    public void onCommentSent() {
        commentTotal++;
        toolbar_title.setText("评论（" + commentTotal + "）");
        // Tested before the reset below, so the toast still sees the reply target that was used.
        if (replyCommentId >= 0) {
            ToastUtils.show("回复成功");
        } else {
            ToastUtils.show("评论成功");
        }
        replyCommentId = -1;
        et_comment.setText("");
        et_comment.setHint(getString(R.string.video_hint));
        // Page 1 is reloaded as a first-page load, which replaces the list rather than appending
        // to it.
        page = 1;
        presenter.loadComments(dataType, dataId, page, false);
        // Posts ActiveFlag(true) after every successful send.
        EventBus.getDefault().post(new ActiveFlag(true));
    }

    /**
     * Handles a failed comment load. The page change from load-more is undone, and the error state
     * view is shown with a tap-to-retry action.
     */
    @Override
    public void onLoadFailed(boolean isLoadMore) {
        finishFirstLoad();
        if (isLoadMore) {
            // Undoes the page++ from onLoadMoreRequested: a failure while asking for page 3 sets
            // page back to 2.
            page--;
            adapter.loadMoreFail();
        } else {
            sl_pull.setRefreshing(false);
        }
        // A refresh that failed over existing comments, which hide the error view, can be pulled
        // again.
        sl_pull.setEnabled(!isLoadMore && !adapter.getData().isEmpty());
        // Shows the error state view, which retries when tapped.
        View view = CommonUiHelper.createStateView(this, 2, adapter, "");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry starts again from page 1 and shows the same state view as initContent.
                // It reloads the details and comments but not the current comment.
                page = 1;
                CommonUiHelper.createStateView(CommentFromMessageActivity.this, 0, adapter, "");
                presenter.loadDetails(dataType, dataId);
                presenter.loadComments(dataType, dataId, page, false);
            }
        });
    }

    /**
     * Applies a like or unlike result to the stored like set and to every place the comment's
     * count is shown.
     */
    @Override
    public void showLoading(String action, boolean isDiff) {
        if (isDiff) {
            // When isDiff is true the like came from a list row, so likedCommentId (set in the
            // item child click listener) picks the comment; when false it came from the header's
            // current comment.
            int position = -1;
            // Finds the row by comment id. position stays -1 when the comment is not among the
            // loaded rows.
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (((CommentBean) adapter.getItem(i)).getComment_id() == likedCommentId) {
                    position = i;
                    break;
                }
            }
            // The stored like set is updated even when no loaded row matches.
            if ("inc".equals(action)) {
                SpStore.addUniqueString(goodKey, goodKeyPrefix + likedCommentId);
            } else if ("dec".equals(action)) {
                SpStore.removeString(goodKey, goodKeyPrefix + likedCommentId);
            }
            if (position >= 0) {
                int good_total = ((CommentBean) adapter.getItem(position)).getGood_total();
                if ("inc".equals(action)) {
                    good_total++;
                } else if ("dec".equals(action)) {
                    good_total--;
                }
                ((CommentBean) adapter.getItem(position)).setGood_total(good_total);
                // Adds 1 to skip the header at adapter position 0.
                adapter.notifyItemChanged(position + 1);
            }
            // When the liked row is also the header comment, the header is reloaded from the
            // server instead of being changed locally.
            if (likedCommentId == tabBean.getComment_id()) {
                if ("comment".equals(title)) {
                    presenter.loadCurrentComment(tabBean.getComment_id(), tabBean.getType(), dataType);
                } else if ("notify".equals(title)) {
                    if (tabBean.getComment_id() > 0) {
                        presenter.loadCurrentComment(tabBean.getComment_id(), "replay", dataType);
                    }
                }
            }
        } else {
            // Starts from the number shown in the header, which showGoodCount wrote.
            int good_total = Integer.parseInt(goodCount.getText().toString());
            if ("inc".equals(action)) {
                SpStore.addUniqueString(goodKey, goodKeyPrefix + currentComment.getComment_id());
                good_total++;
            } else if ("dec".equals(action)) {
                SpStore.removeString(goodKey, goodKeyPrefix + currentComment.getComment_id());
                // The count never drops below 0: unliking at 0 leaves 0.
                if (good_total > 0) {
                    good_total--;
                }
            }
            showGoodCount(good_total);

            // Every loaded row with the header comment's id gets the new count, because the loop
            // does not stop at the first match, and each row is refreshed at its index plus 1.
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (((CommentBean) adapter.getItem(i)).getComment_id() == tabBean.getComment_id()) {
                    ((CommentBean) adapter.getItem(i)).setGood_total(good_total);
                    adapter.notifyItemChanged(i + 1);
                }
            }
        }
    }

    /**
     * Runs when the keyboard opens or closes, and only the closing event does anything.
     */
    @Override
    public void onKeyboardChanged(boolean visible) {
        if (!visible) {
            // An empty box when the keyboard closes means the reply was left, so drop the reply
            // target and go back to a top-level comment.
            if ("".equals(et_comment.getText().toString())) {
                replyCommentId = -1;
                et_comment.setHint(getString(R.string.video_hint));
            }
            // Brings the last tapped row back into view, adding 1 for the header. clickedPosition
            // is 0 when no row has been tapped.
            rv_comment.scrollToPosition(clickedPosition + 1);
        }
    }
}
