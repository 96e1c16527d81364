/*
 * Lists the user's collected audio items in pages fetched through MyTabPresenter, which reports
 * back through showItems, onNoData, onLoadFailed and onDeleteFinished. An edit mode, switched from
 * the host's toolbar text, reveals a bottom bar with select-all and delete. Ticks live in
 * HistoryAudioAdapter's static checkedStates, keyed by row position, and selectedKeys, holding
 * "select_" plus the position; clearSelection, selectAll and deselectAll keep the two in step.
 * Tapping a row queues it for play and opens MusicActivity, and remembers its id so a later
 * EventBus report can drop that row. The toolbar view comes from the activity in onActivityCreated
 * and must exist before edit mode is changed.
 */
package com.evlador.music.module.mine.my_tab;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.evlador.music.model.data.SettingsModel;
import com.evlador.music.model.net.DetailsBean;
import com.evlador.music.model.net.MyTabBean;
import com.evlador.music.module.adapter.HistoryAudioAdapter;
import com.evlador.music.module.common.CommonUiHelper;
import com.evlador.music.module.music.player.MusicActivity;
import com.evlador.music.utils.DialogUtils;
import com.evlador.music.utils.SpStore;

import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollectAudioFragment extends BaseFragment implements View.OnClickListener, MyTabContract.View2 {

    /**
     * Built in initData; every load and delete request goes through it.
     */
    private MyTabPresenter presenter;
    /**
     * Starts with a null list, so rows appear only once showItems supplies them.
     */
    private HistoryAudioAdapter adapter;
    /**
     * Page counter for loadCollections; reset to 1 only by the retry view, raised by one on each
     * load-more, and lowered again when that load-more fails.
     */
    private int pageIndex = 1;
    /**
     * Belongs to the host activity, not this fragment's layout, so it is found on the activity
     * once that activity exists.
     */
    private TextView toolbarRightText;
    /**
     * Holds the latest delete confirmation, which the cancel and confirm cases dismiss.
     */
    private Dialog dialog;

    @BindView(R.id.rv_history)RecyclerView rv_history;
    @BindView(R.id.ll_mycollection_bottom_dialog)LinearLayout ll_mycollection_bottom_dialog;
    @BindView(R.id.select_all)TextView select_all;
    /**
     * Set by select-all and cleared by clearSelection or by ticking a checkbox while it is set; it
     * decides whether delete sends "all" or a list of ids and whether newly loaded rows start
     * ticked.
     */
    private boolean allSelected;
    private final String type = "collect";//标识本页的类型：collect（我的收藏）

    /**最后一个点击的item的id，未点击或其播放页已回报后为null*/
    private Integer clickedId;

    @Override
    protected String getPageName() {
        return getString(R.string.my_collection_book);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_history;
    }

    @Override
    protected void initViews() {
        adapter = new HistoryAudioAdapter(null);
        rv_history.setLayoutManager(new LinearLayoutManager(context));
        rv_history.setAdapter(adapter);
        setListeners();
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        presenter = new MyTabPresenter(this, getActivity());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        toolbarRightText = (TextView) getActivity().findViewById(R.id.toolbar_right);
    }
    /**
     * Does nothing while the list is empty. Entering clears any leftover ticks; leaving goes
     * through exitEditMode, which also resets the ticks and the adapter mode.
     */
    public void toggleEditMode() {
        if(adapter!=null&& adapter.getData().size()>0){
            if (!adapter.isEditMode()) {
                toolbarRightText.setText(getString(R.string.cancel));
                adapter.setEditMode(true);
                ll_mycollection_bottom_dialog.setVisibility(View.VISIBLE);
            clearSelection();
        } else {
                toolbarRightText.setText(getString(R.string.mine_administration));
                ll_mycollection_bottom_dialog.setVisibility(View.GONE);
                exitEditMode();
            }
        }
    }
    /**
     * Leaves edit mode whatever the current mode is, so it is harmless to call when edit mode is
     * already off.
     */
    public void closeEditMode() {
        ll_mycollection_bottom_dialog.setVisibility(View.GONE);
        exitEditMode();
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // State 0 is shown before the first page loads; the first argument 1 to loadCollections is
        // passed on every load here.
        CommonUiHelper.createStateView(context, 0, adapter, "");
        presenter.loadCollections(1, pageIndex, false);
    }

    private void setListeners() {
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Raised before the request; onLoadFailed lowers it again, so after a failure on
                // page 2 the next scroll asks for page 2 once more.
                pageIndex ++;
                presenter.loadCollections(1, pageIndex, true);
            }
        }, rv_history);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                if (NetworkUtils.isConnected()) {
                    DetailsBean bean = new DetailsBean();
                    // Reads from the fragment's adapter field, because the callback parameter of
                    // the same name is the base adapter type.
                    int id = ((MyTabBean) CollectAudioFragment.this.adapter.getItem(position)).getId();
                    // Remembered for isCollect, which removes this row if the player later reports
                    // it as no longer collected.
                    clickedId = id;
                    bean.setId(id);
                    bean.setTitle(((MyTabBean) CollectAudioFragment.this.adapter.getItem(position)).getTitle());
                    bean.setAuthor_name(((MyTabBean) CollectAudioFragment.this.adapter.getItem(position)).getAuthor_name());
                    // The item is put in the play list before the player opens with its id.
                    SpStore.addToPlayList(id, bean);
                    SPUtils.getInstance().put("sp_is_smoked",false);
                    Intent intent = new Intent(context, MusicActivity.class);
                    intent.putExtra("music_id", id);
                    intent.putExtra("whereFromToMusic","song");
                    startActivity(intent);
                } else {
                    ToastUtils.show(getString(R.string.music_list_empty_tip));
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.cb_checkbox) {
                    // With everything ticked, any checkbox tap is taken as an untick, so the label
                    // goes back to select-all.
                    if (allSelected) {
                        allSelected = false;
                        select_all.setText(getString(R.string.all_select));
                    } else {
                        // Counts tracked positions against ticked keys; for example, 3 rows with
                        // keys select_0 to select_2 count as everything ticked.
                        if (HistoryAudioAdapter.checkedStates.size() == HistoryAudioAdapter.selectedKeys.size()) {
                            allSelected = true;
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
                // The direction is chosen from the label's current text rather than from
                // allSelected.
                if(getString(R.string.all_select).equals(select_all.getText())){
                    allSelected = true;
                    selectAll();
                    select_all.setText(getString(R.string.all_select_no));
                }else{
                    allSelected = false;
                    deselectAll();
                    select_all.setText(getString(R.string.all_select));
                }
                break;
            case R.id.btn_delete:
                // With nothing ticked, a toast is shown and no dialog opens.
                if (HistoryAudioAdapter.selectedKeys.size() <= 0) {
                    ToastUtils.show("还没有选择要删除的内容");
                    return;
                }
                View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_follow, null);
                TextView tv_title = (TextView) dialogView.findViewById(R.id.tv_dialog_title);
                TextView tv_cancel = (TextView) dialogView.findViewById(R.id.tv_dialog_cancel);
                TextView tv_determine = (TextView) dialogView.findViewById(R.id.tv_dialog_determine);
                if (allSelected) {
                    // A single ticked row still gets the count wording even when everything is
                    // selected.
                    if(HistoryAudioAdapter.selectedKeys.size()==1) {
                        tv_title.setText("删除选中的 " + HistoryAudioAdapter.selectedKeys.size() + " 条数据？");
                    }else {
                        tv_title.setText("删除所有数据？");
                    }
                } else {
                    tv_title.setText("删除选中的 "+ HistoryAudioAdapter.selectedKeys.size()+ " 条数据？");
                }
                // Both dialog buttons come back to this method and are handled by the tv_dialog
                // cases below.
                tv_cancel.setOnClickListener(CollectAudioFragment.this);
                tv_determine.setOnClickListener(CollectAudioFragment.this);
                dialog = DialogUtils.createNonCancelableDialog(context, dialogView);
                dialog.show();
                break;
            case R.id.tv_dialog_cancel:
                dialog.dismiss();
                break;
            case R.id.tv_dialog_determine:
                dialog.dismiss();
                if (allSelected) {
                    // Sends the literal "all" instead of collecting ids.
                    presenter.deleteHistory(type, "all", 1);
                } else {
                    String ids = "";
                    // Builds a comma list by position; ticks on rows 0 and 2 with ids 15 and 42
                    // give "15,42,", and the substring trims the last comma to "15,42".
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        if (HistoryAudioAdapter.checkedStates.get(i)) {
                            ids += adapter.getData().get(i).getId() + ",";
                        }
                    }
                    presenter.deleteHistory(type, ids.substring(0, ids.lastIndexOf(",")), 1);
                }
                break;
        }
    }

    @Override
    public void showItems(List<MyTabBean> newVideos, boolean nextPageEnable) {
        // Load-more results are appended and the load-more spinner is finished; any other result
        // replaces the list and turns load-more back on.
        if (nextPageEnable) {
            adapter.addData(newVideos);
            adapter.loadMoreComplete();
        } else {
            adapter.setEnableLoadMore(true);
            adapter.setNewData(newVideos);
        }
        // Appended rows need entries in checkedStates before ticks can be applied to them.
        adapter.initCheckedStates(adapter.getData().size());
        // Keeps select-all in force across pages, so rows that arrive later also start ticked.
        if (allSelected) {
            selectAll();
        }
        // Fewer than 10 rows is taken as the last page; for example, 7 rows ends load-more.
        if (newVideos.size() < 10) {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void onDeleteFinished() {
        // Removes the deleted rows locally instead of reloading from the server.
        deleteSelected();
        // When nothing is left, the empty state is shown and edit mode is closed.
        if(adapter.getData().size()==0) {
            onNoData(0, false);
            closeEditMode();
        }
    }

    @Override
    public void onNoData(int index, boolean isLoadMore) {
        // An empty load-more page only ends paging; an empty first load shows state view 1.
        if (isLoadMore) {
            adapter.loadMoreEnd();
        } else {
            CommonUiHelper.createStateView(context, 1, adapter, "");
        }
    }

    @Override
    public void onLoadFailed(boolean isLoadMore) {
        if (isLoadMore) {
            // Rolls the page back so the next load-more asks for the same page again.
            pageIndex--;
            adapter.loadMoreFail();
        }
        // State view 2 replaces the list in both cases; tapping it reloads from page 1 and shows
        // the loading state first.
        View view = CommonUiHelper.createStateView(context, 2, adapter, "");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageIndex = 1;
                CommonUiHelper.createStateView(context, 0, adapter, "");
                presenter.loadCollections(1, pageIndex, false);
            }
        });
    }

    /**
     * Resets the ticks, the toolbar label and the adapter mode, then redraws every row.
     */
    private void exitEditMode() {
        clearSelection();
        toolbarRightText.setText(getString(R.string.mine_administration));
        adapter.setEditMode(false);
        adapter.notifyDataSetChanged();
    }

    /*** 清空选择 */
    private void clearSelection() {
        for (int i = 0; i < adapter.getData().size(); i++) {
            HistoryAudioAdapter.checkedStates.put(i, false);
            HistoryAudioAdapter.selectedKeys.clear();
        }
        // The label and flag are reset after the loop, so they change even when the list is empty.
        select_all.setText(getString(R.string.all_select));
        allSelected = false;
        adapter.notifyDataSetChanged();
    }

    /**
     * Works in two passes: first each row's select flag is copied from checkedStates, then flagged
     * rows are removed through the iterator. For example, rows A, B, C with only position 1 ticked
     * leave A and C at positions 0 and 1. Positions shift after removal, so clearSelection then
     * drops every tick and redraws the list.
     */
    public void deleteSelected() {
        if (HistoryAudioAdapter.selectedKeys.size() > 0) {
            for (int i = 0; i < adapter.getData().size(); i++) { // 遍历以更新数据集选中状态
                if (HistoryAudioAdapter.checkedStates.get(i)) {
                    adapter.getData().get(i).setSelect(true);
                } else {
                    adapter.getData().get(i).setSelect(false);
                }
            }
            Iterator<MyTabBean> iterator = adapter.getData().iterator();
            while (iterator.hasNext()) {
                MyTabBean entry = iterator.next();
                if (entry.isSelect()) {
                    iterator.remove(); // 安全删除
                }
            }
            clearSelection();
        } else {
            Toast.makeText(context, "还没有选择要删除的内容", Toast.LENGTH_SHORT).show();
        }
    }

    /** 设置所有数据的 select 字段为 true */
    public void selectAll() {
        // Each key is added once; three rows give select_0, select_1 and select_2.
        for (int i = 0; i < adapter.getData().size(); i++) {
            HistoryAudioAdapter.checkedStates.put(i, true);
            if (!HistoryAudioAdapter.selectedKeys.contains("select_" + i)) {
                HistoryAudioAdapter.selectedKeys.add("select_" + i);
            }
            adapter.getData().get(i).setSelect(true);
        }
        adapter.notifyDataSetChanged(); // 通知适配器更新 UI
    }

    /** 设置所有数据的 select 字段为 false */
    public void deselectAll() {
        for (int i = 0; i < adapter.getData().size(); i++) {
            HistoryAudioAdapter.checkedStates.put(i, false);
            HistoryAudioAdapter.selectedKeys.clear();
            adapter.getData().get(i).setSelect(false);
        }
        adapter.notifyDataSetChanged(); // 通知适配器更新 UI
    }

    /**
     * 可见性变化时退出编辑状态
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Skipped while pendingLazyLoad is set.
        if(!pendingLazyLoad){
            closeEditMode();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.e("CollectFragment", "onDestroyView");
        // Runs after the superclass teardown, leaving the shared selection empty.
        closeEditMode();
    }
    /**
     * 收藏状态变化时移除最后点击的条目
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isCollect(SettingsModel model) {
        if (!model.isEnabled()&& "audio".equals(model.getTitle()) && !model.isSelected() ) {
            // Removes the last clicked item, found by its id in the current list; only the first
            // report after the click counts, since the event names no item.
            int position = indexOfClicked();
            if (position >= 0) {
                adapter.remove(position);
                // Ticks are keyed by position, which the removal shifted.
                clearSelection();
            }
            if(adapter.getData().size()==0){
                onNoData(0, false);
            }
        }
        if ("audio".equals(model.getTitle())) {
            clickedId = null;
        }
    }

    /**
     * Searches the current list for the remembered id and returns -1 when no click is pending or
     * that row is no longer shown.
     */
    private int indexOfClicked() {
        if (clickedId == null) {
            return -1;
        }
        List<MyTabBean> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            // The int from getId is compared with the Integer, which unboxes it, so ids are
            // compared by value.
            if (data.get(i).getId() == clickedId) {
                return i;
            }
        }
        return -1;
    }

}
