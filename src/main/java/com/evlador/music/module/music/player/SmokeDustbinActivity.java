/*
 * Shows the recycle bin as a paged list with pull-to-refresh and load-more, and recovers one row
 * at a time through a confirmation dialog. Scrolling to the end advances page and asks
 * SmokeDustbinPresenter.loadPage to append, while a refresh or retry asks for page 1 and replaces
 * the list. The presenter answers through showList, onNoData or onLoadFailed, which settle the
 * refresh and load-more controls and keep page in step with the rows shown. Confirming sends the
 * row's id to deleteItem, and onItemRemoved drops the row after a status 200 reply.
 */
package com.evlador.music.module.music.player;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evlador.music.R;
import com.evlador.music.app.App;
import com.evlador.music.base.BaseToolBarActivity;
import com.evlador.music.model.net.DetailsBean;
import com.evlador.music.module.adapter.RecycleBinAdapter;
import com.evlador.music.module.common.CommonUiHelper;
import com.evlador.music.utils.DialogUtils;
import com.lzy.okgo.model.Progress;

import java.util.List;

/**
 * 我的回收站 ViewControl
 * 负责绑定视图来更新数据显示，交互控制、其他瞎几把乱七八糟的工作
 */
public class SmokeDustbinActivity extends BaseToolBarActivity implements View.OnClickListener, SmokeDustbinContract.SmokeDustbinView {


    /**
     * Filled in by SmokeDustbinActivity_ViewBinding and set back to null by its unbind, so they
     * can be used only between those two calls.
     */
    @BindView(R.id.sl_pull)
    SwipeRefreshLayout sl_pull;                 //下拉刷新控件
    @BindView(R.id.rv_dustbin)
    RecyclerView rv_dustbin;                    //列表控件
    private Dialog dialog;                              //创建一个dialog
    private SmokeDustbinPresenter presenter;            //创建对应的动作控制器
    private RecycleBinAdapter adapter;           //设置对应的数据适配

    private TextView cancelButton, confirmButton;       //取消、确认按钮
    /**
     * clickedPosition is read by the dialog; onItemRemoved removes recoveringItem, the row that
     * was confirmed for recovery.
     */
    private int page = 1, clickedPosition;              //加载的页数，当前被点击的条目索引
    /**
     * Captured when recovery is confirmed and searched for again in onItemRemoved, so the row is
     * found even if the list shifted while the request ran.
     */
    private DetailsBean recoveringItem;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_smoke_dustbin;
    }

    @Override
    protected void initData() {
        super.initData();
        toolbar_line.setVisibility(View.GONE);
        //初始化toolbar的东西
        toolbar_right_image.setVisibility(View.VISIBLE);
        toolbar_title.setText(getString(R.string.dustbin));
        //初始化适配器
        adapter = new RecycleBinAdapter(null, this);
        rv_dustbin.setLayoutManager(new LinearLayoutManager(this));
        rv_dustbin.setAdapter(adapter);
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // State 0 is set before the first request, and the retry click in onLoadFailed sets the
        // same state before it reloads.
        CommonUiHelper.createStateView(SmokeDustbinActivity.this, 0, adapter, "");

        //创建结果控制逻辑
        presenter = new SmokeDustbinPresenter(this, this);
        presenter.loadPage(page, false);
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Pull-to-refresh stays off while a next page loads, so a refresh cannot reset
                // page mid-append; showList and onNoData turn it back on.
                sl_pull.setEnabled(false);
                // The page is advanced before the request returns, and onLoadFailed rolls it back
                // when loadPage fails.
                page += 1;
                presenter.loadPage(page, true);
            }
        }, rv_dustbin);

        // Load-more is switched off during a refresh so an append cannot land on a list that is
        // about to be replaced; showList and onLoadFailed switch it back on. page is not touched
        // here; showList resets it to 1 when the refreshed list arrives.
        sl_pull.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                adapter.setEnableLoadMore(false);
                presenter.loadPage(1, false);
            }
        });

        sl_pull.setColorSchemeResources(R.color.colorPrimary, R.color.colorMainInformation,
                R.color.colorPrimaryDark, R.color.colorMainInformation);

        //列表子控件点击事件
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Kept in a field because the confirm click runs later in onClick and reads the
                // row from this index.
                clickedPosition = position;
                switch (view.getId()) {
                    case R.id.iv_recovery:
                        View dialogView = LayoutInflater.from(SmokeDustbinActivity.this).inflate(R.layout.dialog_follow, null);
                        TextView titleText = dialogView.findViewById(R.id.tv_dialog_title);
                        cancelButton = dialogView.findViewById(R.id.tv_dialog_cancel);
                        confirmButton = dialogView.findViewById(R.id.tv_dialog_determine);

                        titleText.setText("恢复“" + ((DetailsBean) SmokeDustbinActivity.this.adapter.getItem(clickedPosition)).getTitle() + "”");

                        confirmButton.setText(getString(R.string.recovery));

                        cancelButton.setOnClickListener(SmokeDustbinActivity.this);
                        confirmButton.setOnClickListener(SmokeDustbinActivity.this);


                        dialog = DialogUtils.createNonCancelableDialog(SmokeDustbinActivity.this, dialogView);
                        dialog.show();

                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * ViewBinding sends toolbar_right clicks here, and so do the dialog buttons wired in the
     * child-click handler; each case is picked by view id.
     */
    @Override
    @OnClick(R.id.toolbar_right)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_dialog_determine:
                dialog.dismiss();
                // The row is read at confirm time from clickedPosition and kept for onItemRemoved;
                // the list is not changed until the server replies with status 200.
                recoveringItem = (DetailsBean) adapter.getItem(clickedPosition);
                presenter.deleteItem(recoveringItem.getId());
                break;
            case R.id.tv_dialog_cancel:
                dialog.dismiss();
                break;
            case R.id.toolbar_right:
            case R.id.toolbar_right_image:
                App.finishActivity(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void showDetails(DetailsBean bean) {

    }

    @Override
    public void onItemRemoved() {
        // Removes the confirmed row wherever it now sits; a reloaded list without it is left as is.
        int removedIndex = adapter.getData().indexOf(recoveringItem);
        if (removedIndex >= 0) {
            adapter.remove(removedIndex);
        }
        // Once the last row is gone the list shows state 1, the same state that an empty first
        // page gets in onNoData.
        if (adapter.getData().size() == 0) {
            CommonUiHelper.createStateView(SmokeDustbinActivity.this, 1, adapter, "");
        }
    }

    @Override
    public void showList(List<DetailsBean> list, boolean isAppend) {
        if (!sl_pull.isEnabled()) {
            sl_pull.setEnabled(true);
        }
        if (isAppend) {
            adapter.addData(list);
            adapter.loadMoreComplete();
        } else {
            // Every non-append request asks for page 1, so the counter restarts here, and the next
            // load-more asks for page 2.
            page = 1;
            sl_pull.setRefreshing(false);
            adapter.setEnableLoadMore(true);
            adapter.setNewData(list);
        }

        // Fewer than 10 rows is taken as the last page: a reply of 7 rows ends load-more, while
        // exactly 10 keeps it on, and a next reply with fewer rows or no list ends it.
        if (list.size() < 10) {
            adapter.loadMoreEnd();
        }
    }

    /**
     * code is not read here; only isAppend decides between ending load-more and showing state 1
     * for an empty first page.
     */
    @Override
    public void onNoData(int code, boolean isAppend) {
        if (!sl_pull.isEnabled()) {
            sl_pull.setEnabled(true);
        }
        if (isAppend) {
            adapter.loadMoreEnd();
        } else {
            sl_pull.setRefreshing(false);
            CommonUiHelper.createStateView(SmokeDustbinActivity.this, 1, adapter, "");
        }
    }

    @Override
    public void onDownloadSuccess() {

    }

    @Override
    public void onDownloadProgress(Progress progress, String saveFilePath) {

    }

    @Override
    public void onLoadFailed(boolean isAppend) {
        if (isAppend) {
            // Undoes the advance made in onLoadMoreRequested: if page 3 fails, page goes back to 2
            // and the next load-more asks for 3 again.
            page -= 1;
            adapter.loadMoreFail();
        } else {
            sl_pull.setRefreshing(false);
            adapter.setEnableLoadMore(true);
        }
        // After a failed load-more refresh stays disabled until a successful reply re-enables it;
        // a failed refresh leaves refresh and load-more available.
        sl_pull.setEnabled(!isAppend);

        // State 2 is set for append and refresh failures alike, and tapping it reloads from the
        // first page.
        View stateView = CommonUiHelper.createStateView(SmokeDustbinActivity.this, 2, adapter, "");
        stateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // page is reset because the retry replaces the list; showList sets it to 1 again
                // on success.
                page = 1;
                CommonUiHelper.createStateView(SmokeDustbinActivity.this, 0, adapter, "");
                presenter.loadPage(page, false);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        sl_pull.setRefreshing(false);
    }
}
