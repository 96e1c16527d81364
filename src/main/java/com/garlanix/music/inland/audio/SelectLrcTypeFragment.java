/*
 * The first screen of the lyric flow. It loads the full list of lyric types once through
 * SelectLrcTypePresenter and shows each type's name. Tapping a type pushes SelectLrcItemFragment
 * onto the parent container, passing the type's id. As an InterceptBackPressed, it answers a back
 * press by finishing the host activity, because nothing sits below it in the flow.
 */
package com.garlanix.music.inland.audio;

import android.content.Context;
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
import com.garlanix.music.common.controller.base.InterceptBackPressed;
import com.garlanix.music.common.model.LrcTypeInfo;
import com.garlanix.music.common.mvp.AbsMvpFragment;
import com.garlanix.music.inland.audio.listener.OnItemClickListener;
import com.garlanix.music.inland.audio.presenters.SelectLrcTypePresenter;
import com.garlanix.music.inland.audio.views.SelectLrcTypeView;

import java.util.List;

public class SelectLrcTypeFragment extends
    AbsMvpFragment<SelectLrcTypeView, SelectLrcTypePresenter>
    implements SelectLrcTypeView, OnItemClickListener, InterceptBackPressed {

  private LrcTypeAdapter mAdapter;
  @BindView(R.id.refresh_layout) SwipeRefreshLayout mSipeRefreshLayout;
  @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
  @BindView(R.id.error_view) TextView mErrorView;
  @BindView(R.id.progress_bar) ContentLoadingProgressBar mProgressBar;

  public SelectLrcTypeFragment() {

  }

  /**
   * No arguments are needed: the type list does not depend on any input.
   */
  public static SelectLrcTypeFragment newInstance() {
    SelectLrcTypeFragment fragment = new SelectLrcTypeFragment();
    return fragment;
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_select_music_type, null);
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ButterKnife.bind(this, view);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    mRecyclerView.setHasFixedSize(true);
    mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(),
        LinearLayoutManager.VERTICAL));
    mAdapter = new LrcTypeAdapter(getContext());
    mAdapter.setOnItemClickListener(this);
    mRecyclerView.setAdapter(mAdapter);
    // Pull-to-refresh is disabled and there is no scroll listener, so the only load is the single
    // request below.
    mSipeRefreshLayout.setEnabled(false);
    getPresenter().getLrcTypeList();
  }

  @Override public void onLoadStart() {
    mProgressBar.show();
  }

  /**
   * Each success replaces the adapter data outright. There is no paging here.
   */
  @Override public void onLoadSuccess(List<LrcTypeInfo> list) {
    mProgressBar.hide();
    mAdapter.setDataList(list);
  }

  /**
   * Shows the load_fail string. The code and message are ignored.
   */
  @Override public void onLoadFail(int code, String message) {
    mProgressBar.hide();
    mErrorView.setText(getResources().getString(R.string.load_fail));
  }

  @Override protected SelectLrcTypePresenter onCreatePresenter(Context context) {
    return new SelectLrcTypePresenter(context);
  }

  @Override protected SelectLrcTypeView onCreateMvpView() {
    return this;
  }

  /**
   * The tag set in onBindViewHolder gives the clicked LrcTypeInfo. Its type id becomes the "id"
   * argument of the item list, which then sets its own title in onStart.
   */
  @Override public void onItemClick(View view, int positon) {
    LrcTypeInfo lrcTypeInfo = (LrcTypeInfo) view.getTag();
    getParentContainerActivity().pushFragment(
        SelectLrcItemFragment.newInstance(lrcTypeInfo.getType_id()));
  }

  private class LrcTypeAdapter extends BaseRecyclerAdapter<LrcTypeInfo, LrcTypeHolder> {
    private OnItemClickListener mListenter;

    public LrcTypeAdapter(Context context) {
      super(context);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
      this.mListenter = listener;
    }

    @Override public LrcTypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = getLayoutInflater().inflate(R.layout.item_lrc_type, parent, false);
      return new LrcTypeHolder(view);
    }

    @Override public void onBindViewHolder(LrcTypeHolder holder, int position) {
      LrcTypeInfo typeInfo = getData(position);
      holder.nameTv.setText(typeInfo.getName());
      holder.itemView.setOnClickListener(view -> {
        // Null-checked, so a click before setOnItemClickListener is ignored rather than failing.
        if (mListenter != null) {
          mListenter.onItemClick(view, position);
        }
      });
      // The tag is only read when a click happens, so setting it after the listener makes no
      // difference.
      holder.itemView.setTag(typeInfo);
    }
  }

  private class LrcTypeHolder extends RecyclerView.ViewHolder {

    private TextView nameTv;

    public LrcTypeHolder(View itemView) {
      super(itemView);
      nameTv = (TextView) itemView.findViewById(R.id.lrc_name_tv);
    }
  }

  /**
   * Finishes the host activity and returns true to report the back press as handled. No result is
   * set, so the caller receives Activity's default RESULT_CANCELED.
   */
  @Override public boolean onBackPressed() {
    getActivity().finish();
    return true;
  }
}
