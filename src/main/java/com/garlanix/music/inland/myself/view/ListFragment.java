/*
 * Base for fragments that show a list with a pull-to-refresh spinner over a RecyclerView.
 * onViewCreated binds the two views, asks the subclass for its adapter and wires the pull gesture
 * to refreshDataList with New, and onActivityCreated then starts the first load. The subclass does
 * the loading and reports each stage back through the protected onLoading hooks, which drive the
 * spinner and hand rows to the adapter. onDestroyView unbinds, after which the view fields are
 * null.
 */
package com.garlanix.music.inland.myself.view;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garlanix.music.R;
import com.garlanix.music.common.adapter.BaseRecyclerAdapter;
import com.garlanix.music.common.model.RefreshDirection;
import com.garlanix.music.common.mvp.AbsMvpFragment;
import com.garlanix.music.common.mvp.AbsMvpPresenter;
import com.garlanix.music.common.mvp.MvpView;
import com.garlanix.music.common.utils.ToastUtils;

import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A list screen: the subclass's layout holds refresh_layout around recycler_view; it loads the first
 * page when the screen is up and on pull-down (refreshDataList), and reports back through
 * onLoadingStart/Success/Failed and onNoDataLoading.
 */
public abstract class ListFragment<T, V extends MvpView, P extends AbsMvpPresenter<V>> extends AbsMvpFragment<V, P> {
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Assigned only in onViewCreated, so getDataList and the loading hooks need the view to exist
     * first.
     */
    private BaseRecyclerAdapter<T, ? extends RecyclerView.ViewHolder> mAdapter;
    /**
     * Kept so onDestroyView can clear the bound view fields.
     */
    private Unbinder mUnbinder;

    protected abstract BaseRecyclerAdapter<T, ? extends RecyclerView.ViewHolder> onCreateAdapter();

    /**
     * Called with New for the first load and for every pull-down; the subclass loads and then
     * calls the onLoading hooks.
     */
    protected abstract void refreshDataList(RefreshDirection direction);

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first, because the lines below use mRecyclerView and mRefreshLayout,
        // which stay null until bound.
        mUnbinder = ButterKnife.bind(this, view);
        mAdapter = onCreateAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshListener(() -> refreshDataList(RefreshDirection.New));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load runs here, after onViewCreated has bound the views and set the adapter,
        // so the hooks find them ready.
        refreshDataList(RefreshDirection.New);
    }

    public List<T> getDataList() {
        return mAdapter.getDataList();
    }

    protected void onLoadingStart(RefreshDirection direction) {
        mRefreshLayout.setRefreshing(true);
    }

    /**
     * A New load replaces the rows shown, and any other direction appends, so 20 rows shown plus a
     * 20-row page give 40.
     */
    protected void onLoadingSuccess(RefreshDirection direction, List<T> dataList) {
        mRefreshLayout.setRefreshing(false);
        if (direction == RefreshDirection.New) {
            mAdapter.setDataList(dataList);
        } else {
            mAdapter.addDataList(dataList);
        }
    }

    /**
     * Only stops the spinner and shows load_fail; direction and errorCode go unused and the rows
     * already shown stay.
     */
    protected void onLoadingFailed(RefreshDirection direction, int errorCode) {
        mRefreshLayout.setRefreshing(false);
        ToastUtils.show(getContext(), R.string.load_fail);
    }

    protected void onNoDataLoading() {
        mRefreshLayout.setRefreshing(false);
        // Null goes to the adapter's setDataList in place of a list.
        mAdapter.setDataList(null);
    }

    @Override
    public void onDestroyView() {
        // Unbinding before super clears both view fields while the fragment still holds them.
        mUnbinder.unbind();
        super.onDestroyView();
    }
}
