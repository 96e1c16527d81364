/*
 * Shows one category's albums in a paged list with pull-to-refresh and load-more. It requests
 * pages through ChineseAncientPresenter and gets results back through showList, onNoData and
 * onLoadFailed. The category id and title come from the "c_id" and "title" arguments, and the
 * first load starts only when the title is non-empty. initData uses the adapter and presenter that
 * initViews creates, so initViews has to run first. Tapping a row opens AlbumDetailsListActivity
 * for that album.
 */
package com.evlador.music.module.home.recommend.chinese_ancient;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evlador.music.R;
import com.evlador.music.base.BaseFragment;
import com.evlador.music.model.net.AlbumCategoryBean;
import com.evlador.music.model.net.ChineseAncientBean;
import com.evlador.music.module.adapter.AlbumCategoryAdapter;
import com.evlador.music.module.common.CommonUiHelper;
import com.evlador.music.module.common.album.AlbumDetailsListActivity;

import java.util.List;

public class AlbumCategoryFragment extends BaseFragment implements ChineseAncientContract.ChineseAncientView {

  @BindView(R.id.rv_album_category)
  RecyclerView rv_album_category;
  @BindView(R.id.sl_pull)
  SwipeRefreshLayout sl_pull;


  private ChineseAncientPresenter presenter;
  private AlbumCategoryAdapter adapter;
  private String title;
  private int categoryId;
  /**
   * Pages start at 1; retry, and the first page of a refresh, reset to 1, and load-more increments
   * before requesting and steps back if it fails.
   */
  private int page = 1;

  @Override
  protected String getPageName() {
    // The page name is the hall's string and the category title joined by an underscore.
    return getString(R.string.home_tab_commend_sinology_hall)+"_"+title;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_album_category;
  }

  @Override
  protected void initViews() {
    presenter = new ChineseAncientPresenter(getActivity(), this);
    adapter = new AlbumCategoryAdapter(null);
    rv_album_category.setLayoutManager(new LinearLayoutManager(context));
    // Keeps header and footer visible while the state view stands in for an empty list.
    adapter.setHeaderFooterEmpty(true, true);
    rv_album_category.setAdapter(adapter);

    initListeners();
  }

  @Override
  protected void initData(Bundle savedInstanceState) {

    categoryId = getArguments().getInt("c_id");
    title = getArguments().getString("title");
    if (!TextUtils.isEmpty(title)) {
      // The state 0 view goes in before the request; the retry handler in onLoadFailed installs it
      // the same way.
      CommonUiHelper.createStateView(context, 0, adapter, "");
      presenter.loadAlbums(categoryId, page, false);
    }

  }

  private void initListeners() {
    adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
      @Override
      public void onLoadMoreRequested() {
        // Refresh is disabled during load-more so the two requests cannot run at once; showList or
        // onNoData re-enables it.
        sl_pull.setEnabled(false);
        page++;
        presenter.loadAlbums(categoryId, page, true);
      }
    }, rv_album_category);
    sl_pull.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        // Load-more is switched off while page 1 reloads so an append cannot land in the middle of
        // a refresh. showList, onNoData and onLoadFailed switch it back on.
        adapter.setEnableLoadMore(false);
        // Refresh asks for page 1 directly; the page counter goes back to 1 only when showList or
        // onNoData handles the reply.
        presenter.loadAlbums(categoryId, 1, false);
      }
    });
    sl_pull.setColorSchemeResources(R.color.colorPrimary, R.color.colorMainInformation,
        R.color.colorPrimaryDark, R.color.colorMainInformation);
    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(context, AlbumDetailsListActivity.class);
        // The cast uses this fragment's adapter field, which the callback's own adapter parameter
        // hides, so the outer name is spelled out.
        intent.putExtra("album_id", ((AlbumCategoryBean) AlbumCategoryFragment.this.adapter.getItem(position)).getId());
        intent.putExtra("type", "album");
        startActivity(intent);
      }
    });
  }

  /**
   * Category lists are not shown by this fragment.
   */
  @Override
  public void showCategories(List<ChineseAncientBean> list) {

  }

  @Override
  public void showList(List<AlbumCategoryBean> list, boolean isMore) {
    // Turns refresh back on after load-more switched it off.
    if (!sl_pull.isEnabled()) {
      sl_pull.setEnabled(true);
    }
    if (isMore) {
      adapter.addData(list);
      adapter.loadMoreComplete();
    } else {
      sl_pull.setRefreshing(false);
      page = 1;
      adapter.setEnableLoadMore(true);
      adapter.setNewData(list);
    }
    // A page with fewer than 10 items is taken as the last one. For example, a reply of 7 albums
    // calls loadMoreEnd, and no further pages are requested. This holds after both a refresh and
    // an append.
    if (list.size() < 10) adapter.loadMoreEnd();
  }

  @Override
  public void onNoData(int code, boolean isMore) {
    if (!sl_pull.isEnabled()) {
      sl_pull.setEnabled(true);
    }
    if (isMore) {
      // An empty appended page ends load-more and keeps the rows already shown.
      adapter.loadMoreEnd();
    } else {
      sl_pull.setRefreshing(false);
      page = 1;
      adapter.setEnableLoadMore(true);
      // Clears the rows before the state 1 view replaces them.
      adapter.setNewData(null);
      CommonUiHelper.createStateView(context, 1, adapter, "");
    }
  }

  @Override
  public void onLoadFailed(boolean isMore) {
    if (isMore) {
      // Undoes the increment made before the request. If page 3 fails, page goes back to 2, so the
      // next load-more asks for page 3 again.
      page--;
      adapter.loadMoreFail();
    } else {
      sl_pull.setRefreshing(false);
      adapter.setEnableLoadMore(true);
    }
    // After a failed refresh over existing items refresh is turned back on, since the retry view
    // is hidden behind them; otherwise it stays off until a retried load succeeds.
    sl_pull.setEnabled(!isMore && !adapter.getData().isEmpty());
    // Swaps in the state 2 view; tapping it restarts from page 1 with the state 0 view showing.
    CommonUiHelper.createStateView(context, 2, adapter, "").setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        page = 1;
        CommonUiHelper.createStateView(context, 0, adapter, "");
        presenter.loadAlbums(categoryId, page, false);
      }
    });
  }

  @Override
  public void onPause() {
    super.onPause();
    // Stops the refresh spinner so it does not stay visible after the fragment is paused.
    sl_pull.setRefreshing(false);
  }
}
