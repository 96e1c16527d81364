package com.evlador.music.module.common.listening;

import com.evlador.music.base.LoadResultListener;
import com.evlador.music.model.net.DetailsBean;
import com.evlador.music.model.net.UserListeningListBean;

import java.util.List;

/**
 * Contract between ListeningListActivity and ListeningListPresenter.
 */
public class ListeningListContract {

  /**
   * Extends LoadResultListener, which supplies onNoData and onLoadFailed used for empty and error
   * states.
   */
  interface ListeningListView extends LoadResultListener {

   void showListeningList(List<UserListeningListBean> listBeans, boolean isLoadMore);

   void onDeleteSuccess();

   void showDetails(DetailsBean detailsBean);

   void showLoading();

   void hideLoading();

   void onAddSuccess();

  }
}
