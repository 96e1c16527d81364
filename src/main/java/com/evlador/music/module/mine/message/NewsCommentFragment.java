/*
 * Shows a paged list of comment notifications that can be swiped to delete, and lets the user open
 * the sender's home page, reply to a comment or open its detail screen. Pages come from
 * presenter.loadList with 2 as its first argument. lazyLoad, pull-to-refresh, load-more and the
 * error view's retry all start loads. The presenter answers through the NewsView callbacks
 * showList, onNoData, onLoadFailed, onItemRemoved and onCommentSent. currentPage, deletePosition
 * and clickPosition are shared between the listeners and those callbacks, so each callback acts on
 * the page or row that the triggering action recorded.
 */
package com.evlador.music.module.mine.message;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.evlador.music.R;
import com.evlador.music.app.App;
import com.evlador.music.base.BaseFragment;
import com.evlador.music.model.data.ReadyFlag;
import com.evlador.music.model.net.MyTabBean;
import com.evlador.music.module.adapter.NewsCommentAdapter;
import com.evlador.music.module.common.comment.CommentFromMessageActivity;
import com.evlador.music.module.common.homepage.HomePageActivity;
import com.evlador.music.utils.DialogUtils;
import com.evlador.music.utils.TextHelper;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.io.Serializable;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class NewsCommentFragment extends BaseFragment implements View.OnClickListener, NewsContract.NewsView {

    @BindView(R.id.rv_history)
    SwipeRecyclerView rv_history;

    @BindView(R.id.sl_pull)
    SwipeRefreshLayout sl_pull;

    @BindView(R.id.ll_loading)
    LinearLayout llLoading;

    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    @BindView(R.id.tv_error)
    TextView tvError;

    @BindView(R.id.ll_error)
    LinearLayout llError;

    /**
     * Created empty in initViews; rows arrive only through setNewData and addData in showList.
     */
    private NewsCommentAdapter commentAdapter;

    /**
     * Both dialogs are rebuilt each time they open, so these fields hold only the most recent
     * instance, which onClick dismisses.
     */
    private Dialog actionDialog,replyDialog;
    /**
     * currentPage starts at 1, rises by one per load-more and returns to 1 on refresh or retry.
     * deletePosition is the row whose delete waits for onItemRemoved. clickPosition is the row
     * last tapped, read later by onClick and onCommentSent.
     */
    private int currentPage = 1,deletePosition,clickPosition;

    /**
     * Created in initData; every load, delete and reply in this class goes through it.
     */
    private NewsPrivatePresenter presenter;

    /**
     * Replaced each time the reply dialog is built; the send branch of onClick reads its text.
     */
    private EditText commentEdit;

    //是否是未读消息
    private boolean isRead;

    // Notifications already reported as read after a reply in this list.
    private final Set<Object> readNotifyIds = new HashSet<>();

    /**
     * 获取页面名称
     *
     * @return 页面名称
     */
    @Override
    protected String getPageName() {
        return getString(R.string.my_news_comment_um);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    protected void initViews() {
        // A null list leaves the adapter empty, so the list shows nothing until the first
        // showList.
        commentAdapter = new NewsCommentAdapter(null,getActivity());
        rv_history.setLayoutManager(new LinearLayoutManager(context));
        // Every row gets the same single delete item on its right side; position is not consulted.
        rv_history.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(context)
                        .setText(getString(R.string.delete))
                        .setTextColorResource(R.color.white) // 设置文字颜色。
                        .setTextSize(16)
                        .setHeight(-1)
                        .setWidth(getResources().getDimensionPixelSize(R.dimen.dp_80))
                        .setBackgroundColorResource(R.color.colorPrimary);
                rightMenu.addMenuItem(deleteItem) ;// 在Item右侧添加一个菜单。
            }
        });

        // 菜单点击监听。
        rv_history.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge closeable, int adapterPosition) {
                closeable.closeMenu();  // 关闭被点击的菜单。
                // Kept because onItemRemoved takes no argument and must know which row to drop
                // once the presenter confirms. A second delete before the first returns overwrites
                // it.
                deletePosition = adapterPosition;
                // Only sends the row's notify id and sender id; the row stays on screen until
                // onItemRemoved runs.
                presenter.deleteComment(commentAdapter.getItem(adapterPosition).getNotify_id(),commentAdapter.getItem(adapterPosition).getSend_user_id());
            }
        });
        rv_history.setAdapter(commentAdapter);

        // Attaches listeners to commentAdapter, so it must run after the adapter is created above.
        initListeners();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Passes this fragment as the view, so every result comes back through the NewsView
        // callbacks below.
        presenter = new NewsPrivatePresenter(this,getActivity());
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // Shows only the loading view until showList, onNoData or onLoadFailed swaps it out.
        setViewVisibility(View.GONE,View.VISIBLE,View.GONE,View.GONE);
        // First load is a replace (isAppend false) of page currentPage, which is 1 on a fresh
        // fragment.
        presenter.loadList(2, currentPage, false);
    }

    private void initListeners() {
        commentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Disabled so a refresh cannot reset currentPage to 1 while this page is pending;
                // showList, onNoData and onLoadFailed turn it back on.
                sl_pull.setEnabled(false);
                // For example, after page 1 is shown, currentPage becomes 2 and that page is
                // requested with isAppend true, so showList adds to the rows.
                currentPage = currentPage+1;
                presenter.loadList(2, currentPage, true);
            }
        },rv_history);

        sl_pull.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 and turns load-more off so it cannot fire during the
                // replace; showList turns it back on.
                currentPage = 1;
                commentAdapter.setEnableLoadMore(false);
                presenter.loadList(2, currentPage, false);
            }
        });

        sl_pull.setColorSchemeResources(R.color.colorPrimary,R.color.colorMainInformation,R.color.colorPrimaryDark,R.color.colorMainInformation);

        commentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Recorded for every child click, so the dialog buttons and onCommentSent later
                // act on this same row.
                clickPosition = position;
                switch (view.getId()){
                    case R.id.iv_icon:
                        // Any HomePageActivity that App reports as open is finished before a new
                        // one starts with this sender's user_id.
                        if (App.getActivityByClass(HomePageActivity.class) != null) {
                            App.finishActivityByClass(HomePageActivity.class);
                        }
                        Intent intent = new Intent(context, HomePageActivity.class);
                        intent.putExtra("user_id",commentAdapter.getItem(position).getSend_user_id());
                        startActivity(intent); break;
                    case R.id.ll_content:
                        // Both options route to this fragment's onClick, which looks the row up
                        // again through clickPosition.
                        View actionView = getLayoutInflater().inflate(R.layout.layout_comment_news, null);
                        actionView.findViewById(R.id.tv_comment_reply).setOnClickListener(NewsCommentFragment.this);
                        actionView.findViewById(R.id.tv_comment_details).setOnClickListener(NewsCommentFragment.this);
                        actionDialog = DialogUtils.createBottomDialog(getActivity(), actionView);
                        actionDialog.show();
                        break;
                }
            }
        });
    }

    @Override
    public void showList(List<MyTabBean> list, boolean isAppend) {
        setViewVisibility(View.VISIBLE,View.GONE,View.GONE,View.GONE);
        // Restores pull-to-refresh after load-more or onLoadFailed turned it off.
        if (!sl_pull.isEnabled()) {
            sl_pull.setEnabled(true);
        }
        // An appended page is added and its load-more spinner stopped. A replace stops the refresh
        // spinner, re-enables load-more and swaps in the new rows.
        if (isAppend) {
            commentAdapter.addData(list);
            commentAdapter.loadMoreComplete();
        }else {
            sl_pull.setRefreshing(false);
            commentAdapter.setEnableLoadMore(true);
            commentAdapter.setNewData(list);
        }

        // A page under 10 rows is taken as the last one. For example, 7 rows ends load-more, while
        // exactly 10 rows leaves it on, and the next page may then come back empty through
        // onNoData.
        if (list.size()<10) {
            commentAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onItemRemoved() {
        // Drops the row recorded by the swipe menu, after the presenter reports the delete
        // succeeded.
        commentAdapter.remove(deletePosition);
        // Deleting the last row shows the empty view through the replace branch of onNoData; the 0
        // argument is not read there.
        if (commentAdapter.getData().size() == 0){
            onNoData(0,false);
        }
    }

    @Override
    public void onNoData(int newState,boolean isAppend) {
        if (!sl_pull.isEnabled()) {
            sl_pull.setEnabled(true);
        }
        // When an appended page is empty, load-more simply ends and the rows already shown stay.
        // An empty first page shows the empty view instead.
        if (isAppend) {
            commentAdapter.loadMoreEnd();
        }else {
            sl_pull.setRefreshing(false);
            setViewVisibility(View.GONE,View.GONE,View.VISIBLE,View.GONE);
        }
    }

    @Override
    public void onCommentSent() {
        ToastUtils.show("回复成功");
        // Only a reply to a row that onClick judged unread does anything more. The flag is cleared
        // and the notify id remembered, so later taps on that row count as read even though its
        // is_read field is unchanged. A ReadyFlag(true) event is posted on the default EventBus.
        if (isRead){
            isRead = false;
            // Uses clickPosition as it stands when the reply result arrives, not when the reply
            // was sent.
            readNotifyIds.add(commentAdapter.getItem(clickPosition).getNotify_id());
            EventBus.getDefault().post(new ReadyFlag(true));
        }
    }

    @Override
    public void onLoadFailed(boolean isAppend) {
        // A failed append marks load-more as failed; a failed replace just stops the refresh
        // spinner.
        if (isAppend) {
            commentAdapter.loadMoreFail();
        }else {
            sl_pull.setRefreshing(false);
        }
        // Pull-to-refresh stays off while the error view is shown; the retry below reaches
        // showList or onNoData, which turn it back on.
        sl_pull.setEnabled(false);
        setViewVisibility(View.GONE,View.GONE,View.GONE,View.VISIBLE);
        // The listener is set again on every failure. A retry always restarts at page 1 and shows
        // the loading view first.
        llError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPage = 1;
                setViewVisibility(View.GONE,View.VISIBLE,View.GONE,View.GONE);
                presenter.loadList(2, currentPage, false);
            }
        });
    }

    /**
     * 控制展示视图
     *
     * @param rvState      RecyclerView状态
     * @param loadingState loading状态
     * @param emptyState   空视图状态
     * @param errorState   错误视图状态
     */
    private void setViewVisibility(int rvState, int loadingState, int emptyState, int errorState) {
        // The argument order is list, loading, empty, error; callers pass View.VISIBLE for exactly
        // one of them.
        rv_history.setVisibility(rvState);
        llLoading.setVisibility(loadingState);
        llEmpty.setVisibility(emptyState);
        llError.setVisibility(errorState);
    }

    @Override
    public void onClick(View v) {
        // Computed for every button, including send, before the switch. It is true only when the
        // row's is_read is 0 and no reply from this list has already marked its notify id as read.
        if (commentAdapter.getItem(clickPosition).getIs_read() == 0
                && !readNotifyIds.contains(commentAdapter.getItem(clickPosition).getNotify_id())){
            isRead = true;
        }else {
            isRead = false;
        }

        switch (v.getId()){
            case R.id.tv_comment_reply:
                // Dismissed before the reply dialog opens, so only one bottom dialog is on screen.
                actionDialog.dismiss();
                View bottomView = getLayoutInflater().inflate(R.layout.layout_bottom_edit, null);
                commentEdit = (EditText) bottomView.findViewById(R.id.et_comment);
                limitCommentInput();
                bottomView.findViewById(R.id.btn_send).setOnClickListener(NewsCommentFragment.this);
                replyDialog = DialogUtils.createBottomDialog(getActivity(), bottomView);
                // Asks for the soft keyboard to show as soon as the reply dialog appears.
                replyDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                replyDialog.show(); break;
            case R.id.tv_comment_details:
                actionDialog.dismiss();
                Intent intent = new Intent(getContext(),CommentFromMessageActivity.class);
                // The unread state worked out above travels to the detail screen as isFirst, and
                // the whole row goes along serialized as MyTabBean.
                intent.putExtra("isFirst",isRead);
                intent.putExtra("MyTabBean", (Serializable) commentAdapter.getItem(clickPosition));
                intent.putExtra("title","comment");
                startActivity(intent); break;
            case R.id.btn_send:
                // The dialog closes before validation, so text that is empty or too short is
                // discarded and the user must reopen the dialog.
                replyDialog.dismiss();
                // The empty check runs before the length check, and both return without calling
                // the presenter.
                if ("".equals(commentEdit.getText().toString())){
                    ToastUtils.show("不能为空");return;
                }

                //最少 4 字
                int MIN_COUNT = 4;
                // Counts UTF-16 chars: "abc" has length 3, which is under 4 and rejected, while
                // "abcd" passes.
                if (commentEdit.getText().toString().length() < MIN_COUNT){
                    ToastUtils.show(getString(R.string.comment_min));
                    return;
                }

                // The reply targets the row's data_type and data_id, with the row's comment_id as
                // its parent.
                String type = commentAdapter.getItem(clickPosition).getData_type();
                int id = commentAdapter.getItem(clickPosition).getData_id();
                int parentId = commentAdapter.getItem(clickPosition).getComment_id();
                presenter.postComment(type,id,commentEdit.getText().toString(),parentId);break;
        }
    }

    /**
     * Each reply dialog creates a fresh EditText, so each one gets exactly one watcher and one
     * emoji filter.
     */
    private void limitCommentInput() {
        //编辑框输入文字限制
        commentEdit.addTextChangedListener(new TextWatcher() {
            int maxCount = 200;
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                //最多允许输入 200 字
                if (s.length() > maxCount){
                    // For example, pasting text that makes 205 chars keeps the first 200 and puts
                    // the cursor at the end. The setText call fires this method again with length
                    // 200, which does not pass the check, so it does not repeat.
                    commentEdit.setText(s.toString().substring(0, maxCount));
                    commentEdit.setSelection(maxCount);
                    ToastUtils.show(getString(R.string.comment_max));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {}
        });

        //限制输入表情
        TextHelper.setEmojiFilter(commentEdit,context);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any refresh spinner that is still running when the fragment is paused.
        sl_pull.setRefreshing(false);
    }
}
