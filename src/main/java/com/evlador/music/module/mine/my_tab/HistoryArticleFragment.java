/*
 * Shows the user's article history as a paged list with the same tick-and-delete flow as the
 * collected-videos page. lazyLoad requests page 1 through MyTabPresenter.loadHistory, and the
 * load-more listener requests later pages; each request passes the is_show_article preference,
 * read once in initViews. Results arrive through the MyTabContract.View2 callbacks, which append
 * or replace rows, show empty or error states, and drop deleted rows locally. Ticks live in the
 * adapter's checkedStates and selectedKeys, isAllSelected follows the select-all label, and
 * deletes send item ids with the "historical" type. Tapping a row opens the article details
 * screen.
 */
package com.evlador.music.module.mine.my_tab;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evlador.music.R;
import com.evlador.music.base.BaseFragment;
import com.evlador.music.model.net.MyTabBean;
import com.evlador.music.module.adapter.HistoryArticleAdapter2;
import com.evlador.music.module.common.CommonUiHelper;
import com.evlador.music.module.home.recommend.small_classroom.SmallClassroomDetailsActivity;
import com.evlador.music.utils.DialogUtils;

import java.util.Iterator;
import java.util.List;

public class HistoryArticleFragment extends BaseFragment implements View.OnClickListener, MyTabContract.View2 {

    /**
     * Page last requested, starting at 1. Load-more raises it, a failed load-more lowers it again,
     * and the error-view retry resets it.
     */
    private int pageNo = 1;
    private MyTabPresenter presenter;
    private HistoryArticleAdapter2 articleAdapter;

    @BindView(R.id.rv_history)
    RecyclerView rv_history;
    @BindView(R.id.select_all)
    TextView select_all;
    @BindView(R.id.ll_mycollection_bottom_dialog)
    LinearLayout ll_mycollection_bottom_dialog;

    /**
     * Read from SPUtils only in initViews, so a change to the stored preference takes effect only
     * when the views are rebuilt.
     */
    private boolean isShowArticle;
    private TextView toolbarRightText;
    /**
     * First argument of every deleteHistory call made here.
     */
    private final String type = "historical";
    private Dialog deleteDialog;
    /**
     * Kept in step with the select-all label. While true, confirming a delete sends "all" and
     * showItems ticks newly loaded rows.
     */
    private boolean isAllSelected;

    @Override
    protected String getPageName() {
        return getString(R.string.my_historical_record_article);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_history;
    }

    @Override
    protected void initViews() {
        isShowArticle = SPUtils.getInstance().getBoolean("is_show_article", false);
        articleAdapter = new HistoryArticleAdapter2(null);
        rv_history.setLayoutManager(new LinearLayoutManager(context));
        rv_history.setAdapter(articleAdapter);
        setListeners();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        presenter = new MyTabPresenter(this, getActivity());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The right-hand toolbar text lives in the host activity, so it is found after that
        // activity has been created.
        toolbarRightText = getActivity().findViewById(R.id.toolbar_right);
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // 0: loading state
        CommonUiHelper.createStateView(context, 0, articleAdapter, "");
        // The first page is requested with the load-more flag false, so showItems replaces the
        // list.
        presenter.loadHistory(4, pageNo, false, isShowArticle);
    }

    /**
     * Has no effect on an empty list. Otherwise it switches between edit mode, with the bottom bar
     * visible and no ticks, and normal mode, with the bar hidden and the adapter reset.
     */
    public void toggleEditMode() {
        if (articleAdapter != null && articleAdapter.getData().size() > 0) {
            if (!articleAdapter.isEditMode()) {
                toolbarRightText.setText(getString(R.string.cancel));
                articleAdapter.setEditMode(true);
                ll_mycollection_bottom_dialog.setVisibility(View.VISIBLE);
                clearSelection();
            } else {
                toolbarRightText.setText(getString(R.string.mine_administration));
                ll_mycollection_bottom_dialog.setVisibility(View.GONE);
                exitAdministration();
            }
        }
    }

    /**
     * Called when visibility changes, when the view is destroyed and when a delete empties the
     * list, whatever mode is active.
     */
    public void closeEditMode() {
        ll_mycollection_bottom_dialog.setVisibility(View.GONE);
        exitAdministration();
    }

    private void setListeners() {

        articleAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Here load-more passes true, so showItems appends the page.
                pageNo++;
                presenter.loadHistory(4, pageNo, true, isShowArticle);
            }
        }, rv_history);
        articleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context, SmallClassroomDetailsActivity.class);
                // The details screen receives the row's item id as "article_id".
                intent.putExtra("article_id", articleAdapter.getItem(position).getItem_id());
                startActivity(intent);
            }
        });
        articleAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Unticking any row while all were selected drops the all-selected state.
                // Otherwise the state is set once the adapter's two selection collections have
                // equal sizes.
                if (view.getId() == R.id.cb_checkbox) {
                    if (isAllSelected) {
                        isAllSelected = false;
                        select_all.setText(getString(R.string.all_select));
                    } else {
                        if (articleAdapter.checkedStates.size() == articleAdapter.selectedKeys.size()) {
                            isAllSelected = true;
                            select_all.setText(getString(R.string.all_select_no));
                        }
                    }
                }
            }
        });
    }

    @OnClick({R.id.select_all, R.id.btn_delete})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_all:
                // The label's current text chooses between selecting and deselecting all, so it
                // must match isAllSelected.
                if (getString(R.string.all_select).equals(select_all.getText())) {
                    isAllSelected = true;
                    selectAll();
                    select_all.setText(getString(R.string.all_select_no));
                } else {
                    isAllSelected = false;
                    deselectAll();
                    select_all.setText(getString(R.string.all_select));
                }
                break;
            case R.id.btn_delete:
                View view = LayoutInflater.from(context).inflate(R.layout.dialog_follow, null);
                TextView title = view.findViewById(R.id.tv_dialog_title);
                TextView cancel = view.findViewById(R.id.tv_dialog_cancel);
                TextView determine = view.findViewById(R.id.tv_dialog_determine);
                // The count comes from selectedKeys. Only an all-selected state with more than one
                // key asks to delete everything.
                if (isAllSelected) {
                    if (articleAdapter.selectedKeys.size() == 1) {
                        title.setText("删除选中的 " + articleAdapter.selectedKeys.size() + " 条数据？");
                    } else {
                        title.setText("删除所有数据？");
                    }
                } else {
                    title.setText("删除选中的 " + articleAdapter.selectedKeys.size() + " 条数据？");
                }
                cancel.setOnClickListener(this);
                determine.setOnClickListener(this);

                deleteDialog = DialogUtils.createNonCancelableDialog(context, view);
                deleteDialog.show();
                break;
            case R.id.tv_dialog_cancel:
                deleteDialog.dismiss();
                break;
            case R.id.tv_dialog_determine:
                deleteDialog.dismiss();
                if (isAllSelected) {
                    presenter.deleteHistory(type, "all", 5);
                } else {
                    // Joins the item ids of ticked positions with commas and trims the last comma.
                    // For example, ticked rows with ids 7 and 9 give "7,9,", then "7,9". If
                    // nothing is ticked, a toast is shown and no request is sent.
                    int index = articleAdapter.getData().size();
                    String collectId = "";
                    for (int i = 0; i < index; i++) {
                        if (articleAdapter.checkedStates.get(i)) {
                            collectId += "" + articleAdapter.getData().get(i).getItem_id() + ",";
                        }
                    }
                    if (collectId.isEmpty()) {
                        Toast.makeText(context, "还没有选择要删除的内容", Toast.LENGTH_SHORT).show();
                    } else {
                        presenter.deleteHistory(type, collectId.substring(0, collectId.lastIndexOf(",")), 5);
                    }
                }
                break;
        }
    }

    @Override
    public void showItems(List<MyTabBean> dataList, boolean isLoadMore) {
        // Load-more pages are appended; a first page replaces the list and turns load-more back
        // on, after an earlier load-more end.
        if (isLoadMore) {
            articleAdapter.addData(dataList);
            articleAdapter.loadMoreComplete();
        } else {
            articleAdapter.setEnableLoadMore(true);
            articleAdapter.setNewData(dataList);
        }
        // Tick state is sized to the full list after every page, and an active select-all is
        // reapplied so the appended rows are included.
        articleAdapter.initCheckStates(articleAdapter.getData().size());
        if (isAllSelected) {
            selectAll();
        }
        // Fewer than 10 rows in a page ends paging.
        if (dataList.size() < 10) {
            articleAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onDeleteFinished() {
        // Mirrors the completed delete by removing ticked rows locally. If that empties the list,
        // the empty state is shown and edit mode closes.
        deleteSelected();
        if (articleAdapter.getData().size() == 0) {
            onNoData(0, false);
            closeEditMode();
        }
    }

    @Override
    public void onNoData(int itemCount, boolean isLoadMore) {
        if (isLoadMore) {
            articleAdapter.loadMoreEnd();
        } else {
            // 1: empty state
            CommonUiHelper.createStateView(context, 1, articleAdapter, "");
        }
    }

    @Override
    public void onLoadFailed(boolean isLoadMore) {
        if (isLoadMore) {
            // Undoes the load-more increment, so the failed page is requested again on the next
            // scroll.
            pageNo--;
            articleAdapter.loadMoreFail();
        }
        // 2: error state, tapping it reloads the first page
        CommonUiHelper.createStateView(context, 2, articleAdapter, "").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageNo = 1;
                CommonUiHelper.createStateView(context, 0, articleAdapter, "");
                presenter.loadHistory(4, pageNo, false, isShowArticle);
            }
        });
    }

    private void exitAdministration() {
        clearSelection();
        toolbarRightText.setText(getString(R.string.mine_administration));
        articleAdapter.setEditMode(false);
        articleAdapter.notifyDataSetChanged();
    }

    /**
     * Resets the tick of every position and both select-all markers together, keeping label and
     * flag consistent.
     */
    private void clearSelection() {
        for (int i = 0; i < articleAdapter.getData().size(); i++) {
            articleAdapter.checkedStates.put(i, false);
            articleAdapter.selectedKeys.clear();
        }
        isAllSelected = false;
        select_all.setText(getString(R.string.all_select));
        articleAdapter.notifyDataSetChanged();
    }

    public void deleteSelected() {
        // Marks each bean from its position's tick, then removes the marked beans with the
        // iterator. Removing rows shifts positions, so all ticks are cleared afterwards.
        if (articleAdapter.selectedKeys.size() > 0) {
            int j = articleAdapter.getData().size();
            for (int i = 0; i < j; i++) {
                if (articleAdapter.checkedStates.get(i)) {
                    articleAdapter.getData().get(i).setSelect(true);
                } else {
                    articleAdapter.getData().get(i).setSelect(false);
                }
            }
            for (Iterator<MyTabBean> iterator = articleAdapter.getData().iterator(); iterator.hasNext(); ) {
                MyTabBean value = iterator.next();
                if (value.isSelect()) {
                    iterator.remove();
                }
            }
            clearSelection();
        } else {
            Toast.makeText(context, "还没有选择要删除的内容", Toast.LENGTH_SHORT).show();
        }
    }

    public void selectAll() {
        for (int i = 0; i < articleAdapter.getData().size(); i++) {
            articleAdapter.checkedStates.put(i, true);
            // Keys are "select_" plus the position. The contains check prevents duplicates when
            // this runs again after a new page.
            if (!articleAdapter.selectedKeys.contains("select_" + i)) {
                articleAdapter.selectedKeys.add("select_" + i);
            }
            articleAdapter.getData().get(i).setSelect(true);
        }
        articleAdapter.notifyDataSetChanged();
    }

    public void deselectAll() {
        for (int i = 0; i < articleAdapter.getData().size(); i++) {
            articleAdapter.checkedStates.put(i, false);
            articleAdapter.selectedKeys.clear();
            articleAdapter.getData().get(i).setSelect(false);
        }
        articleAdapter.notifyDataSetChanged();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // After pendingLazyLoad becomes false, every visibility change closes edit mode.
        if (!pendingLazyLoad) {
            closeEditMode();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        closeEditMode();
    }

}
