/*
 * Shows the lyrics of one type, given by the "id" argument, as a paged list fed by
 * SelectLrcItemPresenter. The first page is requested with RefreshDirection.New from
 * onViewCreated. Later pages are requested with RefreshDirection.Old when a downward scroll nears
 * the end of the list. The presenter answers through the SelectLrcItemView callbacks: New results
 * replace the adapter data and Old results are appended. Tapping a row sets RESULT_OK with the
 * row's LrcItemInfo under "lrcInfo" on the host activity and finishes it.
 */
package com.garlanix.music.inland.audio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garlanix.music.R;
import com.garlanix.music.common.adapter.BaseRecyclerAdapter;
import com.garlanix.music.common.model.LrcItemInfo;
import com.garlanix.music.common.model.RefreshDirection;
import com.garlanix.music.common.mvp.AbsMvpFragment;
import com.garlanix.music.common.utils.ToastUtils;
import com.garlanix.music.inland.audio.listener.OnItemClickListener;
import com.garlanix.music.inland.audio.presenters.SelectLrcItemPresenter;
import com.garlanix.music.inland.audio.views.SelectLrcItemView;

import java.util.List;

public class SelectLrcItemFragment extends
    AbsMvpFragment<SelectLrcItemView, SelectLrcItemPresenter>
    implements SelectLrcItemView, OnItemClickListener {

  /**
   * Type id taken from the arguments and sent with every page request, both the first and the
   * scroll-driven ones.
   */
  private String id;
  @BindView(R.id.refresh_layout) SwipeRefreshLayout mRefreshLayout;
  @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
  @BindView(R.id.error_view) TextView mErrorView;
  @BindView(R.id.progress_bar) ContentLoadingProgressBar mProgressBar;
  private LrcItemAdapter mAdapter;
  private int mPage = 1;

  public SelectLrcItemFragment() {

  }

  /**
   * The id travels in the arguments Bundle, so it is still there when the framework recreates the
   * fragment.
   */
  public static SelectLrcItemFragment newInstance(String id) {
    SelectLrcItemFragment fragment = new SelectLrcItemFragment();
    Bundle bundle = new Bundle();
    bundle.putString("id", id);
    fragment.setArguments(bundle);
    return fragment;
  }

  /**
   * Runs on every return to this screen, so the title is right again after coming back from a
   * child screen.
   */
  @Override public void onStart() {
    super.onStart();
    getParentContainerActivity().setTitle(R.string.kmzd_select_script);
  }

  @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // Same layout and view ids as the other list fragments in this package.
    return inflater.inflate(R.layout.fragment_select_music_type, null);
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ButterKnife.bind(this, view);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    mRecyclerView.setHasFixedSize(true);
    mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(),
        LinearLayoutManager.VERTICAL));
    mAdapter = new LrcItemAdapter(getContext());
    mAdapter.setOnItemClickListener(this);
    mRecyclerView.setAdapter(mAdapter);
    // Pull-to-refresh is turned off, so only the scroll listener below triggers further loads.
    mRefreshLayout.setEnabled(false);
    // 添加滚动监听
    mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        LinearLayoutManager linearLayoutManager =
            (LinearLayoutManager) recyclerView.getLayoutManager();
        int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
        int totalItemCount = linearLayoutManager.getItemCount();
        // Example: with 20 items loaded, a load is requested once the last visible position is 17
        // or more and dy is positive. Scrolling up or standing still never requests a load. The
        // presenter is called on each scroll event that meets this test.
        if (lastVisibleItem >= totalItemCount - 3 && dy > 0) {
          //上拉
          getPresenter().getLrcItemList(id, RefreshDirection.Old);
        }
      }
    });
    // The id must be read before the first request. The scroll listener uses the same field, and
    // it can only fire once rows exist.
    id = getArguments().getString("id");
    getPresenter().getLrcItemList(id, RefreshDirection.New);
  }

  @Override public void onLoadStart() {
    mProgressBar.show();
  }

  /**
   * New replaces the whole list and any other direction appends. In both cases a success hides an
   * earlier error message.
   */
  @Override public void onLoadSuccess(List<LrcItemInfo> list, RefreshDirection direction) {
    mProgressBar.hide();
    mErrorView.setVisibility(View.GONE);
    if (direction == RefreshDirection.New) {
      mAdapter.setDataList(list);
    } else {
      mAdapter.addDataList(list);
    }
  }

  /**
   * The code and message are not shown. The error view always shows the same fixed text.
   */
  @Override public void onLoadFail(int code, String message) {
    mProgressBar.hide();
    mErrorView.setVisibility(View.VISIBLE);
    mErrorView.setText("加载失败");
  }

  @Override public void showTips(String msg) {
    ToastUtils.show(getContext(), msg);
  }

  @Override protected SelectLrcItemPresenter onCreatePresenter(Context context) {
    return new SelectLrcItemPresenter(context);
  }

  @Override protected SelectLrcItemView onCreateMvpView() {
    return this;
  }

  /**
   * The clicked row carries its LrcItemInfo as its tag, set in onBindViewHolder, so the position
   * argument is not needed. The result goes on the host activity, which is then finished.
   */
  @Override public void onItemClick(View view, int positon) {
    LrcItemInfo lrcItemInfo = (LrcItemInfo) view.getTag();
    Intent intent = new Intent();
    intent.putExtra("lrcInfo", lrcItemInfo);
    getActivity().setResult(Activity.RESULT_OK, intent);
    getParentContainerActivity().finish();
  }

  /**
   * Binds each LrcItemInfo as a title line and a body line. The title line joins title and name,
   * so title "A" with name "B" shows "A(B)".
   */
  private class LrcItemAdapter extends BaseRecyclerAdapter<LrcItemInfo, LrcItemViewHolder> {
    OnItemClickListener onItemClickListener;

    public LrcItemAdapter(Context context) {
      super(context);
    }

    @Override public LrcItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View itemView = getLayoutInflater().inflate(R.layout.item_kmzd_lrc, parent, false);
      return new LrcItemViewHolder(itemView);
    }

    @Override public void onBindViewHolder(LrcItemViewHolder holder, int position) {
      LrcItemInfo musicInfo = getData(position);
      holder.titleTv.setText(musicInfo.getTitle() + "(" + musicInfo.getName() + ")");
      holder.contentTv.setText(musicInfo.getBody());
      holder.itemView.setTag(musicInfo);
      // The listener is called without a null check, so setOnItemClickListener must run before any
      // row can be clicked. onViewCreated does this before setAdapter.
      holder.itemView.setOnClickListener(view -> onItemClickListener.onItemClick(view, position));
    }

    public void setOnItemClickListener(OnItemClickListener l) {
      this.onItemClickListener = l;
    }
  }

  /**
   * Caches the title and body text views so each bind skips findViewById.
   */
  private class LrcItemViewHolder extends RecyclerView.ViewHolder {
    TextView titleTv;
    TextView contentTv;

    public LrcItemViewHolder(View itemView) {
      super(itemView);
      titleTv = (TextView) itemView.findViewById(R.id.title_tv);
      contentTv = (TextView) itemView.findViewById(R.id.content_tv);
    }
  }
}
