/*
 * Shows the comment thread for an album, a listening list or a book passed in the intent. It puts
 * a header describing that item above paged comments, and supports posting, replying and liking.
 * The intent's "type" extra chooses which id, image prefix and like-store names the fields hold,
 * and every later load, send and like call reads them. Loads go through CommentPresenter using a
 * page counter kept here, and their results return through showComments, onNoData or onLoadFailed,
 * which restore the refresh and load-more states. Like requests go through OrderApi and return in
 * onGoodChanged, which updates the locally stored like keys and the item's count.
 */
package com.evlador.music.module.common.comment;

import android.content.Intent;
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.evlador.music.R;
import com.evlador.music.app.ApiUrls;
import com.evlador.music.app.App;
import com.evlador.music.base.BaseToolBarActivity;
import com.evlador.music.model.data.ActiveFlag;
import com.evlador.music.model.net.CommentBean;
import com.evlador.music.model.net.CommentCurrentBean;
import com.evlador.music.model.net.DetailsBean;
import com.evlador.music.module.adapter.CommentListAdapter2;
import com.evlador.music.module.common.CommonUiHelper;
import com.evlador.music.module.common.ListContract;
import com.evlador.music.module.common.OrderApi;
import com.evlador.music.module.common.homepage.HomePageActivity;
import com.evlador.music.utils.AppImageLoader;
import com.evlador.music.utils.KeyboardHeightObserver;
import com.evlador.music.utils.SpStore;
import com.evlador.music.utils.TextHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Acts as list view, comment view and keyboard listener at once, so presenter results, like
 * results and keyboard changes all arrive on this activity.
 */
public class CommentActivity extends BaseToolBarActivity implements ListContract.ActionView,
        CommentContract.CommentView, KeyboardHeightObserver.KeyboardListener {

    @BindView(R.id.rv_comment)
    RecyclerView rv_comment;
    @BindView(R.id.et_comment)
    EditText et_comment;
    @BindView(R.id.sl_pull)
    SwipeRefreshLayout sl_pull;

    private CommentPresenter presenter;
    private CommentListAdapter2 adapter;

    /**
     * Item whose comments are shown; album and book types address it by getId, the two listening
     * types by getL_id.
     */
    private DetailsBean details;
    /**
     * One of album, book, listening or listening_mine; any other value matches no branch, so no
     * load or send request is made.
     */
    private String type;
    /**
     * Header count, seeded from details and raised by one after each successful send rather than
     * re-read from the server.
     */
    private int commentTotal;
    private TextView totalText;
    private OrderApi likePresenter;
    /**
     * Store name passed to SpStore, built from the saved user_id; for example user 42 viewing an
     * album gives "42_sp_good_album_c".
     */
    private String likeStoreName;
    /**
     * Joined to a comment_id to form the stored like key, for example "album_c_" with comment 7
     * gives "album_c_7".
     */
    private String likeKeyPrefix;
    /**
     * Type tag sent with each like or unlike request.
     */
    private String likeType;
    /**
     * -1 means a top-level comment; any other value is the comment_id being replied to, reset
     * after a send or when the keyboard closes on an empty box.
     */
    private int replyId = -1;
    /**
     * comment_id of the comment last sent a like request, so the result is applied to that item.
     */
    private int likeCommentId = -1;
    /**
     * Page last requested: 1 on the first load and on refresh, raised before each load-more and
     * lowered again if that load fails.
     */
    private int page = 1;
    /**
     * Data index of the last tapped row child; onKeyboardChanged scrolls to position + 1 because
     * the header occupies RecyclerView row 0.
     */
    private int position = 0;

    @Override
    protected void initData() {
        super.initData();
        // Registers this activity for keyboard show and hide callbacks in onKeyboardChanged.
        KeyboardHeightObserver.attach(this, this);
        toolbar_title.setText(getString(R.string.my_news_comment));
        toolbar_right_image.setVisibility(View.VISIBLE);
        type = getIntent().getStringExtra("type");
        // Falls back to 0 when no user id is saved, so the store name then starts with "0_".
        int userId = SPUtils.getInstance().getInt("user_id", 0);
        if ("album".equals(type)) {
            likeStoreName = userId + "_sp_good_album_c";
            likeKeyPrefix = "album_c_";
            likeType = "album_c";
        } else if ("listening".equals(type) || "listening_mine".equals(type)) {
            likeStoreName = userId + "_sp_good_listening_c";
            likeKeyPrefix = "listen_c_";
            likeType = "listen_c";
        } else if ("book".equals(type)) {
            likeStoreName = userId + "_sp_good_book_c";
            likeKeyPrefix = "book_c_";
            likeType = "book_c";
        }
        // The header, every load and every send dereference this, so the intent must carry it
        // under "albumBean".
        details = (DetailsBean) getIntent().getSerializableExtra("albumBean");
        // Adapter starts with no data; the like store name and key prefix are passed through to
        // it.
        adapter = new CommentListAdapter2(null, this, likeStoreName, likeKeyPrefix);
        rv_comment.setLayoutManager(new LinearLayoutManager(this));
        rv_comment.setAdapter(adapter);
        // Inflated without a parent and added as the adapter header, so it sits above every
        // comment row.
        View inflate = LayoutInflater.from(this).inflate(R.layout.header_comment_list, null);
        bindHeaderViews(inflate);
        adapter.addHeaderView(inflate);
        // Keeps the header and footer shown together with the state view set through
        // CommonUiHelper.
        adapter.setHeaderFooterEmpty(true, true);
    }

    /**
     * Fills the header from details by type: each branch picks the cover field, the base URL for
     * relative covers, the title, description and author name, and only book sets a reciter.
     * totalText is kept in a field so later count changes can rewrite it.
     */
    private void bindHeaderViews(View inflate) {
        ImageView iv_comment_icon = (ImageView) inflate.findViewById(R.id.iv_comment_icon);
        TextView tv_title_type = (TextView) inflate.findViewById(R.id.tv_title_type);
        TextView tv_comment_details_title = (TextView) inflate.findViewById(R.id.tv_comment_details_title);
        TextView tv_comment_details_author = (TextView) inflate.findViewById(R.id.tv_comment_details_author);
        TextView tv_comment_details_introduction = (TextView) inflate.findViewById(R.id.tv_comment_details_introduction);
        totalText = (TextView) inflate.findViewById(R.id.tv_comment_total);
        // An unmatched type leaves cover as this empty string, which falls through to the default
        // image.
        String str = "";
        String prefix = "";
        String title = "";
        String introduce = "";
        String name = "";
        String reciter = "";
        String articleType = "";
        String cover;
        if ("album".equals(type)) {
            cover = details.getBig();
            prefix = ApiUrls.albumImageUrl;
            title = details.getTitle();
            introduce = details.getBrief();
            name = details.getAuthor_name();
            articleType = "专辑：";
        } else if ("listening".equals(type) || "listening_mine".equals(type)) {
            cover = details.getListening_cover();
            prefix = ApiUrls.listeningImageUrl;
            title = details.getListening_name();
            introduce = details.getListening_description();
            name = details.getNick_name();
            articleType = "听单：";
        } else if ("book".equals(type)) {
            cover = details.getCover_big();
            prefix = ApiUrls.imageBaseUrl;
            title = details.getTitle();
            introduce = details.getBody();
            name = details.getAuthor_name();
            reciter = details.getReciter();
            articleType = "单曲：";
        } else {
            cover = str;
        }

        // A cover without "http" is treated as relative and joined to the type's prefix, a full
        // URL is loaded as is, and a null or empty cover shows the default drawable.
        if (cover != null && !"".equals(cover)) {
            if (!cover.contains("http") && !cover.contains("https")) {
                AppImageLoader.LoadImage(this, prefix + cover, R.mipmap.default_album, R.mipmap.music_default, iv_comment_icon);
            } else {
                AppImageLoader.LoadImage(this, cover, R.mipmap.default_album, R.mipmap.music_default, iv_comment_icon);
            }
        } else {
            AppImageLoader.LoadImage(this, R.mipmap.music_default, R.mipmap.music_default, iv_comment_icon);
        }
        tv_title_type.setText(articleType);
        tv_comment_details_title.setText(title);
        // Four author-line cases: reciter and name, name only, reciter with a placeholder author,
        // or the placeholder alone.
        if (!"".equals(name) && name != null) {
            if (!"".equals(reciter) && reciter != null) {
                tv_comment_details_author.setText("朗诵者：" + reciter + "  作者：" + name);
            } else {
                tv_comment_details_author.setText("作者：" + name);
            }
        } else {
            if (!"".equals(reciter) && reciter != null) {
                tv_comment_details_author.setText("朗诵者：" + reciter + "  作者：佚名");
            } else {
                tv_comment_details_author.setText("作者：佚名");
            }
        }
        // A null or empty description shows a fixed no-introduction label instead.
        if ("".equals(introduce) || introduce == null) {
            tv_comment_details_introduction.setText("简介：无");
        } else {
            tv_comment_details_introduction.setText("简介：" + introduce);
        }
        // Seeds the counter that onCommentSent increments.
        commentTotal = details.getComment_total();
        totalText.setText("当前评论（" + commentTotal + "）");
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // Both presenters receive this activity as context and as callback view.
        likePresenter = new OrderApi(this, this);
        presenter = new CommentPresenter(this, this);
        // State mode 0 is set before each fresh load; modes 1 and 2 are used for the no-data and
        // failure cases below.
        CommonUiHelper.createStateView(this, 0, adapter, "");
        // Page 1 with append false, so showComments replaces the list.
        if ("album".equals(type) || "book".equals(type)) {
            presenter.loadComments(type, details.getId(), page, false);
        } else if ("listening".equals(type) || "listening_mine".equals(type)) {
            presenter.loadComments(type, details.getL_id(), page, false);
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Load-more asks for the next page with append true; onLoadFailed steps page back if that
        // request fails.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Pull-to-refresh is disabled during load-more so a reset to page 1 cannot
                // interleave with the append; showComments, onNoData or onLoadFailed turn it
                // back on.
                sl_pull.setEnabled(false);
                page = page + 1;
                if ("album".equals(type) || "book".equals(type)) {
                    presenter.loadComments(type, details.getId(), page, true);
                } else if ("listening".equals(type) || "listening_mine".equals(type)) {
                    presenter.loadComments(type, details.getL_id(), page, true);
                }
            }
        }, rv_comment);
        // Refresh restarts from page 1 without append, replacing the whole list.
        sl_pull.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                if ("album".equals(type) || "book".equals(type)) {
                    presenter.loadComments(type, details.getId(), page, false);
                } else if ("listening".equals(type) || "listening_mine".equals(type)) {
                    presenter.loadComments(type, details.getL_id(), page, false);
                }
            }
        });
        sl_pull.setColorSchemeResources(R.color.colorPrimary, R.color.colorMainInformation,
                R.color.colorPrimaryDark, R.color.colorMainInformation);
        // Caps input at 200 characters: a 210-character paste is cut to its first 200, the cursor
        // moved to the end and a toast shown. The setText call re-enters onTextChanged, but at
        // exactly 200 characters it passes the check.
        et_comment.addTextChangedListener(new TextWatcher() {
            int maxLen = 200;
            int temp;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s.length();
                if (temp > maxLen) {
                    et_comment.setText(s.toString().substring(0, maxLen));
                    et_comment.setSelection(maxLen);
                    ToastUtils.show(getString(R.string.comment_max));
                    return;
                } else {
                    return;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        TextHelper.setEmojiFilter(et_comment, this);
        // i is the index into the adapter's data list, not counting the header row.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                // Remembered so the list can scroll back to this row once the keyboard hides.
                position = i;
                switch (view.getId()) {
                    case R.id.tv_good:
                        // Saved so onGoodChanged can find this comment again by id even if the
                        // list changes before the reply arrives.
                        likeCommentId = ((CommentBean) CommentActivity.this.adapter.getItem(i)).getComment_id();
                        // A stored key means this user already liked the comment, so the request
                        // un-likes with "dec"; otherwise it likes with "inc".
                        if (SpStore.containsString(likeStoreName, likeKeyPrefix + ((CommentBean) CommentActivity.this.adapter.getItem(i)).getComment_id())) {
                            likePresenter.selectModel(((CommentBean) CommentActivity.this.adapter.getItem(i)).getComment_id(), "dec", likeType);
                        } else {
                            likePresenter.selectModel(((CommentBean) CommentActivity.this.adapter.getItem(i)).getComment_id(), "inc", likeType);
                        }
                        break;
                    case R.id.tv_item_re_comment:
                        // Enters reply mode: the hint names the author, replyId goes out with the
                        // next send, and the keyboard is toggled with focus moved to the box.
                        et_comment.setHint("回复" + ((CommentBean) CommentActivity.this.adapter.getItem(i)).getNick_name() + "：");
                        replyId = ((CommentBean) CommentActivity.this.adapter.getItem(i)).getComment_id();
                        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        et_comment.requestFocus();
                        break;
                    case R.id.iv_comment_icon:
                        // Finishes any open HomePageActivity first, so opening this author's page
                        // leaves only one instance on the stack.
                        if (App.getActivityByClass(HomePageActivity.class) != null) {
                            App.finishActivityByClass(HomePageActivity.class);
                        }
                        Intent intent = new Intent(CommentActivity.this, HomePageActivity.class);
                        intent.putExtra("user_id", ((CommentBean) CommentActivity.this.adapter.getItem(i)).getUser_id());
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_album_comment;
    }

    @Override
    public void showError(String s) {

    }

    @Override
    public void showHint(String s) {

    }

    @Override
    public void showCurrentComment(CommentCurrentBean bean) {

    }

    @Override
    public void showDetails(DetailsBean bean) {

    }

    /**
     * Re-enables the pull-to-refresh turned off by load-more. Appended results extend the list and
     * end the load-more spinner; fresh results replace the list and stop the refresh spinner.
     */
    @Override
    public void showComments(List<CommentBean> data, boolean onLoaded) {
        sl_pull.setEnabled(true);
        if (onLoaded) {
            adapter.addData(data);
            adapter.loadMoreComplete();
        } else {
            sl_pull.setRefreshing(false);
            adapter.setNewData(data);
        }
        // A page shorter than 10 is taken as the last one: 7 items stops further load-more, while
        // a full 10 leaves it on.
        if (data.size() < 10) {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void showLoading(String msg, boolean pullToRefresh) {

    }

    @Override
    public void onShareChanged() {

    }

    /**
     * Sends the text as a new comment, or as a reply when replyId is not -1. Empty text or text
     * under 4 characters is refused with a toast, so "abc" is refused and "abcd" is sent.
     */
    @OnClick({R.id.btn_send})
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.btn_send) {
            if ("".equals(et_comment.getText().toString())) {
                ToastUtils.show("不能为空");
                return;
            } else if (et_comment.getText().toString().length() < 4) {
                ToastUtils.show(getString(R.string.comment_min));
                return;
            } else if ("album".equals(type) || "book".equals(type)) {
                presenter.sendComment(type, details.getId(), et_comment.getText().toString(), replyId);
            } else if ("listening".equals(type) || "listening_mine".equals(type)) {
                presenter.sendComment(type, details.getL_id(), et_comment.getText().toString(), replyId);
            }
        }
    }

    /**
     * After a send, bumps the header count locally, leaves reply mode, clears the box and reloads
     * page 1 so the new comment shows. The ActiveFlag(true) event is posted sticky, so subscribers
     * that register later still receive it.
     */
    @Override
    public void onCommentSent() {
        commentTotal += 1;
        totalText.setText("当前评论（" + commentTotal + "）");
        replyId = -1;
        et_comment.setText("");
        et_comment.setHint(getString(R.string.video_hint));
        page = 1;
        if ("album".equals(type) || "book".equals(type)) {
            presenter.loadComments(type, details.getId(), page, false);
        } else if ("listening".equals(type) || "listening_mine".equals(type)) {
            presenter.loadComments(type, details.getL_id(), page, false);
        }
        EventBus.getDefault().postSticky(new ActiveFlag(true));
    }

    /**
     * Re-enables refresh. An empty appended page ends load-more; an empty first page stops the
     * spinner and swaps in the no-comments state view.
     */
    @Override
    public void onNoData(int offset, boolean append) {
        if (!sl_pull.isEnabled()) {
            sl_pull.setEnabled(true);
        }
        if (append) {
            adapter.loadMoreEnd();

        } else {
            sl_pull.setRefreshing(false);
            CommonUiHelper.createStateView(this, 1, adapter, getString(R.string.no_comment_information));
        }
    }

    /**
     * A failed append steps page back, so the next load-more asks for the same page again: page 3
     * fails, page becomes 2, and the retry requests 3.
     */
    @Override
    public void onLoadFailed(boolean append) {
        if (append) {
            page = page - 1;
            adapter.loadMoreFail();
            sl_pull.setEnabled(true);
        } else {
            sl_pull.setRefreshing(false);
            sl_pull.setEnabled(true);
        }
        // Tapping the failure view reloads from page 1, setting state mode 0 first.
        View window = CommonUiHelper.createStateView(this, 2, adapter, "");
        window.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 1;
                CommonUiHelper.createStateView(CommentActivity.this, 0, adapter, "");
                if ("album".equals(type) || "book".equals(type)) {
                    presenter.loadComments(type, details.getId(), page, false);
                } else if ("listening".equals(type) || "listening_mine".equals(type)) {
                    presenter.loadComments(type, details.getL_id(), page, false);
                }
            }
        });
    }

    /**
     * When the keyboard hides with an empty box, reply mode is dropped and the default hint
     * returns; typed text keeps its reply target. The list then scrolls to the last tapped row,
     * one further down for the header.
     */
    @Override
    public void onKeyboardChanged(boolean isVisible) {
        if (!isVisible) {
            if ("".equals(et_comment.getText().toString())) {
                replyId = -1;
                et_comment.setHint(getString(R.string.video_hint));
            }
            rv_comment.scrollToPosition(position + 1);
        }
    }

    @Override
    public void onCollectChanged(String codesec, String commentId) {

    }

    @Override
    public void onGoodChanged(String codesec, String model) {
        // Applies the like result to the comment last liked, found by its comment_id in the
        // current list; if it is no longer listed only the stored like state changes.
        int index = -1;
        for (int k = 0; k < adapter.getData().size(); k++) {
            if (((CommentBean) adapter.getItem(k)).getComment_id() == likeCommentId) {
                index = k;
                break;
            }
        }
        // An item with 5 likes becomes 6 on "inc" or 4 on "dec"; when the item is not listed, the
        // 0 here goes unused.
        int total = index >= 0 ? ((CommentBean) adapter.getItem(index)).getGood_total() : 0;
        if ("inc".equals(codesec)) {
            SpStore.addUniqueString(likeStoreName, likeKeyPrefix + likeCommentId);
            total += 1;
        } else if ("dec".equals(codesec)) {
            SpStore.removeString(likeStoreName, likeKeyPrefix + likeCommentId);
            total -= 1;
        }
        if (index >= 0) {
            ((CommentBean) adapter.getItem(index)).setGood_total(total);
            // Plus one skips the header row in RecyclerView positions.
            adapter.notifyItemChanged(index + 1);
        }
    }

}
