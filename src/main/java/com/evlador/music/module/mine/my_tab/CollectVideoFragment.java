/*
 * Shows the user's collected videos as a paged list and lets the user tick and delete them.
 * lazyLoad asks MyTabPresenter for page 1, the load-more listener asks for later pages, and the
 * presenter answers through the MyTabContract.View2 callbacks showItems, onNoData, onLoadFailed
 * and onDeleteFinished. Ticks are kept per position in the adapter's checkedStates and
 * selectedKeys, and isAllSelected mirrors the select-all label. A delete is confirmed in a dialog,
 * sent to the presenter, and on success the ticked rows are dropped locally. An EventBus
 * SettingsModel event removes the row last opened from this list.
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
import com.evlador.music.module.adapter.HistoryVideoAdapter;
import com.evlador.music.module.common.CommonUiHelper;
import com.evlador.music.module.home.video.video_details.VideoDetailsActivity;
import com.evlador.music.music_player.AudioPlayService;
import com.evlador.music.utils.DialogUtils;

import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollectVideoFragment extends BaseFragment implements View.OnClickListener, MyTabContract.View2 {

    /**
     * Page last requested: incremented before each load-more, rolled back when a load-more fails,
     * and set back to 1 by the retry on the error view.
     */
    private int pageNo = 1;
    private MyTabPresenter presenter;
    private HistoryVideoAdapter videoAdapter;

    @BindView(R.id.rv_history)
    RecyclerView rv_history;
    @BindView(R.id.select_all)
    TextView select_all;
    @BindView(R.id.ll_mycollection_bottom_dialog)
    LinearLayout ll_mycollection_bottom_dialog;

    private TextView toolbarRightText;
    /**
     * Passed to the adapter and as the first argument of every deleteHistory call from this
     * fragment.
     */
    private final String type = "collect";
    /**
     * Kept in a field because the dialog's cancel and confirm buttons report back through onClick,
     * which must dismiss it.
     */
    private Dialog deleteDialog;
    /**
     * True while the select-all label reads as deselect. Confirming a delete then sends "all"
     * instead of ids, and showItems ticks newly loaded rows too.
     */
    private boolean isAllSelected;

    @Override
    protected String getPageName() {
        return getString(R.string.my_collection_video);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_history;
    }

    @Override
    protected void initViews() {
        // Starts with no data; rows arrive through showItems once lazyLoad asks the presenter for
        // page 1.
        videoAdapter = new HistoryVideoAdapter(null, type);
        rv_history.setLayoutManager(new LinearLayoutManager(context));
        rv_history.setAdapter(videoAdapter);
        setListeners();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        presenter = new MyTabPresenter(this, getActivity());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The right-hand toolbar text belongs to the host activity's layout, so it is looked up
        // once that activity exists. toggleEditMode and exitAdministration write to it.
        toolbarRightText = getActivity().findViewById(R.id.toolbar_right);
    }

    /**
     * Toggles edit mode from the toolbar; entering it shows the bottom bar and starts with no
     * ticks, and leaving it hides the bar and resets the adapter.
     */
    public void toggleEditMode() {
        Log.e("delete", "Video--setAdministration");
        // With an empty list nothing happens, so edit mode cannot start with nothing to delete.
        if (videoAdapter != null && videoAdapter.getData().size() > 0) {
            if (!videoAdapter.isEditMode()) {
                toolbarRightText.setText(getString(R.string.cancel));
                videoAdapter.setEditMode(true);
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
     * Leaves edit mode unconditionally; used when the page becomes hidden, when its view is
     * destroyed and when a delete empties the list.
     */
    public void closeEditMode() {
        ll_mycollection_bottom_dialog.setVisibility(View.GONE);
        exitAdministration();
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // 0: loading state
        CommonUiHelper.createStateView(context, 0, videoAdapter, "");
        // Page loads here pass false for the load-more flag, unlike the load-more listener
        // below.
        presenter.loadCollections(4, pageNo, false);
    }

    private void setListeners() {
        // Each request for more rows moves to the next page before asking, so a failure must undo
        // the increment (see onLoadFailed).
        videoAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageNo++;
                presenter.loadCollections(4, pageNo, true);
            }
        }, rv_history);
        videoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Remembered before leaving so that a later SettingsModel event can find this row
                // by id and remove it.
                clickedId = videoAdapter.getItem(position).getVideo_id();
                // Any audio playing through the player service is paused before the video screen
                // opens.
                if (AudioPlayService.binder != null && AudioPlayService.binder.isPlaying()) {
                    AudioPlayService.binder.pausePlayback();
                }
                Intent intent = new Intent(context, VideoDetailsActivity.class);
                intent.putExtra("video_id", videoAdapter.getItem(position).getVideo_id());
                startActivity(intent);
            }
        });
        videoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the row checkbox matters. Unticking while all were selected drops the
                // all-selected state; otherwise, once both of the adapter's selection collections
                // have the same size, every row counts as ticked and the label flips.
                if (view.getId() == R.id.cb_checkbox) {
                    if (isAllSelected) {
                        isAllSelected = false;
                        select_all.setText(getString(R.string.all_select));
                    } else {
                        if (videoAdapter.checkedStates.size() == videoAdapter.selectedKeys.size()) {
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
                // The current label text decides the direction, so label and isAllSelected must
                // stay in step.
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
                // The title counts selectedKeys. With all selected and exactly one key it still
                // shows the count, and any other all-selected case asks to delete everything.
                if (isAllSelected) {
                    if (videoAdapter.selectedKeys.size() == 1) {
                        title.setText("删除选中的 " + videoAdapter.selectedKeys.size() + " 条数据？");
                    } else {
                        title.setText("删除所有数据？");
                    }
                } else {
                    title.setText("删除选中的 " + videoAdapter.selectedKeys.size() + " 条数据？");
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
                    presenter.deleteHistory(type, "all", 4);
                } else {
                    // Builds a comma-separated id list from the ticked positions. For example,
                    // ticks at rows 0 and 2 with video ids 11 and 15 give "11,15,", and the
                    // trailing comma is cut below to give "11,15".
                    int index = videoAdapter.getData().size();
                    String collectId = "";
                    for (int i = 0; i < index; i++) {
                        if (videoAdapter.checkedStates.get(i)) {
                            collectId += "" + videoAdapter.getData().get(i).getVideo_id() + ",";
                        }
                    }
                    // No ticked row leaves the string empty; a toast is shown and no request is
                    // sent.
                    if (collectId.isEmpty()) {
                        Toast.makeText(context, "还没有选择要删除的内容", Toast.LENGTH_SHORT).show();
                    } else {
                        presenter.deleteHistory(type, collectId.substring(0, collectId.lastIndexOf(",")), 4);
                    }
                }
                break;
        }
    }

    @Override
    public void showItems(List<MyTabBean> dataList, boolean isLoadMore) {
        // A load-more page is appended and the adapter's loading footer is closed; a first page
        // replaces the list and turns load-more back on.
        if (isLoadMore) {
            videoAdapter.addData(dataList);
            videoAdapter.loadMoreComplete();
        } else {
            videoAdapter.setEnableLoadMore(true);
            videoAdapter.setNewData(dataList);
        }
        // Tick state is rebuilt for the whole list after every page. When all were selected,
        // selectAll reapplies it so that the new rows are ticked as well.
        videoAdapter.initCheckStates(videoAdapter.getData().size());
        if (isAllSelected){
            selectAll();
        }
        // A page of fewer than 10 rows ends load-more, so no further page is requested.
        if (dataList.size() < 10) {
            videoAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onDeleteFinished() {
        // The server delete is mirrored by removing the ticked rows from the adapter instead of
        // reloading; an emptied list shows the empty state and leaves edit mode.
        deleteSelected();
        if (videoAdapter.getData().size() == 0) {
            onNoData(0, false);
            closeEditMode();
        }
    }

    @Override
    public void onNoData(int itemCount, boolean isLoadMore) {
        if (isLoadMore) {
            videoAdapter.loadMoreEnd();
        } else {
            // 1: empty state
            CommonUiHelper.createStateView(context, 1, videoAdapter, "");
        }
    }

    @Override
    public void onLoadFailed(boolean isLoadMore) {
        if (isLoadMore) {
            // Undoes the increment from the load-more listener. For example, if page 3 fails,
            // pageNo returns to 2 and the next scroll asks for page 3 again.
            pageNo--;
            videoAdapter.loadMoreFail();
        }
        // 2: error state, tapping it reloads the first page
        CommonUiHelper.createStateView(context, 2, videoAdapter, "").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageNo = 1;
                CommonUiHelper.createStateView(context, 0, videoAdapter, "");
                presenter.loadCollections(4, pageNo, false);
            }
        });
    }

    /**
     * Clears ticks, restores the toolbar label and turns off the adapter's edit mode; the caller
     * hides the bottom bar.
     */
    private void exitAdministration() {
        clearSelection();
        toolbarRightText.setText(getString(R.string.mine_administration));
        videoAdapter.setEditMode(false);
        videoAdapter.notifyDataSetChanged();
    }

    private void clearSelection() {
        // Resets every position's tick; the select-all label and flag are reset with it, so a
        // later tap on select-all selects again.
        for (int i = 0; i < videoAdapter.getData().size(); i++) {
            videoAdapter.checkedStates.put(i, false);
            videoAdapter.selectedKeys.clear();
        }
        select_all.setText(getString(R.string.all_select));
        isAllSelected=false;
        videoAdapter.notifyDataSetChanged();
    }

    public void deleteSelected() {
        // With no selected key nothing is removed and a toast is shown.
        if (videoAdapter.selectedKeys.size() > 0) {
            int j = videoAdapter.getData().size();
            for (int i = 0; i < j; i++) {
                // The first pass copies each position's tick onto its bean. The second removes the
                // marked beans through the iterator, which allows removal during the walk. Ticks
                // are keyed by position, so they are cleared once the rows have shifted.
                if (videoAdapter.checkedStates.get(i)) {
                    videoAdapter.getData().get(i).setSelect(true);
                } else {
                    videoAdapter.getData().get(i).setSelect(false);
                }
            }
            for (Iterator<MyTabBean> iterator = videoAdapter.getData().iterator(); iterator.hasNext(); ) {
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
        for (int i = 0; i < videoAdapter.getData().size(); i++) {
            videoAdapter.checkedStates.put(i, true);
            // Keys take the form "select_" plus the position, and the contains check keeps a
            // repeat call (such as after each new page) from adding duplicates.
            if (!videoAdapter.selectedKeys.contains("select_" + i)) {
                videoAdapter.selectedKeys.add("select_" + i);
            }
            videoAdapter.getData().get(i).setSelect(true);
        }
        videoAdapter.notifyDataSetChanged();
    }

    public void deselectAll() {
        for (int i = 0; i < videoAdapter.getData().size(); i++) {
            videoAdapter.checkedStates.put(i, false);
            videoAdapter.selectedKeys.clear();
            videoAdapter.getData().get(i).setSelect(false);
        }
        videoAdapter.notifyDataSetChanged();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Once pendingLazyLoad is false, any visibility change, shown or hidden, leaves edit mode.
        if (!pendingLazyLoad) {
            closeEditMode();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        closeEditMode();
    }

    /**
     * Video id of the last row opened from this list; null until a row is opened and after its
     * screen reported.
     */
    private Integer clickedId;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isCollect(SettingsModel settingsModel) {
        // Only an event with isEnabled false and title "video" removes a row. The event names no
        // video, so the row is the one opened from this list, found by its id, and only the first
        // report after opening it counts.
        if (!settingsModel.isEnabled() && "video".equals(settingsModel.getTitle())) {
            int position = indexOfClicked();
            if (position >= 0) {
                videoAdapter.remove(position);
                // Ticks are keyed by position, which the removal shifted.
                clearSelection();
            }

            if (videoAdapter.getData().size() == 0) {
                onNoData(0, false);
            }
        }
        if ("video".equals(settingsModel.getTitle())) {
            clickedId = null;
        }
    }

    /**
     * Linear search by video id. Returns -1 when no row was opened or when that row is no longer
     * in the list.
     */
    private int indexOfClicked() {
        if (clickedId == null) {
            return -1;
        }
        List<MyTabBean> data = videoAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getVideo_id() == clickedId) {
                return i;
            }
        }
        return -1;
    }
    @Override
    protected boolean useEventBus() {
        return true;
    }
}
