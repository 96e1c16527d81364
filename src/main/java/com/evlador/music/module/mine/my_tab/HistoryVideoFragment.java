/*
 * Shows a paged list of watched-video history records and lets the user select and delete them.
 * lazyLoad and the load-more listener ask MyTabPresenter for pages, and the presenter answers
 * through showItems, onNoData or onLoadFailed, which fill the adapter or swap in a loading, empty
 * or error state view. In edit mode the bottom bar is shown, and selection is held in three places
 * that every selection method updates together: the adapter's checkedStates (by position), its
 * selectedKeys, and the allSelected flag. Deleting goes through a confirmation dialog to
 * presenter.deleteHistory, whose success callback onDeleteFinished removes the checked rows from
 * the list.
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
import com.evlador.music.module.adapter.HistoryVideoAdapter;
import com.evlador.music.module.common.CommonUiHelper;
import com.evlador.music.module.home.video.video_details.VideoDetailsActivity;
import com.evlador.music.music_player.AudioPlayService;
import com.evlador.music.utils.DialogUtils;

import java.util.Iterator;
import java.util.List;

/**
 * 历史记录视频Fragment
 */
public class HistoryVideoFragment extends BaseFragment implements View.OnClickListener, MyTabContract.View2 {

    @BindView(R.id.rv_history)
    RecyclerView rv_history;
    @BindView(R.id.ll_mycollection_bottom_dialog)
    LinearLayout ll_mycollection_bottom_dialog;
    @BindView(R.id.select_all)
    TextView select_all;

    /**
     * Created in initData and used for every load and delete request the fragment makes.
     */
    private MyTabPresenter presenter;
    /**
     * Number of the last page requested, starting at 1; load more raises it and the error view's
     * retry resets it to 1.
     */
    private int page = 1;
    /**
     * Passed to deleteHistory, where this value selects the history delete endpoint, and also
     * handed to the adapter.
     */
    private final String historyType = "historical";
    private HistoryVideoAdapter adapter;
    private TextView toolbarRight;
    /**
     * True while select-all is in effect; it changes the delete dialog's title and makes
     * confirming send "all" instead of a list of ids.
     */
    private boolean allSelected;
    /**
     * Kept in a field because the dialog's cancel and confirm clicks also arrive in onClick, which
     * must dismiss it.
     */
    private Dialog deleteDialog;
    private boolean showVideo;

    @Override
    protected String getPageName() {
        return getString(R.string.my_historical_record_video);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_history;
    }

    @Override
    protected void initViews() {
        // Read once when views are built; loadHistory shows the items only when this flag is true,
        // otherwise the list goes to the empty state.
        showVideo = SPUtils.getInstance().getBoolean("is_show_video", false);
        adapter = new HistoryVideoAdapter(null, historyType);
        rv_history.setLayoutManager(new LinearLayoutManager(context));
        rv_history.setAdapter(adapter);
        bindListeners();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        presenter = new MyTabPresenter(this, getActivity());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Looked up on the host activity, so it can only be done once that activity exists;
        // toggleEditMode and exitEditMode rely on it being set.
        toolbarRight = (TextView) getActivity().findViewById(R.id.toolbar_right);
    }

    // 切换编辑模式
    public void toggleEditMode() {
        // Edit mode only toggles when the list has at least one row; with an empty list the call
        // does nothing.
        if (null != adapter && adapter.getData().size() > 0) {
            if (!adapter.isEditMode()) {
                toolbarRight.setText(getString(R.string.cancel));
                adapter.setEditMode(true);
                ll_mycollection_bottom_dialog.setVisibility(View.VISIBLE);
                // Entering edit mode starts with nothing checked, so checks left over from an
                // earlier session are dropped.
                clearSelection();
            } else {
                toolbarRight.setText(getString(R.string.mine_administration));
                ll_mycollection_bottom_dialog.setVisibility(View.GONE);
                exitEditMode();
            }
        }
    }

    public void closeEditMode() {
        ll_mycollection_bottom_dialog.setVisibility(View.GONE);
        exitEditMode();
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // State 0 is set before the request and replaced when showItems, onNoData or
        // onLoadFailed runs.
        CommonUiHelper.createStateView(context, 0, adapter, "");
        // The false flag makes showItems replace the adapter data rather than append to it.
        presenter.loadHistory(3, page, false, showVideo);
    }

    private void bindListeners() {
        //设置加载更多
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is raised before the request is sent; onLoadFailed lowers it again when the
                // request fails.
                page++;
                presenter.loadHistory(3, page, true, showVideo);
            }
        }, rv_history);

        //条目点击监听
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Any audio playing in the player service is stopped before the video details page
                // opens.
                if (AudioPlayService.binder != null) {
                    //停止音频播放
                    if (AudioPlayService.binder.isPlaying()) {
                        AudioPlayService.binder.stopPlayback(true);
                    }
                }

                Intent intent = new Intent(context, VideoDetailsActivity.class);
                // The clicked position indexes the adapter data, and that item's item_id is the
                // only extra the details activity receives.
                intent.putExtra("video_id", HistoryVideoFragment.this.adapter.getItem(position).getItem_id());
                startActivity(intent);
            }
        });

        //条目子控件点击监听
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                if (id == R.id.cb_checkbox) {
                    // Any checkbox click while everything is selected ends the select-all state;
                    // the adapter has already updated its own selection before this runs.
                    if (allSelected) {
                        allSelected = false;
                        select_all.setText(getString(R.string.all_select));
                    } else {
                        // All rows count as checked when the number of selected keys equals the
                        // number of check states, e.g. 5 keys for 5 rows sets allSelected and
                        // switches the label to deselect-all.
                        if (HistoryVideoFragment.this.adapter.checkedStates.size() == HistoryVideoFragment.this.adapter.selectedKeys.size()) {
                            allSelected = true;
                            select_all.setText(getString(R.string.all_select_no));
                        }
                    }
                }
            }
        });
    }

    @Override
    @OnClick({R.id.select_all, R.id.btn_delete})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.select_all) {
            // The current label decides the direction: showing the select-all text means
            // everything gets selected, otherwise everything gets cleared.
            if (getString(R.string.all_select).equals(select_all.getText())) {
                allSelected = true;
                selectAllItems();
                select_all.setText(getString(R.string.all_select_no));
            } else {
                allSelected = false;
                deselectAllItems();
                select_all.setText(getString(R.string.all_select));
            }
        } else if (id == R.id.btn_delete) {
            View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_follow, null);
            TextView tvTitle = (TextView) dialogView.findViewById(R.id.tv_dialog_title);
            TextView tvCancel = (TextView) dialogView.findViewById(R.id.tv_dialog_cancel);
            TextView tvDetermine = (TextView) dialogView.findViewById(R.id.tv_dialog_determine);
            // With select-all on and exactly one key the count is shown; with more keys the dialog
            // asks to delete all data.
            if (allSelected) {
                if (adapter.selectedKeys.size() == 1)
                    tvTitle.setText("删除选中的 " + adapter.selectedKeys.size() + " 条数据？");
                else
                    tvTitle.setText("删除所有数据？");
            } else {
                tvTitle.setText("删除选中的 " + adapter.selectedKeys.size() + " 条数据？");
            }
            tvCancel.setOnClickListener(this);
            tvDetermine.setOnClickListener(this);
            //创建删除确认dialog
            deleteDialog = DialogUtils.createNonCancelableDialog(context, dialogView);
            deleteDialog.show();
        } else if (id == R.id.tv_dialog_cancel) {
            deleteDialog.dismiss();
        } else if (id == R.id.tv_dialog_determine) {
            deleteDialog.dismiss();

            // Select-all sends "all" instead of ids; the 4 is only sent to the server for
            // collection deletes, not for history.
            if (allSelected) {
                presenter.deleteHistory(historyType, "all", 4);
            } else {
                //将选中数据的id拼接
                int size = adapter.getData().size();
                String ids = "";
                // Ids of checked positions are joined with a trailing comma each, e.g. rows with
                // ids 7 and 9 give "7,9,", and the substring below cuts it back to "7,9".
                for (int i = 0; i < size; i++) {
                    if (adapter.checkedStates.get(i)) {
                        ids += adapter.getData().get(i).getItem_id() + ",";
                    }
                }
                if (ids.length() > 0) {
                    presenter.deleteHistory(historyType, ids.substring(0, ids.lastIndexOf(",")), 4);
                } else {
                    Toast.makeText(context, "还没有选择要删除的内容", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void showItems(List<MyTabBean> bean, boolean isloadMore) {
        if (isloadMore) {
            adapter.addData(bean);
            adapter.loadMoreComplete();
        } else {
            // A fresh first page turns load more back on, since an earlier short page may have
            // ended it.
            adapter.setEnableLoadMore(true);
            adapter.setNewData(bean);
        }
        // Check states are rebuilt for the full list after each page, and select-all is applied
        // again so appended rows also come checked.
        adapter.initCheckStates(adapter.getData().size());
        if (allSelected) {
            selectAllItems();
        }

        //如果加载的item不满10条，就直接显示‘没有更多了’
        if (bean.size() < 10) {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void onDeleteFinished() {
        //从列表中移除已删除的数据
        deleteSelected();
        if (adapter.getData().size() == 0) {
            onNoData(0, false);
            closeEditMode();
        }
    }

    @Override
    public void onNoData(int size, boolean loadMore) {
        // The size argument is not used; a failed load-more just ends paging, while a first load
        // with no data shows the empty state (1).
        if (loadMore) {
            adapter.loadMoreEnd();
        } else {
            CommonUiHelper.createStateView(context, 1, adapter, "");
        }
    }

    @Override
    public void onLoadFailed(boolean isLoadMore) {
        if (isLoadMore) {
            // Undoes the increment made by the load-more listener so the next attempt asks for the
            // same page.
            page--;
            adapter.loadMoreFail();
        }

        // The error state (2) is shown for first loads and load-more failures alike; tapping it
        // restarts from page 1 with the loading state.
        CommonUiHelper.createStateView(context, 2, adapter, "").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 1;
                CommonUiHelper.createStateView(context, 0, adapter, "");
                presenter.loadHistory(3, page, false, showVideo);
            }
        });
    }

    //退出编辑模式
    private void exitEditMode() {
        // Checks are cleared before the adapter leaves edit mode, and notifyDataSetChanged redraws
        // rows without checkboxes.
        clearSelection();
        toolbarRight.setText(getString(R.string.mine_administration));
        adapter.setEditMode(false);
        adapter.notifyDataSetChanged();
    }

    // 清空选择状态
    private void clearSelection() {
        // Resets every position's check state to false and the label back to select-all.
        for (int i = 0; i < adapter.getData().size(); i++) {
            adapter.checkedStates.put(i, false);
            adapter.selectedKeys.clear();
        }
        select_all.setText(getString(R.string.all_select));
        allSelected = false;
        adapter.notifyDataSetChanged();
    }

    // 从列表中移除选中的item
    public void deleteSelected() {
        if (adapter.selectedKeys.size() > 0) {
            int size = adapter.getData().size();
            // Flags are copied onto the items first and removed in a second pass with the
            // iterator, because removing rows during the position scan would shift indices out of
            // step with checkedStates.
            for (int i = 0; i < size; i++) {
                if (adapter.checkedStates.get(i)) {
                    adapter.getData().get(i).setSelect(true);
                } else {
                    adapter.getData().get(i).setSelect(false);
                }
            }
            Iterator<MyTabBean> iterator = adapter.getData().iterator();
            while (iterator.hasNext()) {
                if (iterator.next().isSelect()) {
                    iterator.remove();
                }
            }
            // After removal the positions have shifted, so every remaining check state is reset
            // rather than kept.
            clearSelection();
        } else {
            Toast.makeText(context, "还没有选择要删除的内容", Toast.LENGTH_SHORT).show();
        }
    }

    //全选操作
    public void selectAllItems() {
        for (int i = 0; i < adapter.getData().size(); i++) {
            adapter.checkedStates.put(i, true);
            // The contains check stops duplicate keys, so selectedKeys.size() stays equal to the
            // row count that the checkbox handler compares against.
            if (!adapter.selectedKeys.contains("select_" + i)) {
                adapter.selectedKeys.add("select_" + i);
            }
            adapter.getData().get(i).setSelect(true);
        }
        adapter.notifyDataSetChanged();
    }

    // 取消全选（全不选）操作
    public void deselectAllItems() {
        for (int i = 0; i < adapter.getData().size(); i++) {
            adapter.checkedStates.put(i, false);
            adapter.selectedKeys.clear();
            adapter.getData().get(i).setSelect(false);
        }
        adapter.notifyDataSetChanged();
    }

    //当这个fragment对用户可见或者不可见的时候触发。
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // While the base class's pendingLazyLoad flag is set, edit mode is left alone; otherwise
        // any visibility change leaves edit mode.
        if (pendingLazyLoad) {
            return;
        }
        //退出编辑模式
        closeEditMode();
    }

    @Override
    public void onDestroyView() {
        // Leaving edit mode when the view is destroyed means the toolbar label and the selection
        // state start fresh next time.
        super.onDestroyView();
        //退出编辑模式
        closeEditMode();
    }

}
