/*
 * Shows the user's collected articles as a paged list: tapping a row opens the article's detail
 * screen, and an edit mode lets the user delete rows in bulk. lazyLoad requests page 1 from
 * MyTabPresenter, and the MyTabContract.View2 callbacks showItems, onNoData, onLoadFailed and
 * onDeleteFinished handle the replies. toggleEditMode switches edit mode and relabels the host
 * activity's toolbar text. Selection lives in the adapter's position-keyed checkedStates and its
 * selectedKeys list, and a confirmed delete is applied locally only after onDeleteFinished. An
 * EventBus subscriber removes the last opened article when its detail screen reports it
 * uncollected.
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
import com.evlador.music.module.adapter.HistoryArticleAdapter;
import com.evlador.music.module.common.CommonUiHelper;
import com.evlador.music.module.home.recommend.small_classroom.SmallClassroomDetailsActivity;
import com.evlador.music.utils.DialogUtils;

import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollectArticleFragment extends BaseFragment implements View.OnClickListener, MyTabContract.View2 {

    /**
     * Bound by the matching view binding; the bottom bar holds the select-all label and the delete
     * button used in edit mode.
     */
    @BindView(R.id.rv_history)
    RecyclerView rv_history;
    @BindView(R.id.ll_mycollection_bottom_dialog)
    LinearLayout ll_mycollection_bottom_dialog;
    @BindView(R.id.select_all)
    TextView select_all;
    /**
     * Set by the select-all label and the checkbox listener. While it is true, each loaded page is
     * ticked as well, and confirming a delete asks for "all" rather than an id list.
     */
    private  boolean allSelected; // 是否全选
    /**
     * Rebuilt on every delete click; its cancel and confirm buttons come back through onClick, and
     * both dismiss it.
     */
    private Dialog bottomDialog;
    private HistoryArticleAdapter adapter;
    private TextView administrationText;
    private MyTabPresenter presenter;
    /**
     * One-based page passed to loadCollections. It is raised before a load-more, lowered again
     * when that load fails, and reset to 1 by the retry view.
     */
    private int page = 1;
    /**
     * Article id of the last row opened from this list, used by isCollect to drop that row when it
     * is uncollected on the detail screen; null until a row is opened and after its screen reported.
     */
    private Integer clickedId;

    private final String collectType = "collect";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_history;
    }

    @Override
    protected String getPageName() {
        return getString(R.string.my_collection_article);
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void initViews() {
        // Begins with an empty list that showItems fills.
        adapter = new HistoryArticleAdapter(null);
        rv_history.setLayoutManager(new LinearLayoutManager(context));
        rv_history.setAdapter(adapter);
        setListeners();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        presenter = new MyTabPresenter(this, getActivity());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The toggle text is in the host activity's toolbar; toggleEditMode depends on this lookup
        // having run.
        administrationText = getActivity().findViewById(R.id.toolbar_right);
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        CommonUiHelper.createStateView(context, 0, adapter, "");
        // A fresh request passes false; load-more passes true for the next page.
        presenter.loadCollections(5, page, false);
    }

    /**
     * 切换管理模式
     */
    public void toggleEditMode() {
        Log.e("delete", "Article--setAdministration");
        // An empty list leaves edit mode off, since there would be nothing to tick.
        if (adapter != null && adapter.getData().size() >0) {
            if (!adapter.isEditMode()) {
                administrationText.setText(getString(R.string.cancel));
                adapter.setEditMode(true);
                ll_mycollection_bottom_dialog.setVisibility(View.VISIBLE);
                // Clearing on entry keeps ticks from an earlier edit session from reappearing.
                clearSelection();
            } else {
                administrationText.setText(getString(R.string.mine_administration));
                ll_mycollection_bottom_dialog.setVisibility(View.GONE);
                // exitAdministration clears the ticks and turns the adapter's edit mode off.
                exitAdministration();
            }
        }
    }

    /**
     * 重置状态
     */
    public void closeEditMode() {
            // Runs unconditionally, even on an empty list or with edit mode already off, as the
            // lifecycle callbacks and onDeleteFinished require.
            ll_mycollection_bottom_dialog.setVisibility(View.GONE);
            exitAdministration();
    }

    private void setListeners() {
        // 上拉加载
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Raised before the request so that onLoadFailed can step it back and the retry
                // footer asks for the same page again.
                page++;
                presenter.loadCollections(5, page, true);
            }
        }, rv_history);
        // 监听Item点击
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Kept by article id so isCollect can find the row even if its position has
                // changed by the time the detail screen reports back.
                clickedId = ((MyTabBean) CollectArticleFragment.this.adapter.getItem(position)).getArticle_id();
                Intent i = new Intent(context, SmallClassroomDetailsActivity.class);
                i.putExtra("article_id", ((MyTabBean) CollectArticleFragment.this.adapter.getItem(position)).getArticle_id());
                startActivity(i);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.cb_checkbox:
                        // A checkbox click while all rows are ticked must be an untick, so the
                        // all-selected flag and label are dropped without counting.
                        if (allSelected){
                            allSelected = false;
                            select_all.setText(getString(R.string.all_select));
                        } else {
                            // Otherwise, the counts are compared: for 4 rows, checkedStates holds
                            // 4 entries, and 4 selected keys mean every row is ticked, so the
                            // label flips to its deselect form.
                            if (CollectArticleFragment.this.adapter.checkedStates.size() == CollectArticleFragment.this.adapter.selectedKeys.size()){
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
                // The label doubles as state: while it shows the all_select text, this click ticks
                // every row; otherwise it unticks them all.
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
            // The dialog buttons land here because the btn_delete case gives them this fragment as
            // their listener.
            case R.id.tv_dialog_cancel:
                bottomDialog.dismiss();
                break;
            case R.id.tv_dialog_determine:
                bottomDialog.dismiss();
                // With everything ticked, a single request deletes all collected articles.
                if (allSelected){
                    presenter.deleteHistory("collect", "all", 5);
                }else {
                    // Joins the checked article ids with commas. For example, rows 1 and 3 ticked
                    // with article ids 12 and 30 give "12,30,", which is cut at the last comma to
                    // "12,30".
                    int checkedPosition = adapter.getData().size();
                    String ids = "";
                    for (int i = 0; i < checkedPosition; i++) {
                        if (adapter.checkedStates.get(i)) {
                            ids += adapter.getData().get(i).getArticle_id() + ",";
                        }
                    }
                    // No ticked row means no request is sent.
                    if (ids.isEmpty()) {
                        Toast.makeText(context, "还没有选择要删除的内容", Toast.LENGTH_SHORT).show();
                    } else {
                        presenter.deleteHistory("collect", ids.substring(0, ids.lastIndexOf(",")), 5);
                    }
                }
                break;
            case R.id.btn_delete:
                View view_follow = LayoutInflater.from(context).inflate(R.layout.dialog_follow, null);
                TextView tv_dialog_title = view_follow.findViewById(R.id.tv_dialog_title);
                TextView tv_dialog_cancel = view_follow.findViewById(R.id.tv_dialog_cancel);
                TextView tv_dialog_determine = view_follow.findViewById(R.id.tv_dialog_determine);
                // With all rows selected and more than one key, the title asks to delete
                // everything; otherwise it shows the count of selected keys.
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
            // Load-more pages are appended. A fresh load replaces the list and switches load-more
            // back on after an earlier end.
            adapter.addData(videos);
            adapter.loadMoreComplete();
        } else {
            adapter.setEnableLoadMore(true);
            adapter.setNewData(videos);
        }
        // Tick state is resized to the new row count after every load, and while select-all is on
        // the added rows are ticked as well.
        adapter.initCheckedStates(adapter.getData().size());
        if (allSelected){
            selectAll();
        }
        // Fewer than 10 rows is treated as the last page, so 6 rows ends paging while exactly 10
        // keeps load-more on.
        if (videos.size() < 10) {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void onDeleteFinished() {
            // The server has confirmed the delete, so the ticked rows leave the local list now. An
            // emptied list shows the empty state and closes edit mode.
            deleteSelected();
        if (adapter.getData().size() == 0) {
            onNoData(0, false);
            closeEditMode();
        }
    }

    @Override
    public void onNoData(int count, boolean moreData) {
        // An empty load-more page just ends paging; an empty first page swaps the list for a state
        // view.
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
        // The state view is set either way; tapping it reloads from page 1 as a fresh load.
        CommonUiHelper.createStateView(context, 2, adapter, "")
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        page = 1;
                        CommonUiHelper.createStateView(context, 0, adapter, "");
                        presenter.loadCollections(5, page, false);
                    }
                });
    }

    /**
     * Common exit for toggleEditMode and closeEditMode; it relabels the toolbar so that lifecycle
     * callers also leave it correct.
     */
    private void exitAdministration() {
        clearSelection();
        administrationText.setText(getString(R.string.mine_administration));
        adapter.setEditMode(false);
        adapter.notifyDataSetChanged();
    }

    private void clearSelection() {
        // Every row's flag goes to false and selectedKeys is emptied, then the select-all label
        // and flag are reset to match.
        for (int i = 0; i < adapter.getData().size(); i++) {
            adapter.checkedStates.put(i, false);
            adapter.selectedKeys.clear();
        }
        select_all.setText(getString(R.string.all_select));
        allSelected = false;
        adapter.notifyDataSetChanged();
    }

    /**
     * Removes confirmed rows from the local list in two passes. Each position's tick is first
     * copied onto its bean, then the marked beans are removed through the iterator, so no removal
     * shifts a row away from the position checkedStates knows it by. clearSelection then discards
     * the now-stale position ticks and redraws.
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
     * Ticks each loaded row in checkedStates, in selectedKeys and on its bean. The contains check
     * keeps one key per row across repeated calls from showItems, so 3 rows always give select_0
     * to select_2.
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
     * Unticks every row and empties selectedKeys, leaving the label and allSelected to the caller.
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
        // Once no lazy load is pending, a change in visibility closes edit mode, so the host
        // toolbar label and the bottom bar don't carry over to another tab.
        if (!pendingLazyLoad) {
            closeEditMode();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Puts the host toolbar label and edit state back when this fragment's view is torn down.
        closeEditMode();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isCollect(SettingsModel settingsModel) {
        // Only uncollect events titled "article" apply. The event names no article, so the row is
        // the one opened from this list, found by its id, and only the first report after opening
        // it counts.
        if (!settingsModel.isEnabled() && "article".equals(settingsModel.getTitle())) {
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
        // Cleared on any article event, including a re-collect, so a later report can't remove the
        // row unless the user opens it again.
        if ("article".equals(settingsModel.getTitle())) {
            clickedId = null;
        }
    }

    /**
     * Scans the list for the remembered article id, returning -1 when no row was opened or that
     * row is no longer loaded.
     */
    private int indexOfClicked() {
        if (clickedId == null) {
            return -1;
        }
        List<MyTabBean> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getArticle_id() == clickedId) {
                return i;
            }
        }
        return -1;
    }
}
