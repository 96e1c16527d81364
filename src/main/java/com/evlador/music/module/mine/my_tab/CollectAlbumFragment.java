/*
 * Shows the user's collected albums as a paged list: tapping a row opens that album's detail
 * screen, and an edit mode lets the user delete rows in bulk. lazyLoad asks MyTabPresenter for
 * page 1, and the results come back through the MyTabContract.View2 callbacks showItems, onNoData,
 * onLoadFailed and onDeleteFinished. toggleEditMode switches edit mode and relabels the host
 * activity's toolbar text. While edit mode is on, a bottom bar offers select-all and delete, and
 * tick state is kept in the adapter's position-keyed checkedStates and its selectedKeys list. A
 * delete is confirmed in a dialog and sent to the presenter, and the local list changes only when
 * onDeleteFinished runs. An EventBus subscriber drops the last opened album when its detail screen
 * reports it uncollected.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evlador.music.R;
import com.evlador.music.base.BaseFragment;
import com.evlador.music.model.data.SettingsModel;
import com.evlador.music.model.net.MyTabBean;
import com.evlador.music.module.adapter.CollectAlbumAdapter;
import com.evlador.music.module.common.album.AlbumDetailsListActivity;
import com.evlador.music.module.common.CommonUiHelper;
import com.evlador.music.utils.DialogUtils;

import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollectAlbumFragment extends BaseFragment implements View.OnClickListener, MyTabContract.View2 {

    /**
     * Filled in by CollectAlbumFragment_ViewBinding; ll_mycollection_bottom_dialog is the
     * edit-mode bar that holds the select-all label and the delete button.
     */
    @BindView(R.id.rv_history)
    RecyclerView rv_history;
    @BindView(R.id.ll_mycollection_bottom_dialog)
    LinearLayout ll_mycollection_bottom_dialog;
    @BindView(R.id.select_all)
    TextView select_all;
    /**
     * Set by the select-all label and by the checkbox listener. While it is true, showItems also
     * ticks newly loaded rows, and confirming a delete sends "all" instead of an id list.
     */
    private  boolean allSelected; // 是否全选
    /**
     * A new confirmation dialog is built on each delete click; both of its buttons route back
     * through onClick, which dismisses it.
     */
    private Dialog bottomDialog;
    private CollectAlbumAdapter adapter;
    private TextView administrationText;
    private MyTabPresenter presenter;
    /**
     * One-based page number passed to loadCollections. Load-more raises it, a failed load-more
     * lowers it again, and the retry view resets it to 1.
     */
    private int page = 1;
    /**
     * Id of the last album opened from this list, used by isCollect to drop that row when it is
     * uncollected on the detail screen; null until a row is opened and after its screen reported.
     */
    private Integer clickedId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_history;
    }

    @Override
    protected String getPageName() {
        return getString(R.string.my_collection_album);
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void initViews() {
        // The adapter starts with no rows; they arrive through showItems.
        adapter = new CollectAlbumAdapter(null);
        rv_history.setLayoutManager(new LinearLayoutManager(context));
        rv_history.setAdapter(adapter);
        setListeners();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        presenter = new MyTabPresenter(this, getActivity());
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        CommonUiHelper.createStateView(context, 0, adapter, "");
        // Asks for the current page with false, as the retry view also does, while load-more
        // passes true.
        presenter.loadCollections(2, page, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
       // The toggle text lives in the host activity's toolbar, so this lookup needs the activity
       // view, and toggleEditMode must not run before this.
       administrationText = getActivity().findViewById(R.id.toolbar_right);
    }

    /**
     * 切换管理模式
     */
    public void toggleEditMode(){
        Log.e("delete", "Album--setAdministration");
        // Does nothing while the list is empty, so edit mode can't be entered when there are no
        // rows to tick.
        if (adapter != null && adapter.getData().size() >0){
            if (!adapter.isEditMode()){
                administrationText.setText(getString(R.string.cancel));
                adapter.setEditMode(true);
                ll_mycollection_bottom_dialog.setVisibility(View.VISIBLE);
                // Starting with no ticks keeps a selection from an earlier edit session from
                // carrying over.
                clearSelection();
            }else {
                administrationText.setText(getString(R.string.mine_administration));
                ll_mycollection_bottom_dialog.setVisibility(View.GONE);
                // exitAdministration also clears the ticks and switches the adapter out of edit
                // mode.
                exitAdministration();

            }
        }
    }

    /**
     * 重置状态
     */
    public void closeEditMode(){
            // Unlike toggleEditMode, this runs even on an empty list or when edit mode is already
            // off, which the lifecycle callbacks and onDeleteFinished rely on.
            ll_mycollection_bottom_dialog.setVisibility(View.GONE);
            exitAdministration();
    }

    private void setListeners() {
        // 上拉加载
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // page is bumped before the request; onLoadFailed lowers it again when the request
                // fails, so the retry footer asks for the same page.
                page++;
                presenter.loadCollections(2, page, true);
            }
        }, rv_history);
        // 监听Item点击
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The id is remembered so isCollect can find this row later by id rather than by
                // position, because the position may change before the detail screen reports back.
                clickedId = ((MyTabBean) CollectAlbumFragment.this.adapter.getItem(position)).getId();
                Intent i = new Intent(context, AlbumDetailsListActivity.class);
                i.putExtra("album_id", ((MyTabBean) CollectAlbumFragment.this.adapter.getItem(position)).getId());
                i.putExtra("type", "album");
                startActivity(i);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.cb_checkbox:
                        // A checkbox click while every row is ticked is taken as an untick, so the
                        // all-selected flag and label are dropped without counting.
                        if (allSelected){
                            allSelected = false;
                            select_all.setText(getString(R.string.all_select));
                        } else {
                            // Otherwise, equal sizes of checkedStates and selectedKeys are read as
                            // every row being ticked; for example, 5 rows with 5 keys flips the
                            // label to its deselect form.
                            if (CollectAlbumFragment.this.adapter.checkedStates.size() == CollectAlbumFragment.this.adapter.selectedKeys.size()){
                                allSelected = true;
                                select_all.setText(getString(R.string.all_select_no));
                            }
                        }
                        break;
                }
            }
        });
    }

    @OnClick({R.id.select_all, R.id.btn_delete})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_all:
                // The label text doubles as the toggle state: if it shows the all_select string,
                // the rows are not all selected yet, so this click selects every row.
                if (getString(R.string.all_select).equals(select_all.getText())) {
                    allSelected = true;
                    selectAll();
                    select_all.setText(getString(R.string.all_select_no));
                } else {
                    allSelected = false;
                    deselectAll();
                    select_all.setText(getString(R.string.all_select));
                }
                break;
            // The two dialog buttons reach this method because the btn_delete case registers this
            // fragment as their listener.
            case R.id.tv_dialog_cancel:
                bottomDialog.dismiss();
            break;
            case R.id.tv_dialog_determine:
                bottomDialog.dismiss();
                // With every row ticked, one request asks for all collected albums to be deleted
                // instead of sending an id list.
                if (allSelected){
                    presenter.deleteHistory("collect", "all", 2);
                }else {
                    // Builds a comma list of the checked ids. For example, rows 0 and 2 ticked
                    // with ids 7 and 9 give "7,9,", and the trailing comma is cut before sending,
                    // leaving "7,9".
                    int checkedPosition = adapter.getData().size();
                    String ids = "";
                    for (int i = 0; i < checkedPosition; i++) {
                        if (adapter.checkedStates.get(i)) {
                            ids += adapter.getData().get(i).getId() + ",";
                        }
                    }
                    // If no row is ticked, no request is sent.
                    if (ids.isEmpty()) {
                        Toast.makeText(context, "还没有选择要删除的内容", Toast.LENGTH_SHORT).show();
                    } else {
                        presenter.deleteHistory("collect", ids.substring(0, ids.lastIndexOf(",")), 2);
                    }
                }
                break;
            case R.id.btn_delete:
                View view_follow = LayoutInflater.from(context).inflate(R.layout.dialog_follow, null);
                TextView tv_dialog_title = view_follow.findViewById(R.id.tv_dialog_title);
                TextView tv_dialog_cancel = view_follow.findViewById(R.id.tv_dialog_cancel);
                TextView tv_dialog_determine = view_follow.findViewById(R.id.tv_dialog_determine);
                // The title reflects the tick count; when all rows are selected and there is more
                // than one key, it asks to delete everything.
                if (allSelected){
                    if (adapter.selectedKeys.size() == 1){
                        tv_dialog_title.setText("删除选中的 "+adapter.selectedKeys.size()+" 条数据？");
                    }else {
                        tv_dialog_title.setText("删除所有数据？");
                    }
                }else {
                    tv_dialog_title.setText("删除选中的 "+adapter.selectedKeys.size()+" 条数据？");
                }
                tv_dialog_cancel.setOnClickListener(this);
                tv_dialog_determine.setOnClickListener(this);
                bottomDialog = DialogUtils.createNonCancelableDialog(context, view_follow);
                bottomDialog.show();
                break;
        }
    }

    @Override
    public void showItems(List<MyTabBean> videos, boolean more) {
        if (more) {
            // A load-more page is appended. A fresh load replaces the list and switches load-more
            // back on after an earlier end.
            adapter.addData(videos);
            adapter.loadMoreComplete();
        } else {
            adapter.setEnableLoadMore(true);
            adapter.setNewData(videos);
        }
        // Tick state is rebuilt for the new row count after every load. If select-all is on, the
        // new rows are ticked too, so appending 10 rows to 10 selected ones leaves all 20 ticked.
        adapter.initCheckedStates(adapter.getData().size());
        if (allSelected){
            selectAll();
        }
        // A page shorter than 10 rows is treated as the last one, so 4 rows ends paging, while
        // exactly 10 keeps load-more on.
        if (videos.size() < 10) {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void onDeleteFinished() {
        // The server has confirmed the delete, so the ticked rows are dropped from the local list
        // now. If that empties the list, the empty state is shown and edit mode is closed.
        deleteSelected();
        if (adapter.getData().size() == 0) {
            onNoData(0, false);
            closeEditMode();
        }
    }

    @Override
    public void onNoData(int count, boolean moreData) {
        // An empty load-more page only ends paging; an empty first page replaces the list with a
        // state view.
        if (moreData) {
            adapter.loadMoreEnd();
        } else {
            CommonUiHelper.createStateView(context, 1, adapter, "");
        }
    }

    @Override
    public void onLoadFailed(boolean isOn) {
        // isOn marks a failed load-more: page steps back and the footer shows the failure.
        if (isOn) {
            page--;
            adapter.loadMoreFail();
        }
        // A state view is set in both cases; tapping it restarts from page 1 as a fresh load.
        CommonUiHelper.createStateView(context, 2, adapter, "")
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        page = 1;
                        CommonUiHelper.createStateView(context, 0, adapter, "");
                        presenter.loadCollections(2, page, false);
                    }
                });
    }

    /**
     * This is the exit path shared by toggleEditMode and closeEditMode. It resets the toolbar
     * label itself, so the host toolbar is correct even when a lifecycle method calls it.
     */
    private void exitAdministration() {
        clearSelection();
        administrationText.setText(getString(R.string.mine_administration));
        adapter.setEditMode(false);
        adapter.notifyDataSetChanged();
    }

    private void clearSelection() {
        // Sets every row's flag to false and empties selectedKeys, then resets the select-all
        // label and flag to match.
        for (int i = 0; i < adapter.getData().size(); i++) {
            adapter.checkedStates.put(i, false);
            adapter.selectedKeys.clear();
        }
        select_all.setText(getString(R.string.all_select));
        allSelected = false;
        adapter.notifyDataSetChanged();
    }

    /**
     * Applies a confirmed delete locally. The first pass copies each position's tick onto its
     * bean, and the second pass removes the marked beans through the iterator. Removing by index
     * in the first pass would shift later rows away from the checkedStates positions they are
     * keyed by. clearSelection then drops those position-keyed ticks, which no longer match the
     * shorter list, and redraws.
     */
    public void deleteSelected() {
        if (adapter.selectedKeys.size() > 0) {
            Iterator<MyTabBean> iterator;
            int checkedPosition = adapter.getData().size();
            for (int i = 0; i < checkedPosition; i++) {
                if (adapter.checkedStates.get(i)) {
                    adapter.getData().get(i).setSelect(true);
                }else {
                    adapter.getData().get(i).setSelect(false);
                }
            }
            iterator = adapter.getData().iterator();
            while (iterator.hasNext()) {
                if (iterator.next().isSelect()) {
                    iterator.remove();
                }
            }
            clearSelection();
        } else {
            Toast.makeText(context, "还没有选择要删除的内容", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Ticks every loaded row in checkedStates, in selectedKeys and on its bean. A key is added
     * only when it is missing, so repeated calls, such as those from showItems after each page,
     * leave one key per row: select_0 to select_2 for 3 rows.
     */
    public void selectAll() {
        int checkedPosition = adapter.getData().size();
        for (int i = 0; i < checkedPosition; i++) {
            adapter.checkedStates.put(i, true);
            if (!adapter.selectedKeys.contains("select_"+i)){
                adapter.selectedKeys.add("select_"+i);
            }
            adapter.getData().get(i).setSelect(true);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Unticks every row and empties selectedKeys; unlike clearSelection, it leaves the label and
     * allSelected for the caller to set.
     */
    public void deselectAll() {
        int checkedPosition = adapter.getData().size();
        for (int i = 0; i < checkedPosition; i++) {
            adapter.checkedStates.put(i, false);
            adapter.selectedKeys.clear();
            adapter.getData().get(i).setSelect(false);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Once no lazy load is pending, any visibility change resets edit mode, so the host
        // toolbar label and this tab's bottom bar don't stay in edit mode after the user switches
        // tabs.
        if (!pendingLazyLoad) {
            closeEditMode();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resets edit mode and the host toolbar label when this fragment's view goes away.
        closeEditMode();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isCollect(SettingsModel settingsModel) {
        // Only uncollect events for albums apply. The event names no album, so the row is the one
        // opened from this list, found by its id, and only the first report after opening it counts.
        if (!settingsModel.isEnabled() && "album".equals(settingsModel.getTitle())) {
            int position = indexOfClicked();
            if (position >= 0) {
                adapter.remove(position);
                // Ticks are keyed by position, which the removal shifted.
                clearSelection();
            }
            if (adapter.getData().size() == 0) {
                onNoData(0, false);
            }
        }
        // Cleared on every album event, collect or uncollect, so a later report can't remove this
        // row unless the user opens it again.
        if ("album".equals(settingsModel.getTitle())) {
            clickedId = null;
        }
    }

    /**
     * Linear search for the remembered id. It returns -1 if no row was opened or if that row has
     * since left the list, for example after a reload.
     */
    private int indexOfClicked() {
        if (clickedId == null) {
            return -1;
        }
        List<MyTabBean> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getId() == clickedId) {
                return i;
            }
        }
        return -1;
    }

}
