/*
 * Shows a user's listening lists in a paged RecyclerView with pull-to-refresh and load-more, and
 * acts on the tapped list. The intent extra "type" picks the mode. "mine" adds a create button to
 * the toolbar, and with the action "addListening" a tap adds the passed song to that list instead
 * of opening it. "other" only opens lists. Requests go through ListeningListPresenter, which calls
 * back showListeningList, onNoData, onLoadFailed, onDeleteSuccess or onAddSuccess. The fields page
 * and selectedPosition carry state between these callbacks, the row dialogs and EventBus events.
 */
package com.evlador.music.module.common.listening;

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
import butterknife.OnClick;

import com.evlador.music.R;
import com.evlador.music.app.App;
import com.evlador.music.base.BaseToolBarActivity;
import com.evlador.music.model.data.SongInfo;
import com.evlador.music.model.net.DetailsBean;
import com.evlador.music.model.net.UserListeningListBean;
import com.evlador.music.module.adapter.UserListeningAdapter;
import com.evlador.music.module.common.album.AlbumDetailsListActivity;
import com.evlador.music.module.common.CommonUiHelper;
import com.evlador.music.utils.DialogUtils;
import com.hjq.toast.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ListeningListActivity extends BaseToolBarActivity implements
    View.OnClickListener,ListeningListContract.ListeningListView{
  @BindView(R.id.rv_listening_list)
  RecyclerView rv_listening_list;
  @BindView(R.id.sl_pull)
  SwipeRefreshLayout sl_pull;

  private ListeningListPresenter presenter;

  private UserListeningAdapter adapter;
  private Dialog deleteDialog;
  private Dialog operationDialog;

  private String action;
  private String listType;
  private int songId;
  /**
   * One-based page of the last request: each load-more adds one, while refresh, retry and the
   * downloaded event reset it to 1.
   */
  private int page = 1;
  /**
   * Stays -1 when the extra is absent, and the presenter then sends no id parameter.
   */
  private int userId;
  /**
   * Adapter position of the last row whose child was clicked. Edit, delete, onDeleteSuccess and
   * the cached event all read it, so it must still point at that row when those later callbacks
   * arrive.
   */
  private int selectedPosition;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_listening_list;
  }

  @Override
  protected void initData() {
    super.initData();
    listType = getIntent().getStringExtra("type");
    userId = getIntent().getIntExtra("user_id",-1);
    if ("mine".equals(listType)){
      action = getIntent().getStringExtra("what_are_you_doing");
      if ("addListening".equals(action)){
        // songId is only read when action is "addListening", so it keeps its default 0 otherwise.
        songId = getIntent().getIntExtra("song_id",0);
      }
      toolbar_title.setText(getString(R.string.my_listening_list));
      toolbar_right.setVisibility(View.VISIBLE);
      toolbar_right.setText(getString(R.string.my_listening_new));
    }else if ("other".equals(listType)){
      toolbar_title.setText(getString(R.string.other_listening_list));
      toolbar_right_image.setVisibility(View.VISIBLE);
    }
    // The adapter starts with null data and is filled by setNewData when the first page arrives.
    adapter = new UserListeningAdapter(null,this,listType);
    rv_listening_list.setLayoutManager(new LinearLayoutManager(this));
    rv_listening_list.setAdapter(adapter);
  }

  @Override
  protected void initContent(Bundle savedInstanceState) {
    presenter = new ListeningListPresenter(this, this);
    // State 0 is set before the first load, and again before every full reload (retry and the
    // downloaded event).
    CommonUiHelper.createStateView(this,0,adapter, "");
    presenter.loadListeningList(userId,page,false);
  }

  @Override
  protected void initListeners() {
    super.initListeners();

    //上拉加载
    adapter.setOnLoadMoreListener(() -> {
      // Pull-to-refresh is disabled while a page is loading so a refresh cannot reset page
      // mid-load; showListeningList, onNoData re-enable it, and onLoadFailed leaves it off.
      sl_pull.setEnabled(false);
      // page is bumped before the request; a failed load-more steps it back in onLoadFailed.
      page = page + 1;
      presenter.loadListeningList(userId,page,true);
    }, rv_listening_list);
    //下拉刷新
    sl_pull.setOnRefreshListener(() -> {
      // Refresh restarts at page 1 and turns off load-more so scrolling cannot request a page
      // while this request is pending; showListeningList turns it back on.
      page = 1;
      adapter.setEnableLoadMore(false);
      presenter.loadListeningList(userId,page,false);
    });
    sl_pull.setColorSchemeResources(R.color.colorPrimary, R.color.colorMainInformation,
        R.color.colorPrimaryDark, R.color.colorMainInformation);


    // The position is stored before the switch so the dialog buttons, handled later in onClick,
    // act on this row.
    adapter.setOnItemChildClickListener((baseAdapter, view, position) -> {
      selectedPosition = position;
      switch (view.getId()){
        case R.id.iv_listening_operation:
          View contentView = getLayoutInflater().inflate(R.layout.dialog_select_listening,null);
          contentView.findViewById(R.id.ll_edit).setOnClickListener(ListeningListActivity.this);
          contentView.findViewById(R.id.ll_delete).setOnClickListener(ListeningListActivity.this);
          contentView.findViewById(R.id.tv_cancel).setOnClickListener(ListeningListActivity.this);
          // A new bottom dialog is built on each tap; the field keeps the latest one so onClick
          // can dismiss it.
          operationDialog = DialogUtils.createBottomDialog(ListeningListActivity.this,contentView);
          operationDialog.show();
          break;
        case R.id.ll_listening:
          if ("mine".equals(listType)){
            if ("addListening".equals(action)){
              // On success the presenter calls onAddSuccess, which closes this screen.
              presenter.addSongToListening(
                  adapter.getItem(position).getL_id(),
                  songId
              );
            }else {
              Intent intent = new Intent(ListeningListActivity.this,AlbumDetailsListActivity.class);
              intent.putExtra("album_id",adapter.getItem(position).getL_id());
              intent.putExtra("type","listening_mine");
              startActivity(intent);
            }
          }else if ("other".equals(listType)){
            Intent intent = new Intent(ListeningListActivity.this,AlbumDetailsListActivity.class);
            intent.putExtra("album_id",adapter.getItem(position).getL_id());
            intent.putExtra("type","listening");
            startActivity(intent);
          }
          break;
      }
    });

  }

  /**
   * The generated binding routes toolbar_right clicks here; the dialog buttons also land here
   * because their listeners are set to this activity.
   */
  @OnClick(R.id.toolbar_right)
  @Override
  public void onClick(View view) {
    switch (view.getId()){
      case R.id.toolbar_right:
        Intent intent = new Intent(ListeningListActivity.this,CreateListeningActivity.class);
        intent.putExtra("type","create");
        startActivity(intent);
        break;
      case R.id.ll_edit:
        if (operationDialog != null){
          operationDialog.dismiss();
        }
        Intent allIntent = new Intent(this,CreateListeningActivity.class);
        allIntent.putExtra("type","edit");
        allIntent.putExtra("l_id",adapter.getItem(selectedPosition).getL_id());
        startActivity(allIntent);
        break;
      case R.id.ll_delete:
        if (operationDialog != null){
          operationDialog.dismiss();
        }
        View deleteDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_follow,null);
        TextView deleteTitle = deleteDialogView.findViewById(R.id.tv_dialog_title);
        TextView deleteCancel = deleteDialogView.findViewById(R.id.tv_dialog_cancel);
        TextView deleteSure = deleteDialogView.findViewById(R.id.tv_dialog_determine);
        deleteTitle.setText("是否确定删除听单？");
        deleteSure.setText(getString(R.string.delete));
        deleteCancel.setOnClickListener(this);
        deleteSure.setOnClickListener(this);
        // The dialog is non-cancelable, so only its cancel and determine buttons close it.
        deleteDialog = DialogUtils.createNonCancelableDialog((Context) this,deleteDialogView);
        deleteDialog.show();
        break;
      case R.id.tv_cancel:
        if (operationDialog != null){
          operationDialog.dismiss();
        }
        break;
      case R.id.tv_dialog_cancel:
        // deleteDialog is set by then, because these two buttons only exist inside the delete
        // dialog.
        deleteDialog.dismiss();
        break;
      case R.id.tv_dialog_determine:
        deleteDialog.dismiss();
        // The row is removed locally in onDeleteSuccess, using the same selectedPosition.
        presenter.deleteListening(
            adapter.getItem(selectedPosition).getL_id()
        );
        break;
    }
  }

  @Override
  public void showLoading() {

  }

  @Override
  public void hideLoading() {

  }

  @Override
  public void showListeningList(List<UserListeningListBean> listBeans, boolean isLoadMore) {
    // Turns refresh back on after the load-more listener disabled it.
    if (!sl_pull.isEnabled()){
      sl_pull.setEnabled(true);
    }
    if (isLoadMore){
      adapter.addData(listBeans);
      adapter.loadMoreComplete();
    }else {
      sl_pull.setRefreshing(false);
      adapter.setEnableLoadMore(true);
      adapter.setNewData(listBeans);
    }
    // A page shorter than 10 ends load-more. For example, 7 rows end it at once. With exactly 10
    // rows it stays on, and the next page may come back as non-array data, which goes to onNoData
    // and then loadMoreEnd.
    if (listBeans.size() < 10){
      adapter.loadMoreEnd();
    }
  }

  @Override
  public void onDeleteSuccess() {
    // The row is dropped from the adapter without reloading the list.
    adapter.remove(selectedPosition);
    if (adapter.getData().size() == 0){
      if (!sl_pull.isEnabled()){
        sl_pull.setEnabled(true);
      }
      // An emptied list shows state 1, the same view onNoData uses for an empty first page.
      CommonUiHelper.createStateView(this,1,adapter,"");
    }
    SongInfo songInfo = new SongInfo();
    songInfo.setLiked(true);
    // Posts the SongInfo on the default EventBus for any registered subscribers.
    EventBus.getDefault().post(songInfo);
  }

  @Override
  public void onAddSuccess() {
    ToastUtils.show(getString(R.string.listening_add_success));
    // After a song is added to a list the screen finishes, returning to whatever started it.
    App.finishActivity(this);
  }

  @Override
  public void onNoData(int count,boolean isLoadMore) {
    if (!sl_pull.isEnabled()){
      sl_pull.setEnabled(true);
    }
    // An empty load-more only stops paging; the rows already shown stay.
    if (isLoadMore){
      adapter.loadMoreEnd();
    }else{
      sl_pull.setRefreshing(false);
      CommonUiHelper.createStateView(this,1,adapter,"");
    }
  }

  @Override
  public void onLoadFailed(boolean isLoadMore) {
    if (isLoadMore){
      // Undoes the increment from the load-more listener. For example, a failed request for page 3
      // sets page back to 2, so the next load-more asks for 3 again.
      page = page - 1;
      adapter.loadMoreFail();
    }else {
      sl_pull.setRefreshing(false);
    }
    // Refresh stays disabled after a failure unless a refresh failed over existing items; otherwise
    // the error view (state 2) becomes the only retry and restarts from page 1.
    sl_pull.setEnabled(!isLoadMore && !adapter.getData().isEmpty());
    View stateView = CommonUiHelper.createStateView(this,2,adapter,"");
    stateView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Retry always restarts from page 1, however many pages were loaded before.
        page = 1;
        CommonUiHelper.createStateView(ListeningListActivity.this,0,adapter,"");
        presenter.loadListeningList(userId,page,false);
      }
    });
  }

  @Override
  public void showDetails(DetailsBean detailsBean) {

  }


  @Subscribe(threadMode= ThreadMode.MAIN)
  public void eventListener(SongInfo songInfo){
    // A downloaded event reloads the whole list. A cached event only patches the row at
    // selectedPosition with the new title and cover.
    if (songInfo.isDownloaded()){
      page = 1;
      CommonUiHelper.createStateView(this,0,adapter, "");
      presenter.loadListeningList(userId,page,false);
    }else if (songInfo.isCached()){
      String title = songInfo.getTitle();
      String path = songInfo.getPath();
      adapter.getItem(selectedPosition).setListening_name(title);
      // The title is always replaced, but the cover only when the path is non-null and non-empty.
      if (!"".equals(path) && path != null){
        adapter.getItem(selectedPosition).setListening_cover(path);
      }
      adapter.notifyItemChanged(selectedPosition);
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // Stops the refresh spinner on pause so it is not left running while a response is pending.
    sl_pull.setRefreshing(false);
  }
}
