/*
 * Shows the user's audio listening history as a paged list and lets the user pick entries and
 * delete them. MyTabPresenter loads pages and reports back through showItems, onNoData and
 * onLoadFailed. The fragment keeps pageIndex: load-more advances it and a failed load-more steps
 * it back. Selection lives in the adapter's checkedStates, a checked flag per position, and in
 * selectedKeys, kept in step by selectAll, deselectAll and clearSelection, while allSelected
 * tracks the select-all button. Deleting goes through a confirmation dialog and then the
 * presenter, and onDeleteFinished removes the checked rows locally.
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

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.evlador.music.R;
import com.evlador.music.base.BaseFragment;
import com.evlador.music.model.net.DetailsBean;
import com.evlador.music.model.net.MyTabBean;
import com.evlador.music.module.adapter.HistoryAudioAdapter2;
import com.evlador.music.module.common.CommonUiHelper;
import com.evlador.music.module.music.player.MusicActivity;
import com.evlador.music.utils.DialogUtils;
import com.evlador.music.utils.SpStore;

import java.util.Iterator;
import java.util.List;

public class HistoryAudioFragment extends BaseFragment implements View.OnClickListener, MyTabContract.View2 {

    @BindView(R.id.rv_history)
    RecyclerView rv_history;
    @BindView(R.id.ll_mycollection_bottom_dialog)
    LinearLayout ll_mycollection_bottom_dialog;
    @BindView(R.id.select_all)
    TextView select_all;
    private HistoryAudioAdapter2 adapter;
    /**
     * Page number of the latest request, starting at 1; the retry handler in onLoadFailed resets
     * it to 1.
     */
    private int pageIndex = 1;
    private MyTabPresenter presenter;


    /**
     * Belongs to the host activity's layout, not this fragment's, and stays null until
     * onActivityCreated assigns it.
     */
    private TextView rightToolbarText;    //工具栏右侧的管理按钮
    /**
     * True while the select-all button shows its deselect text. While it is set, showItems
     * reapplies selectAll to newly loaded rows, and confirming a delete sends "all" instead of a
     * list of ids.
     */
    private boolean allSelected;//全选状态标记
    private Dialog deleteDialog;
    private final String recordType = "historical";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_history;
    }

    @Override
    protected void initViews() {
        // Starts with no data; rows arrive later through showItems.
        adapter = new HistoryAudioAdapter2(null);
        rv_history.setLayoutManager(new LinearLayoutManager(context));
        rv_history.setAdapter(adapter);
        setListeners();
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        // The presenter calls back into this fragment through the MyTabContract.View2 methods
        // below.
        presenter = new MyTabPresenter(this, getActivity());
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The manage button is looked up through the activity because it sits in the activity's
        // toolbar.
        TextView rightView = (TextView) getActivity().findViewById(R.id.toolbar_right);
        rightToolbarText= rightView  ;
    }

    public void toggleEditMode(){
        // With an empty list the manage button does nothing, so edit mode can only start when at
        // least one row is shown.
        if (adapter != null && adapter.getData().size() > 0) {
            boolean edit = adapter.isEditMode();
            if (!edit) {
                rightToolbarText.setText(getString(R.string.cancel));
                adapter.setEditMode(true);
                ll_mycollection_bottom_dialog.setVisibility(View.VISIBLE);
                // 切换到编辑模式时，清除上一次的选择状态
                clearSelection();
            } else {
                rightToolbarText.setText(getString(R.string.mine_administration));
                ll_mycollection_bottom_dialog.setVisibility(View.GONE);
                exitEditMode();
            }
        }

    }


    /**
     * Unlike toggleEditMode, this hides the bar and resets the selection whatever the list size or
     * current mode.
     */
    public void closeEditMode() {
        ll_mycollection_bottom_dialog.setVisibility(View.GONE);
        exitEditMode();
    }


    @Override
    protected String getPageName(){
        return getString(R.string.my_historical_record_book);
    }


    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // State view kinds in this file are 0 before a load starts, 1 when there is no data and 2
        // after a failure.
        CommonUiHelper.createStateView(context, 0, adapter, "");
        // Passes false as the third argument, where the load-more listener passes true.
        presenter.loadHistory(1, pageIndex, false, true);
    }

    private void setListeners() {
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page number is advanced before the request, and a failed load-more steps it
                // back.
                pageIndex = pageIndex + 1;
                // For example, after the first page pageIndex is 1, so reaching the list end
                // requests page 2; if that request fails, onLoadFailed sets it back to 1.
                presenter.loadHistory(1, pageIndex, true, true);
            }
        }, rv_history);

        //item点击事件
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // When offline, a tap shows a toast and does not open the player.
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.show(getString(R.string.music_list_empty_tip));
                    return;
                }

                // 跳到播放页
                DetailsBean details = new DetailsBean();
                // The same row is fetched by position for its id, title and author.
                int item_id = ((MyTabBean) HistoryAudioFragment.this.adapter.getItem(position)).getItem_id();
                details.setId(item_id);
                details.setTitle(((MyTabBean) HistoryAudioFragment.this.adapter.getItem(position)).getItem_name());
                details.setAuthor_name(((MyTabBean) HistoryAudioFragment.this.adapter.getItem(position)).getAuthor());
                // Stores the item under its id in the saved play list before the player opens.
                SpStore.addToPlayList(item_id, details);

                // Sets the stored sp_is_smoked flag to false on every launch from this list.
                SPUtils.getInstance().put("sp_is_smoked", false);

                Intent intent = new Intent(context, MusicActivity.class);
                intent.putExtra("music_id", item_id);
                // The player receives the item id under music_id and the source tag song.
                intent.putExtra("whereFromToMusic", "song");

                startActivity(intent);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only checkbox taps change allSelected: one tap turns an active select-all off,
                // or turns it on when every tracked position is now selected.
                if (view.getId()==R.id.cb_checkbox){
                    //全选状态
                    if (allSelected) {
                        allSelected=false;
                        select_all.setText(getString(R.string.all_select));
                    }else {
                        // Compares entry counts. For example, with 5 tracked positions, the label
                        // flips to the deselect text once selectedKeys also holds 5 keys.
                        if(HistoryAudioFragment.this.adapter.checkedStates.size()==HistoryAudioFragment.this.adapter.selectedKeys.size()){
                            allSelected=true;
                            select_all.setText(getString(R.string.all_select_no));
                        }
                    }

                }
            }
        });
    }

    @OnClick({R.id.select_all, R.id.btn_delete})
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.select_all: //全选
                // The button's current label, not allSelected, decides whether this tap selects
                // everything or clears it.
                if (getString(R.string.all_select).equals(select_all.getText())){
                    allSelected=true;
                    selectAll();
                    select_all.setText(getString(R.string.all_select_no));
                }else{ //点击不选
                    allSelected=false;
                    deselectAll();
                    select_all.setText(getString(R.string.all_select));
                }
                break;

            case R.id.btn_delete:   //删除
                // Stops the dialog from opening when nothing is selected.
                if (adapter.selectedKeys.size()<=0){
                    ToastUtils.show("还没有选择要删除的内容");
                    return;
                }
                //对话框
                View dialog = LayoutInflater.from(context).inflate(R.layout.dialog_follow, null);
                TextView tvDialogTitle = (TextView) dialog.findViewById(R.id.tv_dialog_title);
                TextView tvDialogCancel = (TextView) dialog.findViewById(R.id.tv_dialog_cancel);
                TextView tvDialogDetermine = (TextView) dialog.findViewById(R.id.tv_dialog_determine);
                // With select-all on and exactly one key, the title still shows the count; with
                // more keys, it asks to delete everything.
                if (allSelected){
                    //全选状态
                    if (adapter.selectedKeys.size()==1){
                        tvDialogTitle.setText("删除选中的 " + adapter.selectedKeys.size() + " 条数据？");
                    }  else {
                        tvDialogTitle.setText("删除所有数据？");
                    }
                }else {
                    //非全选
                    tvDialogTitle.setText("删除选中的 " + adapter.selectedKeys.size() + " 条数据？");
                }
                // Both dialog buttons come back into this same onClick, through the
                // tv_dialog_cancel and tv_dialog_determine cases.
                tvDialogCancel.setOnClickListener(this);
                tvDialogDetermine.setOnClickListener(this);
                // Kept in a field so the later dialog button clicks can dismiss it.
                deleteDialog = DialogUtils.createNonCancelableDialog(context, dialog);
                deleteDialog.show();
                break;

            case R.id.tv_dialog_cancel:
                deleteDialog.dismiss();
                break;

            case R.id.tv_dialog_determine:
                deleteDialog.dismiss();
                if(allSelected){
                    presenter.deleteHistory(recordType, "all", 1);
                }else {
                    // Builds a comma-separated id list from the checked positions. For example,
                    // ids 12 and 40 give "12,40,", and the substring below trims it to "12,40".
                    int size = adapter.getData().size();
                    String string = "";
                    for (int i = 0; i < size; i++) {
                        if (adapter.checkedStates.get(i)) {
                            string += adapter.getData().get(i).getItem_id() + ",";
                        }
                    }
                    string=string.substring(0, string.lastIndexOf(","));
                    presenter.deleteHistory(recordType, string, 1);
                }
                break;

        }


    }

    @Override
    public void showItems(List<MyTabBean> mList, boolean isLoadMore) {
        // Load-more appends the rows and closes the loading footer. A fresh load turns load-more
        // back on and replaces all data.
        if (isLoadMore) {
            adapter.addData(mList);
            adapter.loadMoreComplete();
        } else {
            adapter.setEnableLoadMore(true);
            adapter.setNewData(mList);
        }
        //刷新数据后，需要重新设置状态数组的长度
        adapter.initCheckStates(adapter.getData().size());
        if (allSelected){
            //保持全选状态
            selectAll();
        }
        // A response with fewer than 10 rows ends paging; for example, 7 rows on page 3 means no
        // page 4 is requested.
        if (mList.size() < 10) adapter.loadMoreEnd();
    }

    @Override
    public void onDeleteFinished() {
        // Removes the checked rows locally without asking the presenter for a fresh list.
        deleteSelected();
        // If the deletion empties the list, the empty state is shown and edit mode ends.
        if(adapter.getData().size()==0){
            //显示缺省页
            onNoData(0,false);
            closeEditMode();
        }

    }


    @Override
    public void onNoData(int isPlay, boolean isLoadMore) {
        // An empty load-more only ends the footer, while an empty fresh load shows the empty
        // state.
        if (isLoadMore)
            adapter.loadMoreEnd();
        else
            CommonUiHelper.createStateView(context, 1, adapter, "");

    }

    @Override
    public void onLoadFailed(boolean isLoadMore) {
        if (isLoadMore) {
            // Stepping back keeps pageIndex on the last page that loaded, so the next load-more
            // asks for the same page again.
            pageIndex = pageIndex - 1;
            adapter.loadMoreFail();
        }
        // The error view's click restarts from page 1 as a fresh load. This also happens after a
        // failed load-more.
        CommonUiHelper.createStateView(context, 2, adapter, "")
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pageIndex = 1;
                        CommonUiHelper.createStateView(context, 0, adapter, "");
                        presenter.loadHistory(1, pageIndex, false, true);

                    }
                });
    }


    /**
     * 退出编辑模式
     */
    private void exitEditMode() {
        // The selection is cleared before edit mode is turned off, and the list is redrawn after
        // both.
        clearSelection();
        rightToolbarText.setText(getString(R.string.mine_administration));
        //表明当前处于非编辑模式
        adapter.setEditMode(false);
        adapter.notifyDataSetChanged();
    }

    /**
     * 清除所有选择
     */
    private void clearSelection() {
        // Resets the checked flag for each position from 0 to the last row, then restores the
        // select-all label and clears allSelected.
        for (int i = 0; i < adapter.getData().size(); i++) {
            adapter.checkedStates.put(i, false);
            adapter.selectedKeys.clear();
        }
        select_all.setText(getString(R.string.all_select));
        allSelected=false;
        adapter.notifyDataSetChanged();
    }


    /**
     * 从列表中移除选中的item
     */
    public void deleteSelected() {
        // The checked flags are position-based, so they are first copied onto each row's select
        // flag. Rows are then removed by that flag through the iterator, which avoids shifting
        // indexes while deleting.
        if (adapter.selectedKeys.size() > 0) {
            int size = adapter.getData().size();
            for (int i = 0; i < size; i++) {
                if (adapter.checkedStates.get(i)) {
                    adapter.getData().get(i).setSelect(true);
                } else {
                    adapter.getData().get(i).setSelect(false);
                }
            }
            Iterator<MyTabBean> it = adapter.getData().iterator();
            while (it.hasNext()) {
                MyTabBean x = it.next();
                if (x.isSelect()) {
                    it.remove();
                }
            }
            // Resets the flags and label for the remaining rows and redraws the list.
            clearSelection();
        } else {
            // Reached only when selectedKeys is empty, which is the same message btn_delete shows
            // before opening the dialog.
            Toast.makeText(context, "还没有选择要删除的内容", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 全选
     */
    public void selectAll() {
        for (int i = 0; i < adapter.getData().size(); i++) {
            adapter.checkedStates.put(i, true);
            // Keys take the form "select_" plus the position, for example "select_3". The contains
            // check stores each key once, so counts stay comparable with checkedStates.
            String key = "select_" + i;
            if (!adapter.selectedKeys.contains(key)) {
                adapter.selectedKeys.add(key);
            }
            // Also marks the row itself, which deleteSelected later overwrites from checkedStates.
            adapter.getData().get(i).setSelect(true);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 全部不选
     */
    public void deselectAll() {
        for (int i = 0; i < adapter.getData().size(); i++) {
            adapter.checkedStates.put(i, false);
            adapter.selectedKeys.clear();
            adapter.getData().get(i).setSelect(false);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the base class has no lazy load pending, every visibility change leaves edit mode,
        // so switching pages drops the selection.
        if (!pendingLazyLoad) {
            closeEditMode();
        }

    }

    /**
     * 视图销毁时退出编辑模式
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Leaves edit mode whenever the view is torn down.
        closeEditMode();
    }

}
