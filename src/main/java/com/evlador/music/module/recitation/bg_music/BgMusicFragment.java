/*
 * One page of the picker: lists the background tracks of one style and lets the user preview,
 * download, delete or choose a track. The category index from the arguments names this page's
 * folder, downloadDir (bgDir + index + "/"), and its playlist file "<index>.bat", a JSON list of
 * tracks saved with the add button. Tracks opened by a row tap without being saved are downloaded
 * straight into bgDir. Every audio file is named md5(title + bgm_id). Choosing a track posts a
 * TrackInfo on EventBus and finishes the activity. itemPosition, set on every click, is the row
 * that dialog buttons and download callbacks act on.
 */
package com.evlador.music.module.recitation.bg_music;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.evlador.music.R;
import com.evlador.music.app.ApiUrls;
import com.evlador.music.app.App;
import com.evlador.music.app.StoragePaths;
import com.evlador.music.base.BaseFragment;
import com.evlador.music.model.data.TrackInfo;
import com.evlador.music.model.net.BgMusicCategoryBean;
import com.evlador.music.module.adapter.BgMusicAdapter;
import com.evlador.music.module.common.CommonUiHelper;
import com.evlador.music.music_player.AudioPlayService;
import com.evlador.music.music_player.MusicPlayer;
import com.evlador.music.utils.DialogUtils;
import com.evlador.music.utils.FileUtils2;
import com.evlador.music.utils.TextHelper;
import com.evlador.music.views.CircleProgressBar;
import com.lzy.okgo.model.Progress;

import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;

/**
 * 在线音频Fragment
 */
public class BgMusicFragment extends BaseFragment implements BgMusicContract.BgMusicView, View.OnClickListener {
  @Override
  protected int getLayoutId() {
    return R.layout.fragment_bg_music;
  }

  @Override
  protected String getPageName() {
    return getString(R.string.bg_music);
  }

  @Override
  protected void initViews() {
    // Starts with no rows; onCategoriesLoaded fills it through setNewData.
    adapter = new BgMusicAdapter(null);
    rv_bg_music.setLayoutManager(new LinearLayoutManager(context));
    rv_bg_music.setAdapter(adapter);
    // Needs the adapter created above, so it must come after setAdapter.
    bindListeners();
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    activity = (BgMusicActivity) getActivity();
    // These arguments are set in BgMusicActivity.onCategoriesLoaded, so the fragment must be
    // created there, or getArguments() returns nothing.
    styleId = getArguments().getInt("style_id");
    categoryPosition = getArguments().getInt("category_position");

    // For example, category 2 uses playlist "2.bat" inside bgDir + "2/".
    playlistFileName = categoryPosition + ".bat";
    downloadDir = StoragePaths.bgDir + categoryPosition + "/";
    // Shows the state view with code 0 until the list arrives; the retry in onLoadFailed shows the
    // same view again.
    CommonUiHelper.createStateView(context, 0, adapter, "");
    // Each page owns a presenter with itself as the view, so list and download callbacks arrive
    // here rather than at the activity.
    presenter = new BgMusicPresenter(this, getActivity());
    presenter.loadCategoriesByStyle(styleId);
  }

  /**
   * 绑定刷新与点击监听
   */
  private void bindListeners() {
    sl_pull.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        // A reload would reset every row to "stop" through onCategoriesLoaded, so refresh is
        // refused while the player is playing or in state 1.
        if(MusicPlayer.getInstance().isPlaying() || MusicPlayer.getInstance().getState() == 1) {
          sl_pull.setRefreshing(false);
        } else {
          // Turned back on in onCategoriesLoaded.
          adapter.setEnableLoadMore(false);
          presenter.loadCategoriesByStyle(styleId);
        }
      }
    });

    sl_pull.setColorSchemeResources(R.color.colorPrimary, R.color.colorMainInformation, R.color.colorPrimaryDark, R.color.colorMainInformation);
    adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override
      public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Saved for the dialog buttons and the download callbacks, which run later and read this
        // row.
        itemPosition = position;
        switch(view.getId()) {
          case R.id.fl_add_music:
            // A track already saved in this page's folder turns the add button into a delete with
            // confirmation. Otherwise the track is downloaded into downloadDir with isAdd true, so
            // it gets recorded in the playlist.
            if(((BgMusicCategoryBean) BgMusicFragment.this.adapter.getItem(position)).isDownloaded()) {
              View content = LayoutInflater.from(context).inflate(R.layout.dialog_follow, null);
              TextView tv_cancel = content.findViewById(R.id.tv_dialog_cancel);
              TextView tv_title = content.findViewById(R.id.tv_dialog_title);
              TextView tv_ensure = content.findViewById(R.id.tv_dialog_determine);
              tv_ensure.setText(getString(R.string.delete));
              tv_title.setText("从本地删除“" + ((BgMusicCategoryBean) BgMusicFragment.this.adapter.getItem(position)).getTitle() + "”");

              // Both buttons go to onClick, which tells them apart by id.
              tv_cancel.setOnClickListener(BgMusicFragment.this);
              tv_ensure.setOnClickListener(BgMusicFragment.this);
              deleteDialog = DialogUtils.createNonCancelableDialog(context, content);
              deleteDialog.show();
            } else {
              startDownload(downloadDir, true);
            }
            break;
          case R.id.fl_play:
            togglePlay();
            break;
          default:
            break;
        }
      }
    });

    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A row tap on a saved track opens it from downloadDir. A copy cached in bgDir by an
        // earlier tap is opened from there. Otherwise the track is downloaded to bgDir with isAdd
        // false, which opens the player when progress reaches 1.
        itemPosition = position;
        if(((BgMusicCategoryBean) BgMusicFragment.this.adapter.getItem(position)).isDownloaded()) {
          openPlayer(true);
        } else if(FileUtils2.fileExists(StoragePaths.bgDir + TextHelper.md5(((BgMusicCategoryBean) BgMusicFragment.this.adapter.getItem(itemPosition)).getTitle() + ((BgMusicCategoryBean) BgMusicFragment.this.adapter.getItem(itemPosition)).getBgm_id()))) {
          openPlayer(false);
        } else {
          startDownload(StoragePaths.bgDir, false);
        }
      }
    });
  }

  /**
   * 播放或停止所选背景音乐
   */
  public void togglePlay() {
    // Pauses playback in AudioPlayService before starting or stopping the preview.
    if(AudioPlayService.binder != null && AudioPlayService.binder.isPlaying()) {
      AudioPlayService.binder.pausePlayback();
    }

    String url = ApiUrls.bgmAudioUrl + ((BgMusicCategoryBean) adapter.getItem(itemPosition)).getMp3();
    // 判断是否为当前音频文件
    if(activity.playingPosition != itemPosition || activity.playingCategory != categoryPosition) {
      // Must run before the cursor moves, since markStopped reads playingPosition to find the old
      // row.
      activity.notifyPlayStopped();
      MusicPlayer.getInstance().play(url, activity, context);
      // Uses itemPosition, so it is correct even before the cursor is updated.
      markPreparing();
      activity.playingPosition = itemPosition;
      activity.playingCategory = categoryPosition;
    } else {
      if(!MusicPlayer.getInstance().isPlaying() && !"prepare".equals(((BgMusicCategoryBean) adapter.getItem(itemPosition)).getStatus())) {
        MusicPlayer.getInstance().play(url, activity, context);
        markPreparing();
      } else {
        MusicPlayer.getInstance().stop();
        activity.notifyPlayStopped();
      }
    }
  }

  /**
   * 音频文件下载向导
   * @param downLoadPath 下载路径
   * @param isAdd        是否添加
   */
  private void startDownload(String downLoadPath, boolean isAdd) {
    // The storage check comes before any dialog is shown or request is sent.
    if(FileUtils2.hasEnoughStorage(context)) {
      View content = LayoutInflater.from(context).inflate(R.layout.toast_loading_3, null);
      progressBar = content.findViewById(R.id.mv_view_test);
      progressBar.a(0f, "0%");
      loadingDialog = DialogUtils.createNonCancelableDialog(context, content);
      loadingDialog.show();
      // Remembered so that onDownloadFailed deletes the file in the folder this download targeted.
      downloadingDir = downLoadPath;
      // The presenter hashes title + bgm_id with md5 for the file name, which matches the paths
      // checked elsewhere. For example, title "Rain" with id 7 is saved as md5("Rain7").
      presenter.downloadFile(ApiUrls.bgmAudioUrl + ((BgMusicCategoryBean) adapter.getItem(itemPosition)).getMp3(),
          downLoadPath, ((BgMusicCategoryBean) adapter.getItem(itemPosition)).getTitle() + ((BgMusicCategoryBean) adapter.getItem(itemPosition)).getBgm_id(), isAdd);
    } else {
      ToastUtils.show(getString(R.string.sd_low_title));
    }
  }

  /**
   * 发送所选背景音乐并关闭页面
   * @param isLocal 是否为本地
   */
  private void openPlayer(boolean isLocal) {
    // isLocal goes into the favorite flag, the title into artist and the full file path into
    // album.
    TrackInfo trackInfo = new TrackInfo(true);
    trackInfo.setFavorite(isLocal);
    trackInfo.setArtist(((BgMusicCategoryBean) adapter.getItem(itemPosition)).getTitle());
    if(isLocal) {
      trackInfo.setAlbum(downloadDir + TextHelper.md5(((BgMusicCategoryBean) adapter.getItem(itemPosition)).getTitle() + ((BgMusicCategoryBean) adapter.getItem(itemPosition)).getBgm_id()));
    } else {
      trackInfo.setAlbum(StoragePaths.bgDir + TextHelper.md5(((BgMusicCategoryBean) adapter.getItem(itemPosition)).getTitle() + ((BgMusicCategoryBean) adapter.getItem(itemPosition)).getBgm_id()));
    }

    // Posted on the default EventBus before the activity is finished; onPause then releases the
    // preview player.
    EventBus.getDefault().post(trackInfo);
    App.finishActivity(activity);
  }

  /**
   * 将正在播放的条目标记为停止
   */
  public void markStopped() {
    ((BgMusicCategoryBean) this.adapter.getItem(activity.playingPosition)).setStatus("stop");
    // Reads the activity's playingPosition, not itemPosition, so it must be called on the playing
    // page before the cursor moves.
    this.adapter.notifyItemChanged(activity.playingPosition);
  }

  /**
   * 通知正在播放
   */
  public void notifyPlaying() {
    ((BgMusicCategoryBean) this.adapter.getItem(activity.playingPosition)).setStatus("play");
    // Also reads the shared cursor row, because the player's start event is not tied to a click.
    this.adapter.notifyItemChanged(activity.playingPosition);
  }

  /**
   * 标记准备
   */
  public void markPreparing() {
    ((BgMusicCategoryBean) this.adapter.getItem(itemPosition)).setStatus("prepare");
    // Marks the clicked row, which togglePlay has just started.
    this.adapter.notifyItemChanged(itemPosition);
  }

  /**
   * 点击事件响应
   * @param view View
   */
  @Override
  public void onClick(View view) {
    // Handles only the two buttons of the delete dialog.
    switch(view.getId()) {
      case R.id.tv_dialog_cancel:
        deleteDialog.cancel();
        break;
      case R.id.tv_dialog_determine:
        deleteDialog.cancel();
        deleteDownloadedFile();
        break;
      default:
        break;
    }
  }

  /**
   * 删除下载的音频文件
   */
  private void deleteDownloadedFile() {
    // Only the copy in this page's folder is deleted; a cached copy in bgDir stays.
    String path = downloadDir + TextHelper.md5(((BgMusicCategoryBean) adapter.getItem(itemPosition)).getTitle() + ((BgMusicCategoryBean) adapter.getItem(itemPosition)).getBgm_id());

    // A missing file still clears the record. A failed delete keeps the record and shows a toast.
    if(FileUtils2.fileExists(path)) {
      if(!FileUtils2.deleteFile(path, true)) {
        ToastUtils.show("音频文件删除失败");
      } else {
        removeDownloadRecord();
      }
    } else {
      removeDownloadRecord();
    }

  }

  /**
   * 从下载记录中删除
   */
  private void removeDownloadRecord() {
    ((BgMusicCategoryBean) adapter.getItem(itemPosition)).setDownloaded(false);

    // A missing or empty playlist is skipped, but the row is still refreshed below as not
    // downloaded.
    String listStr = FileUtils2.readFileToString(downloadDir + playlistFileName);
    if(listStr != null && !"".equals(listStr) && listStr.length() > 0) {
      List<BgMusicCategoryBean> bgmList = FileUtils2.parseCategoryList(listStr);

      for(int i = 0; i < bgmList.size(); i++) {
        // Entries are matched by bgm_id, not by title.
        if(bgmList.get(i).getBgm_id() == ((BgMusicCategoryBean) adapter.getItem(itemPosition)).getBgm_id()) {
          bgmList.remove(bgmList.get(i));
        }
      }
      String jsonStr = "";
      if(bgmList.size() >= 0) {
        jsonStr = FileUtils2.toJson2(bgmList);
      }
      // Rewrites the whole playlist with the remaining entries.
      FileUtils2.writeStringToFile(downloadDir + playlistFileName, jsonStr);
    }
    adapter.notifyItemChanged(itemPosition);
  }

  /**
   * 加载获取的在线音频List
   * @param list 列表
   */
  @Override
  public void onCategoriesLoaded(List<BgMusicCategoryBean> list) {
    // 每次都获得状态根据bgm_id
    if(sl_pull != null && !sl_pull.isEnabled()) {
      // Turns refresh back on after onLoadFailed disabled it.
      sl_pull.setEnabled(true);
    }
    // Server data never carries local state: every row starts as "stop" and not downloaded. The
    // downloaded flag is then restored from the playlist.
    for(int i = 0; i < list.size(); i++) {
      list.get(i).setStatus("stop");
      list.get(i).setDownloaded(false);
    }

    // A row counts as downloaded only if its id is in the playlist and its file exists. Listed ids
    // whose file is missing are dropped, and the file is rewritten once. For example, with
    // playlist ids {4, 9} and no file for 9, row 4 is marked downloaded and the playlist is
    // rewritten as [4].
    if(FileUtils2.fileExists(downloadDir + playlistFileName)) {
      String str = FileUtils2.readFileToString(downloadDir + playlistFileName);
      if(str != null && !TextUtils.isEmpty(str) && str.length() > 0) {
        List<BgMusicCategoryBean> bgmList = FileUtils2.parseCategoryList(str);

        boolean update = false;

        for(int i = 0; i < list.size(); i++) {
          for(int j = 0; j < bgmList.size(); j++) {
            if(list.get(i).getBgm_id() == bgmList.get(j).getBgm_id()) {
              if(FileUtils2.fileExists(downloadDir + TextHelper.md5(list.get(i).getTitle() + list.get(i).getBgm_id()))) {
                list.get(i).setDownloaded(true);
              } else {
                bgmList.remove(bgmList.get(j));
                update = true;
              }
            }
          }
        }

        if(update) {
          String jsonStr = "";
          if(bgmList.size() >= 0) {
            jsonStr = FileUtils2.toJson2(bgmList);
          }
          FileUtils2.writeStringToFile(downloadDir + playlistFileName, jsonStr);
        }
      }
    } else {
      // With no playlist, the page's folder is deleted and createFile is called for the playlist,
      // so files with no record are not treated as downloaded.
      FileUtils2.deleteFile(downloadDir, true);
      FileUtils2.createFile(downloadDir, playlistFileName);
    }

    if(sl_pull != null) {
      sl_pull.setRefreshing(false);
    }

    // Re-enables load-more after the refresh listener turned it off.
    adapter.setEnableLoadMore(true);
    // Replaces all rows; itemPosition and the activity cursor then index into this new list.
    adapter.setNewData(list);
  }

  /**
   * 下载失败时关闭进度框并提示
   */
  @Override
  public void onDownloadFailed() {
    // Closes the progress dialog first; it was created non-cancelable, so the user could not
    // dismiss it.
    loadingDialog.dismiss();
    // A failed download clears only the partial file it was writing.
    FileUtils2.deleteFile(downloadingDir + TextHelper.md5(((BgMusicCategoryBean) adapter.getItem(itemPosition)).getTitle() + ((BgMusicCategoryBean) adapter.getItem(itemPosition)).getBgm_id()), true);
    ToastUtils.show(getString(R.string.loading_error));
  }

  /**
   * 处理文件下载进度
   * @param progress Progress
   * @param path 下载路径
   * @param isAdd 是否添加
   */
  @Override
  public void onDownloadProgress(Progress progress, final String path, final boolean isAdd) {
    // The label is the fraction rounded to a whole percent; for example, 0.456 gives "46%".
    progressBar.a(progress.fraction, Math.round(progress.fraction * 100) + "%");

    // Completion is detected here because the presenter's onSuccess is empty.
    if(progress.fraction == 1.0) {
      loadingDialog.dismiss();
      // A download started by the add button is recorded in this page's playlist and the row is
      // marked downloaded. A row-tap download goes straight to the player.
      if(isAdd) {
        String str = FileUtils2.readFileToString(downloadDir + playlistFileName);
        // A missing or empty playlist is started as a list holding just this track.
        if(str == null || "".equals(str) || str.length() <= 0) {
          List<BgMusicCategoryBean> bgmList = new ArrayList<>();
          bgmList.add(adapter.getItem(itemPosition));
          String jsonStr = FileUtils2.toJson2(bgmList);
          FileUtils2.writeStringToFile(downloadDir + playlistFileName, jsonStr);
        } else {
          boolean isPresent = false;
          int bgmId = ((BgMusicCategoryBean) adapter.getItem(itemPosition)).getBgm_id();
          List<BgMusicCategoryBean> bgmList = FileUtils2.parseCategoryList(str);
          for(int i = 0; i < bgmList.size(); i++) {
            // The track is appended only if its bgm_id is not already listed, so repeated
            // downloads do not duplicate entries.
            if(bgmId == bgmList.get(i).getBgm_id()) {
              isPresent = true;
            }
          }
          if(!isPresent) {
            bgmList.add(adapter.getItem(itemPosition));
            String jsonStr = FileUtils2.toJson2(bgmList);
            FileUtils2.writeStringToFile(downloadDir + playlistFileName, jsonStr);
          }
        }
        ((BgMusicCategoryBean) adapter.getItem(itemPosition)).setDownloaded(true);
        adapter.notifyItemChanged(itemPosition);
      } else {
        // Opens the copy just saved in bgDir.
        openPlayer(false);
      }
    }
  }

  /**
   * 处理列表显示重置逻辑
   * @param position 位置
   * @param isLastPage 是否为最后一页
   */
  @Override
  public void onNoData(int position, boolean isLastPage) {
    // Refresh is re-enabled because onLoadFailed turns it off after an error.
    if(!sl_pull.isEnabled()) {
      sl_pull.setEnabled(true);
    }

    // isLastPage ends load-more. Otherwise the spinner stops and state view 1 shows the no-data
    // message; the presenter always passes false.
    if(isLastPage) {
      adapter.loadMoreEnd();
    } else {
      sl_pull.setRefreshing(false);
      CommonUiHelper.createStateView(context, 1, adapter, "暂时没有数据!");
    }
  }

  @Override
  public void onLoadFailed(boolean paginate) {
    // paginate selects the load-more failure; the presenter always passes false, so the spinner is
    // stopped.
    if(paginate) {
      adapter.loadMoreFail();
    } else {
      sl_pull.setRefreshing(false);
    }
    // Refresh stays off until a later success or onNoData turns it back on.
    sl_pull.setEnabled(false);
    // Tapping state view 2 shows state view 0 and reloads the same style.
    CommonUiHelper.createStateView(context, 2, adapter, "").setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        CommonUiHelper.createStateView(context, 0, adapter, "");
        presenter.loadCategoriesByStyle(styleId);
      }
    });
  }

  /**
   *  ButterKnife View注解绑定
   */
  @BindView(R.id.rv_bg_music)
  RecyclerView rv_bg_music;
  @BindView(R.id.sl_pull)
  SwipeRefreshLayout sl_pull;

  private BgMusicPresenter presenter;
  private BgMusicAdapter adapter;
  private BgMusicActivity activity;
  private Dialog deleteDialog;
  private Dialog loadingDialog;
  private CircleProgressBar progressBar;
  private int styleId;
  /**
   * Row of the last click, read later by the dialogs and the download callbacks.
   */
  private int itemPosition;
  private int categoryPosition;
  private String playlistFileName;
  /**
   * This page's folder, holding its playlist and the tracks saved with the add button.
   */
  private String downloadDir;
  /**
   * Folder of the download in progress: downloadDir when adding, bgDir for a row tap.
   */
  private String downloadingDir;
}
