/*
 * Shows a paged list of either the users the current user follows or their fans, chosen by the
 * "type" intent extra, and lets the user follow or unfollow from a row or open a user's home page.
 * initData sets the title and adapter, initContent creates the presenter and requests page 1, and
 * initListeners wires load-more, pull-to-refresh and row clicks, each of which calls into the
 * presenter. The presenter answers through showOperations, onNoData, onLoadFailed and
 * onFollowResult. The page counter and the selected row and position are shared between the click
 * handlers, the confirm dialog and the sticky Options handler, which updates that row after a
 * follow toggle.
 */
package com.evlador.music.module.mine.operation;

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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.evlador.music.R;
import com.evlador.music.app.App;
import com.evlador.music.base.BaseToolBarActivity;
import com.evlador.music.model.data.Options;
import com.evlador.music.model.net.MyOperationBean;
import com.evlador.music.module.adapter.MyFollowAdapter;
import com.evlador.music.module.common.CommonUiHelper;
import com.evlador.music.module.common.homepage.HomePageActivity;
import com.evlador.music.utils.DialogUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyOperationActivity extends BaseToolBarActivity implements View.OnClickListener, MyOperationContract.MyOperationView {

    @BindView(R.id.rv_my_follow)
    RecyclerView rv_my_follow;
    @BindView(R.id.sl_pull)
    SwipeRefreshLayout sl_pull;
    private Dialog dialog;
    private MyFollowAdapter adapter;
    /**
     * Page number sent to the server; reset to 1 on refresh or retry, raised by load-more, and
     * lowered again if that load fails.
     */
    private int page = 1;
    /**
     * Set by every row child click and read later by the dialog's confirm button and by eventBus
     * to know which row to change.
     */
    private MyOperationBean selectedBean;
    private int selectedPosition;
    /**
     * Either "follow" or "fans"; it decides the title, the request URL in the presenter and how
     * eventBus updates a row, and any other value leaves the title unset.
     */
    private String operationType;
    private MyOperationPresenter presenter;

    @Override
    protected void initData() {
        super.initData();
        operationType = getIntent().getStringExtra("type");
        if ("follow".equals(operationType)) {
            toolbar_title.setText(getString(R.string.my_follow));
        } else if ("fans".equals(operationType)) {
            toolbar_title.setText(getString(R.string.my_fans));
        }
        toolbar_right_image.setVisibility(View.VISIBLE);
        // Starts with no data; the first page arrives through showOperations after initContent
        // calls loadList.
        adapter = new MyFollowAdapter(null, this, operationType);
        rv_my_follow.setLayoutManager(new LinearLayoutManager(this));
        adapter.setHeaderFooterEmpty(true, true);
        rv_my_follow.setAdapter(adapter);
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        presenter = new MyOperationPresenter(this, this);
        // The presenter is created here, so any listener that calls presenter must not fire before
        // initContent has run.
        presenter.loadList(operationType, page, false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_operation;
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Pull-to-refresh is disabled while a load-more request is pending, so both cannot
                // change page at once. showOperations and onNoData enable it again.
                sl_pull.setEnabled(false);
                // The page is advanced before the request is sent, so a failed load must step it
                // back, which onLoadFailed does.
                page++;
                presenter.loadList(operationType, page, true);
            }
        }, rv_my_follow);
        sl_pull.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 and turns off load-more so the adapter does not ask
                // for a next page while the list is replaced; showOperations turns it back on.
                page = 1;
                adapter.setEnableLoadMore(false);
                presenter.loadList(operationType, page, false);
            }
        });
        sl_pull.setColorSchemeResources(R.color.colorPrimary, R.color.colorMainInformation,
                R.color.colorPrimaryDark, R.color.colorMainInformation);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The row is remembered even when the click ends in the dialog, because the
                // confirm button reads selectedBean later in onClick.
                selectedBean = (MyOperationBean) MyOperationActivity.this.adapter.getData().get(position);
                selectedPosition = position;
                switch (view.getId()) {
                    case R.id.tv_follow_mutual:
                        if ("fans".equals(operationType) && selectedBean.getRelation() == 1) {//粉丝列表中 relation 为 1 时直接切换关注
                            sl_pull.setRefreshing(true);
                            presenter.toggleFollow(selectedBean.getUser_id());
                        } else {//弹窗确认取消关注
                            View dialogView = LayoutInflater.from(MyOperationActivity.this).inflate(R.layout.dialog_follow, null);
                            TextView tv_dialog_title = (TextView) dialogView.findViewById(R.id.tv_dialog_title);
                            TextView tv_dialog_cancel = (TextView) dialogView.findViewById(R.id.tv_dialog_cancel);
                            TextView tv_dialog_determine = (TextView) dialogView.findViewById(R.id.tv_dialog_determine);
                            tv_dialog_title.setText("确定不再关注" + selectedBean.getNick_name() + "？");
                            tv_dialog_cancel.setOnClickListener(MyOperationActivity.this);
                            tv_dialog_determine.setOnClickListener(MyOperationActivity.this);
                            // The dialog is non-cancelable, so it closes only through its two
                            // buttons, both routed to onClick.
                            dialog = DialogUtils.createNonCancelableDialog((Context) MyOperationActivity.this, dialogView);
                            dialog.show();
                        }
                        break;
                    case R.id.iv_follow_icon:
                        // An open HomePageActivity, if App finds one, is finished first, then a
                        // new one is started for the tapped user's id.
                        if(App.getActivityByClass(HomePageActivity.class)!=null){
                            App.finishActivityByClass(HomePageActivity.class);
                        }
                        Intent intent = new Intent(MyOperationActivity.this, HomePageActivity.class);
                        intent.putExtra("user_id", ((MyOperationBean) MyOperationActivity.this.adapter.getItem(position)).getUser_id());
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        });

    }

    @Override
    public void showOperations(List<MyOperationBean> data, boolean loadMore) {
        // Turns pull-to-refresh back on after onLoadMoreRequested disabled it.
        if (sl_pull != null && !sl_pull.isEnabled()) {
            sl_pull.setEnabled(true);
        }
        // A load-more result is appended to the list; a first-page result replaces all data, stops
        // the refresh indicator and re-enables load-more.
        if (loadMore) {
            adapter.addData(data);
            adapter.loadMoreComplete();
        } else {
            sl_pull.setRefreshing(false);
            adapter.setEnableLoadMore(true);
            adapter.setNewData(data);
        }
        // A page with fewer than 10 items is taken as the last one: 10 rows keep load-more on,
        // while 7 rows end paging. An empty first page also ends it.
        if (data.size() < 10) {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void onNoData(int state, boolean loadMore) {
        if (!sl_pull.isEnabled()) {
            sl_pull.setEnabled(true);
        }
        // With load-more, no data just ends paging; for a first page the list is cleared and a
        // state view is shown in its place.
        if (loadMore) {
            adapter.loadMoreEnd();
        } else {
            adapter.setNewData(null);
            sl_pull.setRefreshing(false);
            CommonUiHelper.createStateView(this, 1, adapter, "");
        }
    }

    @Override
    public void onLoadFailed(boolean loadMore) {
        // Example: loading page 3 fails, so page goes back to 2 and the next load-more asks for
        // page 3 again.
        if (loadMore) {
            page--;
            adapter.loadMoreFail();
        } else {
            sl_pull.setRefreshing(false);
        }
        sl_pull.setEnabled(true);
        // Clicking the state view reloads from page 1 as a fresh list, not as a load-more.
        CommonUiHelper.createStateView(this, 2, adapter, "").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 1;
                presenter.loadList(operationType, page, false);
            }
        });
    }

    @Override
    public void onFollowResult(String result) {
        sl_pull.setRefreshing(false);
        // A server reply of "inc" means the user is now followed; any other value is reported as
        // unfollowed.
        if ("inc".equals(result)) {
            ToastUtils.show("关注成功");
        } else {
            ToastUtils.show("取消关注");
        }
        // Posts a sticky Options with repeat set, the event type that eventBus handles to update
        // the selected row.
        Options event = new Options();
        event.setRepeat(true);
        EventBus.getDefault().postSticky(event);
    }

    @Override
    public void onClick(View v) {
        // Both buttons close the dialog; only the confirm button sends the follow toggle for the
        // row saved in selectedBean.
        dialog.dismiss();
        switch (v.getId()) {
            case R.id.tv_dialog_cancel:
                break;
            case R.id.tv_dialog_determine:
                dialog.dismiss();
                sl_pull.setRefreshing(true);
                presenter.toggleFollow(selectedBean.getUser_id());
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void eventBus(Options event) {
        // On a fans list the selected row's relation flips between 1 and 2 and only that row is
        // redrawn; on a follow list the row is removed, and removing the last row shows the
        // no-data state.
        if (event.isRepeat()) {
            if ("fans".equals(operationType)) {
                if (adapter.getData().get(selectedPosition).getRelation() == 1) {
                    adapter.getData().get(selectedPosition).setRelation(2);
                } else {
                    adapter.getData().get(selectedPosition).setRelation(1);
                }
                adapter.notifyItemChanged(selectedPosition);
            } else if ("follow".equals(operationType)) {
                adapter.remove(selectedPosition);
                if (adapter.getData().size() == 0) {
                    onNoData(0, false);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the refresh indicator when the screen leaves the foreground, so it is not left
        // spinning.
        sl_pull.setRefreshing(false);
    }
}
