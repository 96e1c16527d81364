/*
 * Lists drafts page by page. initContent asks DraftsPresenter for page 1, and the presenter
 * answers through showDrafts, onNoData or onLoadFailed. Those calls swap the rows, set the paging
 * footer and pick the loading, empty or error state view. pageIndex is shared by scroll-to-end
 * paging, pull-to-refresh and the error view's retry. Pull-to-refresh is switched off while a page
 * is being appended and after a failure. A row tap opens ReleaseActivity; the row's child view
 * opens a bottom sheet to publish or delete, and a delete goes through a confirm dialog, the
 * presenter, then onDraftDeleted.
 */
package com.evlador.music.module.recitation.mine_drafts;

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
import com.evlador.music.R;
import com.evlador.music.base.BaseToolBarActivity;
import com.evlador.music.model.net.DraftsBean;
import com.evlador.music.module.adapter.DraftsAdapter;
import com.evlador.music.module.common.CommonUiHelper;
import com.evlador.music.module.recitation.recitation_content.ReleaseActivity;
import com.evlador.music.utils.DialogUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 我的草稿
 */

public class DraftsActivity extends BaseToolBarActivity implements View.OnClickListener, DraftsContract.DraftsView {
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    @BindView(R.id.rv_works)
    RecyclerView rv_works;
    @BindView(R.id.sl_pull)
    SwipeRefreshLayout sl_pull;

    private Dialog actionDialog;
    private Dialog confirmDialog;
    /**
     * Adapter index of the row last tapped. openReleaseActivity, the delete confirmation and
     * onDraftDeleted all read it, so it must still point at that row when they run.
     */
    private int position;
    /**
     * Value sent as the p parameter. It starts at 1, grows by one for each appended page, and
     * returns to 1 on refresh or on an error-view retry.
     */
    private int pageIndex = 1;

    private DraftsAdapter adapter;
    private DraftsPresenter presenter;

    @Override
    protected void initData() {
        super.initData();
        toolbar_right_image.setVisibility(View.VISIBLE);
        toolbar_title.setText(getString(R.string.mine_draft_list));
        tv_tip.setVisibility(View.VISIBLE);

        // Starts with no data; the loading state view is attached in initContent and the rows arrive
        // through showDrafts.
        adapter = new DraftsAdapter(null);
        rv_works.setLayoutManager(new LinearLayoutManager(this));
        rv_works.setAdapter(adapter);
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        presenter = new DraftsPresenter(this, this);
        // 0: 加载中
        CommonUiHelper.createStateView(this, 0, adapter, "");
        presenter.loadDrafts(pageIndex, false);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Pages are taken to hold 10 drafts, so fewer than 10 rows in total means there is
                // no further page. For example, 7 rows end paging at once, while 10 rows ask for
                // page 2.
                if (adapter.getData().size() < 10) {
                    adapter.loadMoreEnd();
                    return;
                }
                // Pull-to-refresh stays off while a page is appended so a refresh cannot reset
                // pageIndex mid-request; showDrafts or onNoData turns it back on.
                sl_pull.setEnabled(false);
                pageIndex += 1;
                presenter.loadDrafts(pageIndex, true);
            }
        }, rv_works);

        sl_pull.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                // Paging is off during a refresh so a scroll to the end cannot append to the list
                // being replaced; showDrafts turns it back on.
                adapter.setEnableLoadMore(false);
                presenter.loadDrafts(pageIndex, false);
            }
        });
        sl_pull.setColorSchemeResources(R.color.colorPrimary, R.color.colorMainInformation,
                R.color.colorPrimaryDark, R.color.colorMainInformation);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                DraftsActivity.this.position = position;
                View dialog = getLayoutInflater().inflate(R.layout.dialog_select_drafits, null);
                dialog.findViewById(R.id.ll_release).setOnClickListener(DraftsActivity.this);
                dialog.findViewById(R.id.ll_delete).setOnClickListener(DraftsActivity.this);
                dialog.findViewById(R.id.tv_cancel).setOnClickListener(DraftsActivity.this);
                actionDialog = DialogUtils.createBottomDialog(DraftsActivity.this, dialog);
                actionDialog.show();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DraftsActivity.this.position = position;
                openReleaseActivity();
            }
        });
    }

    @Override
    public void showDrafts(List<DraftsBean> draftsBeans, boolean isLoadMore) {
        if (!sl_pull.isEnabled()) {
            sl_pull.setEnabled(true);
        }
        if (isLoadMore) {
            adapter.addData(draftsBeans);
            adapter.loadMoreComplete();
        } else {
            sl_pull.setRefreshing(false);
            adapter.setEnableLoadMore(true);
            adapter.setNewData(draftsBeans);
        }
        if (draftsBeans.size() < 10) {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void onDraftDeleted() {
        // 删除成功之后刷新界面
        adapter.remove(position);
        // Removing the last row leaves an empty list, which then takes the same empty-state path
        // as an empty first page.
        if (adapter.getData().size() == 0) {
            onNoData(0, false);
        }
    }

    @Override
    public void onNoData(int length, boolean isLoadMore) {
        if (!sl_pull.isEnabled()) {
            sl_pull.setEnabled(true);
        }
        if (isLoadMore) {
            adapter.loadMoreEnd();
        } else {
            sl_pull.setRefreshing(false);
            // 1: 空数据
            CommonUiHelper.createStateView(this, 1, adapter, "暂时没有数据!");
        }
    }

    @Override
    public void onLoadFailed(boolean isLoadMore) {
        // Example: page 3 fails while appending, so pageIndex drops back to 2, and the footer
        // retry's increment requests page 3 again.
        if (isLoadMore) {
            // The failed page was not shown, so the retry footer asks for it again.
            pageIndex -= 1;
            adapter.loadMoreFail();
        } else {
            sl_pull.setRefreshing(false);
        }
        // Pull-to-refresh stays off after any failure, so tapping the error view is how the list
        // reloads, starting again from page 1.
        sl_pull.setEnabled(false);
        // 2: 加载失败
        CommonUiHelper.createStateView(this, 2, adapter, "")
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pageIndex = 1;
                        CommonUiHelper.createStateView(DraftsActivity.this, 0, adapter, "");
                        presenter.loadDrafts(pageIndex, false);
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_works;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sl_pull.isRefreshing()) {
            sl_pull.setRefreshing(false);
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the buttons of both dialogs. Each dialog field is set before its buttons can be
        // tapped, because the buttons exist only inside the dialog just built.
        switch (v.getId()) {
            case R.id.tv_cancel:
                actionDialog.dismiss();
                break;
            case R.id.ll_release: // 发布作品
                actionDialog.dismiss();
                openReleaseActivity();
                break;
            case R.id.ll_delete: // 删除草稿
                actionDialog.dismiss();
                View confirmDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_follow, null);
                TextView tv_dialog_title = confirmDialogView.findViewById(R.id.tv_dialog_title);
                TextView tv_dialog_cancel = confirmDialogView.findViewById(R.id.tv_dialog_cancel);
                TextView tv_dialog_determine = confirmDialogView.findViewById(R.id.tv_dialog_determine);

                tv_dialog_title.setText("是否确定删除草稿");
                tv_dialog_determine.setText(getString(R.string.delete));

                tv_dialog_cancel.setOnClickListener(this);
                tv_dialog_determine.setOnClickListener(this);

                confirmDialog = DialogUtils.createNonCancelableDialog((Context) this, confirmDialogView);
                confirmDialog.show();
                break;
            case R.id.tv_dialog_cancel:
                confirmDialog.dismiss();
                break;
            case R.id.tv_dialog_determine: // 确定删除
                confirmDialog.dismiss();
                // The row stays in the list until the server confirms, and onDraftDeleted then
                // removes it at the same position.
                DraftsBean draftsBean = (DraftsBean) adapter.getItem(position);
                presenter.deleteDraft(draftsBean.getDrafts_id());
                break;
        }

    }

    /**
     * Used by both a row tap and the bottom sheet's publish button. It passes type drafts and the
     * whole row at position as a Serializable extra.
     */
    private void openReleaseActivity() {
        Intent intent = new Intent(this, ReleaseActivity.class);
        intent.putExtra("type", "drafts");
        DraftsBean draftsBean = (DraftsBean) adapter.getItem(position);
        intent.putExtra("draftsBean", (Serializable) draftsBean);
        startActivity(intent);
    }
}
