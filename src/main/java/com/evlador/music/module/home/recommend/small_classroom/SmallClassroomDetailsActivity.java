/*
 * Shows one small-classroom article. A presenter loads the article's details and a paged comment
 * list, and the details fill the collapsing header, the like and collect icons, a related-article
 * list and a WebView that loads the article's URL. Likes and collects go through a second
 * presenter, and its results come back in onGoodChanged and onCollectChanged. Liked article and
 * comment ids are kept in stored string lists keyed by the user id, and showDetails reads them
 * back to set the like icon. Comments are typed in a box capped at 200 characters, posted either
 * as new comments or as replies, and reloaded from page 1 after each post. The header action
 * buttons stay disabled until showDetails runs, and onDestroy posts an event that carries the
 * collect flag.
 */
package com.evlador.music.module.home.recommend.small_classroom;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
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
import com.evlador.music.model.data.SettingsModel;
import com.evlador.music.model.net.CommentBean;
import com.evlador.music.model.net.DetailsBean;
import com.evlador.music.model.net.ShareBean;
import com.evlador.music.model.net.SmallClassroomBean;
import com.evlador.music.model.net.SmallClassroomCommentBean;
import com.evlador.music.model.net.SmallClassroomDetailsBean;
import com.evlador.music.module.adapter.CommentListAdapter2;
import com.evlador.music.module.adapter.SmallClassroomRecommendAdapter;
import com.evlador.music.module.common.CommonUiHelper;
import com.evlador.music.module.common.ListContract;
import com.evlador.music.module.common.OrderApi;
import com.evlador.music.module.main.MainActivity;
import com.evlador.music.utils.KeyboardHeightObserver;
import com.evlador.music.utils.ShareHelper;
import com.evlador.music.utils.SpStore;
import com.evlador.music.utils.StatusBarUtils;
import com.evlador.music.utils.TextHelper;
import com.evlador.music.utils.TimeUtils;
import com.evlador.music.views.MyRecyclerView;

import java.util.List;
import org.greenrobot.eventbus.EventBus;

/**
 * Implements the callback interfaces of both presenters and of KeyboardHeightObserver. Each
 * presenter is built with this activity as its view, so their results return through the
 * overridden methods below.
 */
public class SmallClassroomDetailsActivity extends BaseActivity implements ListContract.ActionView, SmallClassroomContract.SmallClassroomView, KeyboardHeightObserver.KeyboardListener {

    @BindView(R.id.iv_share)//分享按钮
    ImageView iv_share;
    @BindView(R.id.iv_toolbar_good)//点赞按钮
    ImageView iv_toolbar_good;
    @BindView(R.id.iv_toolbar_collect)//收藏按钮
    ImageView iv_toolbar_collect;
    @BindView(R.id.tv_title_toolbar)//顶部标题
    TextView tv_title_toolbar;

    @BindView(R.id.rv_toolbar_recommend)
    MyRecyclerView rv_toolbar_recommend;//推荐列表
    private SmallClassroomRecommendAdapter recommendAdapter;

    @BindView(R.id.rv_small_classroom_comment)//评论列表
    RecyclerView rv_small_classroom_comment;
    private CommentListAdapter2 commentAdapter;

    @BindView(R.id.wv_toolbar_content)
    WebView webView;
    @BindView(R.id.tv_toolbar_come)
    TextView tv_toolbar_come;//来源
    @BindView(R.id.tv_toolbar_time)
    TextView tv_toolbar_time;//时间
    @BindView(R.id.tv_toolbar_title)
    TextView tv_toolbar_title;//标题
    @BindView(R.id.tv_toolbar_author)
    TextView tv_toolbar_author;//作者
    @BindView(R.id.tv_toolbar_comment)
    TextView tv_toolbar_comment;//评论数
    @BindView(R.id.tv_toolbar_recommend)
    TextView tv_toolbar_recommend;//推荐
    @BindView(R.id.et_comment)//评论框
    EditText et_comment;
    @BindView(R.id.ll_toolbar)
    LinearLayout ll_toolbar;//内容父布局
    @BindView(R.id.toolbaretail)//详情顶部栏
    Toolbar toolbaretail;
    @BindView(R.id.toolbar_layout)//详情数据栏
            CollapsingToolbarLayout toolbar_layout;
    @BindView(R.id.app_bar)
    AppBarLayout app_bar;//详情顶部栏
    /**
     * Header title shown when the app bar is collapsed past its threshold. It is set from the
     * comment total, so it stays null until the first comment page or empty result arrives.
     */
    private String commentTitle;

    /**
     * -1 when the intent has no article_id. That value is still sent with every request and
     * appended to the share URLs.
     */
    private int articleId;//文章id
    /**
     * Starts at 0. A reply tap sets it to the chosen comment's id, and onCommentSent and
     * onKeyboardChanged set it to -1.
     */
    private int replyCommentId;//回复ID
    /**
     * Set by a reply tap and cleared on the next keyboard-show event. This keeps that one show
     * from wiping the reply target just chosen.
     */
    private boolean replyPending;//回复刚选中，键盘即将弹出

    /**
     * Built in initData as the user id plus a suffix, so each user id has its own liked-article
     * list. A missing user_id gives 0 as the prefix.
     */
    private String goodArticleKey;//点赞标识
    /**
     * Passed to CommentListAdapter2 together with commentGoodPrefix. The same key is read in
     * onItemChildClick and written in onGoodChanged.
     */
    private String goodCommentKey;//点赞标识
    private boolean isGood;//当前是否点赞
    /**
     * Holds the latest tapped comment position, and onGoodChanged reads it for every comment like
     * result.
     */
    private int clickedPosition;//当前点赞的item

    /**
     * Changed only in onCollectChanged and posted as the enabled flag of the SettingsModel event
     * in onDestroy.
     */
    private boolean isCollected =true;//跳转到首页，刷新标识
    private OrderApi articlePresenter;
    private SmallClassroomPresenter detailsPresenter;
    /**
     * 1-based comment page. Load-more increments it, a failed load-more decrements it back, and a
     * post or a retry resets it to 1.
     */
    private int pageIndex = 1;
    private SmallClassroomDetailsBean details;
    /**
     * A stored entry is prefix plus id, so article 25 is stored as article_25 and comment 25 as
     * article_c_25. The type strings are what selectModel receives and what onGoodChanged matches
     * on offType.
     */
    private String articleGoodPrefix = "article_";
    private String commentGoodPrefix = "article_c_";
    private String articleType = "article";
    private String commentType = "article_c";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_small_classroom_details;
    }

    @Override
    protected void initData() {
        // The share handler needs details and the like handler needs the isGood state from
        // showDetails, so the buttons start disabled.
        setActionsEnabled(false);
        StatusBarUtils.setViewPaddingTop(toolbaretail, this);
        StatusBarUtils.setViewPaddingTop(ll_toolbar, this);
        // Registers this activity to receive onKeyboardChanged when the soft keyboard shows or
        // hides.
        KeyboardHeightObserver.attach(this, this);

        articleId = getIntent().getIntExtra("article_id",-1);
        //缓存点赞列表的key  重用
        int userId = SPUtils.getInstance().getInt("user_id", 0);
        goodArticleKey = userId + "_sp_good_article";
        //缓存点赞评论列表的key  重用
        goodCommentKey = userId + "_sp_good_article_c";

        initToolbar();//顶部栏

        //初始化推荐列表
        recommendAdapter = new SmallClassroomRecommendAdapter(null);
        rv_toolbar_recommend.setLayoutManager(new LinearLayoutManager(this));
        rv_toolbar_recommend.setAdapter(recommendAdapter);

        //初始化评论列表
        commentAdapter = new CommentListAdapter2(null, this,goodCommentKey,commentGoodPrefix);
        rv_small_classroom_comment.setLayoutManager(new LinearLayoutManager(this));
        rv_small_classroom_comment.setAdapter(commentAdapter);
        //默认评论列表隐藏
        rv_small_classroom_comment.setVisibility(View.GONE);
    }



    /**
     * Creates both presenters with this activity as their view. It then sends the details request
     * and the first comment page request one after the other.
     */
    @Override
    protected void initContent(Bundle savedInstanceState) {
        articlePresenter = new OrderApi(this, this);
        //请求数据
        detailsPresenter = new SmallClassroomPresenter(this, this);
        // State 0 shows the loading view on the comment list; onNoData uses 1 for the empty
        // view and onLoadFailed uses 2 for the error view.
        CommonUiHelper.createStateView(this, 0, commentAdapter, "");
        detailsPresenter.loadDetails(articleId);
        detailsPresenter.loadComments(articleId, pageIndex, false);
    }

    private void initToolbar() {
        if (toolbaretail != null) {
            setSupportActionBar(toolbaretail);
        }
        // Navigation first walks back through the WebView history, the same as onBackPressed, and
        // exits the page only when there is no history left.
        toolbaretail.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()){
                    webView.goBack();
                }else {
                    exitPage();
                }
            }
        });

        // The collapsing layout's own title is turned off; tv_title_toolbar shows the title
        // instead.
        toolbar_layout.setTitleEnabled(false);
        toolbar_layout.setExpandedTitleGravity(Gravity.CENTER);// 展开时标题居中显示
        toolbar_layout.setCollapsedTitleGravity(Gravity.CENTER);// 收起时标题居中显示
        //收缩动画
        app_bar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                int verticalOffset = Math.abs(i);
                // The threshold is the scroll range minus 50dp. If the range is 600px and dp_50
                // resolves to 150px, offsets below 450 clear the title, offsets above 450 show
                // commentTitle, and an offset of exactly 450 leaves it unchanged.
                int totalScrollRange = appBarLayout.getTotalScrollRange() - getResources().getDimensionPixelSize(R.dimen.dp_50);
                // The navigation icon and toolbar title are cleared on every offset change.
                toolbaretail.setNavigationIcon(null);
                toolbaretail.setTitle("");
                if (verticalOffset < totalScrollRange){
                    tv_title_toolbar.setText("");
                }else if (verticalOffset > totalScrollRange){
                    tv_title_toolbar.setText(commentTitle);
                }
            }
        });
    }

    /**
     * Toggles the share, like and collect buttons together.
     */
    private void setActionsEnabled(boolean enabled) {
        iv_share.setEnabled(enabled);
        iv_toolbar_good.setEnabled(enabled);
        iv_toolbar_collect.setEnabled(enabled);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        //加载更多
        commentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page number is advanced before the request. onLoadFailed steps it back when
                // this load-more fails, so the same page is asked for next time.
                pageIndex++;
                detailsPresenter.loadComments(articleId, pageIndex, true);
            }
        }, rv_small_classroom_comment);

        et_comment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int max_length = 200;
                // Text longer than 200 characters is cut to its first 200, and the cursor is put
                // at the end. setText fires this watcher again, but the length is then 200, so it
                // does not repeat. Pasting 250 characters keeps 200.
                if (s.length() > max_length) {
                    et_comment.setText(s.toString().substring(0, max_length));
                    et_comment.setSelection(max_length);
                    ToastUtils.show(getString(R.string.comment_max));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        TextHelper.setEmojiFilter(et_comment, this);

        //item点击事件
        commentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {  //文章详情评论item点击事件
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_item_re_comment://回复评论
                        // A reply tap sets the hint and the target id and flags replyPending so
                        // the keyboard callback keeps the target. It then opens the keyboard and
                        // focuses the box.
                        et_comment.setHint("回复" + commentAdapter.getItem(position).getNick_name() + "：");
                        replyCommentId = commentAdapter.getItem(position).getComment_id();
                        replyPending = true;
                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        et_comment.requestFocus();
                        break;
                    case R.id.tv_good://点赞
                        // The liked position is stored because the like result arrives later in
                        // onGoodChanged, which updates the item at this stored position.
                        clickedPosition = position;
                        //如果评论点赞列表里面包含当前点赞的评论  说明已经点过赞了
                        if (SpStore.containsString(goodCommentKey, commentGoodPrefix + commentAdapter.getItem(position).getComment_id())) {
                            // Sends dec when the comment id is already in the stored like list and
                            // inc otherwise. The list itself changes only in onGoodChanged when
                            // the result returns.
                            articlePresenter.selectModel(commentAdapter.getItem(position).getComment_id(), "dec", commentType);
                        }else {
                            articlePresenter.selectModel(commentAdapter.getItem(position).getComment_id(), "inc", commentType);
                        }
                        break;
                }
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.iv_share, R.id.iv_toolbar_good, R.id.iv_toolbar_collect, R.id.btn_send})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                exitPage();
                break;
            case R.id.iv_share:
                // Sharing works only once details have loaded; before that it shows a try-later
                // toast.
                if (details != null) {
                    ShareBean shareBean = new ShareBean();
                    shareBean.setType("article");
                    DetailsBean info = details.getVideo_info();
                    shareBean.setTitle(info.getArticle_title());
                    // The share text is the article content, or the author name when the content
                    // is empty.
                    if (!info.getContent().isEmpty()) {
                        shareBean.setText(info.getContent());
                    }else {
                        shareBean.setText(info.getAuthor_name());
                    }
                    // A relative cover path gets the asset host prepended, an empty or null cover
                    // falls back to the default cover, and a value already containing "http" is
                    // used as is.
                    shareBean.setImageUrl(info.getArticle_cover() != null && !"".equals(info.getArticle_cover())? (!info.getArticle_cover().contains("http") && !info.getArticle_cover().contains("https") ? "https://assets.example/" + info.getArticle_cover() : info.getArticle_cover()) : ApiUrls.defaultCoverUrl);
                    // Both share URLs are the share base URL followed by the article id; article
                    // 25 gives the base plus 25.
                    shareBean.setTitleUrl(ApiUrls.articleShareUrl + articleId);
                    shareBean.setUrl(ApiUrls.articleShareUrl + articleId);
                    new ShareHelper(this, this, shareBean, articleId, "article").showShareDialog();
                } else {
                    ToastUtils.show(getString(R.string.loading_later));
                }
                break;
            case R.id.iv_toolbar_good://点赞按钮
                // isGood comes from showDetails or from the last onGoodChanged. It picks dec to
                // unlike and inc to like.
                if (isGood) {
                    articlePresenter.selectModel(articleId, "dec", articleType);
                } else {
                    articlePresenter.selectModel(articleId, "inc", articleType);
                }
                break;
            case R.id.iv_toolbar_collect://收藏按钮
                // Collect is requested with type article, and the result arrives in
                // onCollectChanged.
                articlePresenter.fetchModelData(articleId, "article");
                break;
            case R.id.btn_send://提交评论
                // Empty text and text under 4 characters are rejected before posting. Together
                // with the 200 cap, a posted comment is 4 to 200 characters, so "abc" is refused.
                if ("".equals(et_comment.getText().toString())) {
                    ToastUtils.show("不能为空");
                } else {
                    if (et_comment.getText().toString().length() < 4) {
                        ToastUtils.show(getString(R.string.comment_min));
                        return;
                    }
                    // replyCommentId is -1 for a top-level comment and holds a comment id when
                    // replying; it is reset after a successful post and when the keyboard
                    // opens with an empty box other than right after a reply tap.
                    detailsPresenter.postComment(articleId, et_comment.getText().toString(), replyCommentId);
                }
                break;
        }
    }

    @Override
    public void showDetails(SmallClassroomDetailsBean details) {
        // Storing the bean here is what lets the share button build a share.
        this.details = details;
        //详情内容
        DetailsBean info = details.getVideo_info();
        //显示标题（顶部缩放布局里面
        tv_toolbar_title.setText(info.getArticle_title());
        //时间
        tv_toolbar_time.setText(TimeUtils.formatRelativeDate(info.getCreate_date(), true));
        //来源
        tv_toolbar_come.setText("来源：网络");
        //作者
        if ("".equals(info.getAuthor_name()) || info.getAuthor_name() == null) {
            tv_toolbar_author.setText("作者：佚名");
        } else {
            tv_toolbar_author.setText("作者：" + info.getAuthor_name());
        }
        //加载推荐文章列表
        if (details.getRelation().size() > 0) {
            recommendAdapter.setNewData(details.getRelation());
            rv_toolbar_recommend.setVisibility(View.VISIBLE);
            tv_toolbar_recommend.setVisibility(View.VISIBLE);
        } else {
            rv_toolbar_recommend.setVisibility(View.GONE);
            tv_toolbar_recommend.setVisibility(View.GONE);
        }

        //点赞状态
        if (SPUtils.getInstance().getBoolean("isLogin", false)) {
            if (SpStore.containsString(goodArticleKey, articleGoodPrefix + articleId)) {
                isGood = true;
                iv_toolbar_good.setImageResource(R.mipmap.good_red_articel);
            } else {
                isGood = false;
                iv_toolbar_good.setImageResource(R.mipmap.good_gray_articel);
            }
        } else {
            iv_toolbar_good.setImageResource(R.mipmap.good_gray_articel);
        }

        //收藏状态
        if (details.getVideo_info().getIs_collection() == 0) {
            iv_toolbar_collect.setImageResource(R.mipmap.collect_gray_articel);
        } else if (details.getVideo_info().getIs_collection() == 1) {
            iv_toolbar_collect.setImageResource(R.mipmap.collect_selected_articel);
        }
        // The article URL is loaded, and only then are the action buttons enabled.
        loadWebContent(details.getVideo_info().getArticle_url());
        setActionsEnabled(true);
    }

    private void loadWebContent(String url) {
        Log.e("webview", "webview == " + url);
        webView.loadUrl(url);
        WebSettings webSettings = webView.getSettings();
        webSettings.setBuiltInZoomControls(false);
        // 优先加载屏幕的布局
        webSettings.setUseWideViewPort(true);
        // 支持js
        webSettings.setJavaScriptEnabled(true);
        // The clients are set again on each showDetails call, which includes a retry from the
        // error view.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Content and comments are revealed only when the page finishes, so they stay
                // hidden while the article loads.
                ll_toolbar.setVisibility(View.VISIBLE);
                rv_small_classroom_comment.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
    }

    @Override
    public void showComments(SmallClassroomCommentBean commentBean, boolean isMore) {
        // The collapsed header title and the count label both show the total; 23 comments display
        // as 当前评论（23）.
        commentTitle = "当前评论（"+commentBean.getTotal()+"）";
        tv_toolbar_comment.setText("当前评论（"+commentBean.getTotal()+"）");
        // A load-more page is appended and its loading footer completed. A first page replaces the
        // whole list.
        if (isMore) {
            commentAdapter.addData(commentBean.getList());
            commentAdapter.loadMoreComplete();
        } else {
            commentAdapter.setNewData(commentBean.getList());
        }

        // Paging stops when a page has fewer than 10 items or the loaded count equals the total.
        // With 10 per page, a total of 25 ends after page 3 returns 5 items, and a total of 20
        // ends after page 2 because 20 equals 20.
        if (commentBean.getList().size() < 10 || commentAdapter.getData().size() == commentBean.getTotal()) {
            commentAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onShareChanged() {

    }

    /**
     * After a successful post, the reply target, text and hint are reset and the comments are
     * reloaded from page 1, which replaces the list.
     */
    @Override
    public void onCommentSent() {
        //更新评论列表
        replyCommentId = -1;
        et_comment.setText("");
        et_comment.setHint(getString(R.string.video_hint));
        pageIndex = 1;
        detailsPresenter.loadComments(articleId, pageIndex, false);
    }

    @Override
    public void onNoData(int position, boolean isMore) {
        // An empty result also reveals the content and comment list, even if the page has not
        // finished loading.
        ll_toolbar.setVisibility(View.VISIBLE);
        rv_small_classroom_comment.setVisibility(View.VISIBLE);
        // Only commentTitle is set to zero here; the count label keeps its earlier text.
        commentTitle = "当前评论（0）";
        // For load-more the footer simply ends. For a first load the list shows the no-comment
        // message.
        if (isMore) {
            commentAdapter.loadMoreEnd();
        } else {
            CommonUiHelper.createStateView(this, 1, commentAdapter, getString(R.string.no_comment_information));
        }
    }

    @Override
    public void onLoadFailed(boolean isMore) {
        ll_toolbar.setVisibility(View.VISIBLE);
        rv_small_classroom_comment.setVisibility(View.VISIBLE);
        if (isMore) {
            // Undoes the increment made by the load-more listener.
            pageIndex--;
            commentAdapter.loadMoreFail();
        }
        //加载评论页面错误按钮
        View view = CommonUiHelper.createStateView(this, 2, commentAdapter, "");
        // Tapping the error view resets to page 1, shows the loading state and repeats both the
        // details request and the first comment request.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageIndex = 1;
                CommonUiHelper.createStateView(SmallClassroomDetailsActivity.this, 0, commentAdapter, "");
                detailsPresenter.loadDetails(articleId);
                detailsPresenter.loadComments(articleId, pageIndex, false);
            }
        });
    }

    @Override
    public void onKeyboardChanged(boolean isShow) {
        // Opening the keyboard with an empty box drops any pending reply target, unless the reply
        // was just chosen, so a reply chosen earlier and then abandoned is not sent.
        if (isShow) {
            // Each show with an empty box clears the target, except the first show after a reply
            // tap.
            if (!replyPending && "".equals(et_comment.getText().toString())) {
                replyCommentId = -1;
                et_comment.setHint(getString(R.string.video_hint));
            }
            // Cleared on every show, so only one show is skipped after each reply tap.
            replyPending = false;
        } else {
            // On hide, the app bar's offset is set to minus the sum of the header heights, the
            // WebView's scaled content height, the related list's height and 370dp. If these add
            // up to 3000px, the offset becomes -3000.
            CoordinatorLayout.LayoutParams layoutParams =
                    (CoordinatorLayout.LayoutParams) app_bar.getLayoutParams();
            CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
            if (behavior instanceof AppBarLayout.Behavior) {
                AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
                // These are layout-param heights. A wrap_content or match_parent height is a
                // negative constant, so it lowers the sum instead of adding a measured size.
                double height01 = ((LinearLayout.LayoutParams) tv_toolbar_title.getLayoutParams()).height;//标题
                double height02 = ((LinearLayout.LayoutParams) tv_toolbar_time.getLayoutParams()).height;//发布时间
                double height03 = ((LinearLayout.LayoutParams) tv_toolbar_recommend.getLayoutParams()).height;//推荐布局
                double height04 = ((LinearLayout.LayoutParams) tv_toolbar_comment.getLayoutParams()).height;//评论布局
                // getContentHeight is in CSS pixels, and multiplying by getScale converts it to
                // screen pixels.
                double height05 = webView.getContentHeight()*webView.getScale();
                int height06 = rv_toolbar_recommend.getHeight();
                double height07 = getResources().getDimensionPixelSize(R.dimen.dp_370);
                appBarLayoutBehavior.setTopAndBottomOffset((int)-(height01+height02+height03+height04+height05+height06+height07));
            }
        }
    }

    @Override
    public void onGoodChanged(String type, String offType) {
        // offType tells which item the result is for. article updates the header like, and
        // article_c updates the comment at clickedPosition.
        if ("article".equals(offType)) {
            if ("inc".equals(type)) {
                isGood = true;
                //点赞列表保存此评论的记录
                SpStore.addUniqueString(goodArticleKey, articleGoodPrefix + articleId);
                iv_toolbar_good.setImageResource(R.mipmap.good_red_articel);
            } else if ("dec".equals(type)) {
                isGood = false;
                // The result of the removal is only logged.
                Log.e("good_remove", "remove == " + SpStore.removeString(goodArticleKey, articleGoodPrefix + articleId));
                iv_toolbar_good.setImageResource(R.mipmap.good_gray_articel);
            }
        } else if ("article_c".equals(offType)) {
            // The comment's like count is changed locally by one and only that row is redrawn, so
            // 7 becomes 8 on inc and 6 on dec.
            int currentGood = commentAdapter.getItem(clickedPosition).getGood_total();
            if ("inc".equals(type)) {
                SpStore.addUniqueString(goodCommentKey, commentGoodPrefix + commentAdapter.getItem(clickedPosition).getComment_id());
                currentGood++;
            } else if ("dec".equals(type)) {
                SpStore.removeString(goodCommentKey, commentGoodPrefix + commentAdapter.getItem(clickedPosition).getComment_id());
                currentGood--;
            }
            commentAdapter.getItem(clickedPosition).setGood_total(currentGood);
            commentAdapter.notifyItemChanged(clickedPosition);
        }
    }

    @Override
    public void onCollectChanged(String type, String offType) {
        // Only results whose offType is public update isCollected and the collect icon. Any other
        // offType changes nothing here.
        if ("public".equals(offType)) {
            if ("inc".equals(type)) {
                isCollected = true;
                ToastUtils.show(getString(R.string.collect_success));//收藏
                iv_toolbar_collect.setImageResource(R.mipmap.collect_selected_articel);
            } else if ("dec".equals(type)) {
                isCollected = false;
                ToastUtils.show(getString(R.string.collect_cancel));//取消收藏
                iv_toolbar_collect.setImageResource(R.mipmap.collect_gray_articel);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through the WebView history first, the same as the toolbar navigation.
        if (webView.canGoBack()){
            webView.goBack();
        }else {
            exitPage();
        }
    }

    private void exitPage() {
        // In debug, or when MainActivity.isExited is set, MainActivity is started on tab 0 before
        // this activity finishes.
        if (App.isDebug || MainActivity.isExited) {
            Intent intent = new Intent(SmallClassroomDetailsActivity.this, MainActivity.class);
            intent.putExtra("tab", 0);
            startActivity(intent);
        }
        App.finishActivity(SmallClassroomDetailsActivity.this);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
//        先实现这些再释放资源
            webView.setVisibility(View.GONE);
            webView.removeAllViews();
            webView.destroy();
        }
        // Posts isCollected, titled article, to EventBus subscribers before the activity's own
        // teardown runs.
        SettingsModel settingsModel = new SettingsModel();
        settingsModel.setEnabled(isCollected);
        settingsModel.setTitle("article");
        EventBus.getDefault().post(settingsModel);
        super.onDestroy();
    }

    /**
     * This callback from the classroom view contract is left empty; this page uses only the
     * detail, comment and post callbacks.
     */
    @Override
    public void showClassrooms(List<SmallClassroomBean> data, boolean isLoadMore) {

    }

}
